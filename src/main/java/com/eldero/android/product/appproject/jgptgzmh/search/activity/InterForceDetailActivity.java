/*
 * Shows one enforcement-measure record: intentActivity packs seven strings as Intent extras under
 * fixed keys and starts the screen, and initView reads the same keys back into bound TextViews.
 * Six values are shown exactly as passed, including the start and end times, which are neither
 * parsed nor formatted. force_type is the only field mapped from a code to a label. Any value that
 * StringUtils.isEmpty flags shows 暂无. InterForceDetailActivity_ViewBinding supplies the views, and
 * they must be bound before initView runs.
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

public class InterForceDetailActivity extends BaseActivity {


    @BindView(R.id.back_rl)
    RelativeLayout back_rl;
    @BindView(R.id.ss_dept_tv)
    TextView ss_dept_tv;
    @BindView(R.id.wf_fact_tv)
    TextView wf_fact_tv;
    @BindView(R.id.force_accrod_tv)
    TextView force_accrod_tv;
    @BindView(R.id.force_num_tv)
    TextView force_num_tv;
    @BindView(R.id.force_type_tv)
    TextView force_type_tv;
    @BindView(R.id.force_starttime_tv)
    TextView force_starttime_tv;
    @BindView(R.id.force_endtime_tv)
    TextView force_endtime_tv;

    /**
     * Apart from "ssDept", the keys use the snake_case parameter names. initView must read the
     * same spellings, including "force_accrod".
     */
    public static void intentActivity(Activity activity, String ssDept, String wf_fact,String force_accrod,String force_num,String force_type,String force_starttime,String force_endtime){
        Intent intent = new Intent(activity,InterForceDetailActivity.class);
        intent.putExtra("ssDept",ssDept);
        intent.putExtra("wf_fact",wf_fact);
        intent.putExtra("force_accrod",force_accrod);
        intent.putExtra("force_num",force_num);
        intent.putExtra("force_type",force_type);
        intent.putExtra("force_starttime",force_starttime);
        intent.putExtra("force_endtime",force_endtime);
        activity.startActivity(intent);
    }
    @Override
    protected int getContentViewId() {
        return R.layout.inter_force_detail_activity;
    }

    @Override
    protected void initView() {
        // The back bar only finishes this screen.
        back_rl.setOnClickListener(v->finish());

        // A missing extra comes back from getStringExtra as null and then goes through the
        // emptiness checks below.
        Intent intent = getIntent();
        String ssDept = intent.getStringExtra("ssDept");
        String wf_fact = intent.getStringExtra("wf_fact");
        String force_accrod = intent.getStringExtra("force_accrod");
        String force_num = intent.getStringExtra("force_num");
        String force_type = intent.getStringExtra("force_type");
        String force_starttime = intent.getStringExtra("force_starttime");
        String force_endtime = intent.getStringExtra("force_endtime");

        // The six plain fields all follow one rule: show the value, or 暂无 when it is empty.
        if (!StringUtils.isEmpty(ssDept)) {
            ss_dept_tv.setText(ssDept);
        }else {
            ss_dept_tv.setText("暂无");
        }
        if (!StringUtils.isEmpty(wf_fact)) {
            wf_fact_tv.setText(wf_fact);
        }else {
            wf_fact_tv.setText("暂无");
        }
        if (!StringUtils.isEmpty(force_accrod)) {
            force_accrod_tv.setText(force_accrod);
        }else {
            force_accrod_tv.setText("暂无");
        }
        if (!StringUtils.isEmpty(force_num)) {
            force_num_tv.setText(force_num);
        }else {
            force_num_tv.setText("暂无");
        }
        if (!StringUtils.isEmpty(force_starttime)) {
            force_starttime_tv.setText(force_starttime);
        }else {
            force_starttime_tv.setText("暂无");
        }
        if (!StringUtils.isEmpty(force_endtime)) {
            force_endtime_tv.setText(force_endtime);
        }else {
            force_endtime_tv.setText("暂无");
        }

        // Codes "01" to "04" pick a specific measure label. Any other non-empty code, such as "05"
        // or "1", falls back to 其他行政强制措施, so only an empty code shows 暂无.
        if (!StringUtils.isEmpty(force_type)) {
            if(force_type.equals("01")) {
                force_type_tv.setText("限制公民人身自由");
            }else if(force_type.equals("02")){
                force_type_tv.setText("查封场所、设施或者财物");
            }else if(force_type.equals("03")){
                force_type_tv.setText("扣押财物");
            }else if(force_type.equals("04")){
                force_type_tv.setText("冻结存款、汇款");
            }else {
                force_type_tv.setText("其他行政强制措施");
            }
        }else {
            force_type_tv.setText("暂无");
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
