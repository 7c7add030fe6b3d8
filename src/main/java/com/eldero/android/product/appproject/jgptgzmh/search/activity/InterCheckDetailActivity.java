/*
 * Shows one inspection record on a read-only screen: intentActivity packs six strings as Intent
 * extras under fixed keys and starts the screen, and initView reads the same keys back and writes
 * each one into a bound TextView. Department names are shown exactly as passed. The form, type,
 * mode and result codes are mapped to fixed labels. Any extra that StringUtils.isEmpty flags shows
 * 暂无 instead. InterCheckDetailActivity_ViewBinding fills the TextView fields, and they must be
 * bound before initView runs.
 */
package com.eldero.android.product.appproject.jgptgzmh.search.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.R;

public class InterCheckDetailActivity extends BaseActivity {
    @BindView(R.id.back_rl)
    RelativeLayout back_rl;
    @BindView(R.id.ss_dept_tv)
    TextView ss_dept_tv;
    @BindView(R.id.wt_dept_tv)
    TextView wt_dept_tv;
    @BindView(R.id.check_form_tv)
    TextView check_form_tv;
    @BindView(R.id.check_type_tv)
    TextView check_type_tv;
    @BindView(R.id.check_mode_tv)
    TextView check_mode_tv;
    @BindView(R.id.check_result_tv)
    TextView check_result_tv;


    /**
     * Each extra key here must match the key initView reads. If only one side is renamed, that
     * field shows 暂无.
     */
    public  static  void  intentActivity(Activity activity, String ssDept, String wtDept, String checkForm, String checkType, String checkMode, String checkResult){
        Intent intent = new Intent(activity,InterCheckDetailActivity.class);
        intent.putExtra("ssDept",ssDept);
        intent.putExtra("wtDept",wtDept);
        intent.putExtra("checkForm",checkForm);
        intent.putExtra("checkType",checkType);
        intent.putExtra("checkMode",checkMode);
        intent.putExtra("checkResult",checkResult);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.inter_check_detail_activity;
    }

    @Override
    protected void initView() {
        // The back bar only closes this screen; no result is handed back to the caller.
        back_rl.setOnClickListener(v->finish());


        Intent intent = getIntent();
        String ssDept = intent.getStringExtra("ssDept");
        String wtDept = intent.getStringExtra("wtDept");
        String checkForm = intent.getStringExtra("checkForm");
        String checkType = intent.getStringExtra("checkType");
        String checkMode = intent.getStringExtra("checkMode");
        String checkResult = intent.getStringExtra("checkResult");
        if (!StringUtils.isEmpty(ssDept)) {
            ss_dept_tv.setText(ssDept);
        }else {
            ss_dept_tv.setText("暂无");
        }
        if (!StringUtils.isEmpty(wtDept)) {
            wt_dept_tv.setText(wtDept);
        }else {
            wt_dept_tv.setText("暂无");
        }
        if (!StringUtils.isEmpty(checkForm)) {
            // Only the exact codes "01" and "02" get named labels. Any other non-empty form code,
            // such as "03", falls to 其他 rather than 暂无.
            if (checkForm.equals("01")) {
                check_form_tv.setText("日常检查");
            } else if (checkForm.equals("02")) {
                check_form_tv.setText("专项检查");
            } else {
                check_form_tv.setText("其他");
            }
        }else {
            check_form_tv.setText("暂无");
        }
        if (!StringUtils.isEmpty(checkType)) {
            // Any non-empty type other than "01" is shown as 非现场检查, so "02" and an unexpected "9"
            // look the same on screen.
            if (checkType.equals("01")) {
                check_type_tv.setText("现场检查");
            } else {
                check_type_tv.setText("非现场检查");
            }
        }else {
            check_type_tv.setText("暂无");
        }

        if (!StringUtils.isEmpty(checkMode)) {
            // Mode codes are single digits, unlike the two-digit form and type codes. A value of
            // "01" here would not match "1" and would show 暂无.
            if (checkMode.equals("1")) {
                check_mode_tv.setText("“双随机、一公开”监管");
            } else if (checkMode.equals("2")) {
                check_mode_tv.setText("重点监管");
            } else if (checkMode.equals("3")) {
                check_mode_tv.setText("信用监管");
            } else {
                check_mode_tv.setText("暂无");
            }
        }else {
            check_mode_tv.setText("暂无");
        }
        if (!StringUtils.isEmpty(checkResult)) {
            // Both "01" and "1" map to the first result label. Codes "02" to "06" must use the
            // two-digit form, so "2" falls through to 暂无.
            if(checkResult.equals("01") ||checkResult.equals("1")) {
                check_result_tv.setText("未发现问题终止检查并向监管对象告知检查结果");
            }else if(checkResult.equals( "02")){
                check_result_tv.setText("发现问题作出责令改正等行政命令");
            }else if(checkResult.equals( "03")){
                check_result_tv.setText("发现问题做出行政指导");
            }else if(checkResult.equals( "04")){
                check_result_tv.setText("发现问题作出行政处罚决定");
            }else if(checkResult.equals( "05")){
                check_result_tv.setText("发现问题作出行政强制决定");
            }else if(checkResult.equals( "06")){
                check_result_tv.setText("发现问题作出其他具体行政行为");
            } else{
                check_result_tv.setText("暂无");
            }
        }else {
            check_result_tv.setText("暂无");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String info) {

    }
}
