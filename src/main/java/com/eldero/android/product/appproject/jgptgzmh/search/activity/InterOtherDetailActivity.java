/*
 * Shows one record on a read-only screen: intentActivity stores five strings as Intent extras and
 * starts the screen, and initView reads them back into bound TextViews. Unlike the other detail
 * screens, no value is mapped from a code. Each value is shown as passed, or as 暂无 when
 * StringUtils.isEmpty flags it. InterOtherDetailActivity_ViewBinding fills the fields, and they
 * must be bound before initView runs.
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

public class InterOtherDetailActivity extends BaseActivity {


    @BindView(R.id.back_rl)
    RelativeLayout back_rl;
    @BindView(R.id.ss_dept_tv)
    TextView ss_dept_tv;
    @BindView(R.id.wt_dept_tv)
    TextView wt_dept_tv;
    @BindView(R.id.jg_measure_tv)
    TextView jg_measure_tv;
    @BindView(R.id.starttime_tv)
    TextView starttime_tv;
    @BindView(R.id.endtime_tv)
    TextView endtime_tv;

    /**
     * The wt_dept argument is stored under "wtDept", not "wt_dept". initView reads "wtDept", so
     * both sides must change together.
     */
    public static void intentActivity(Activity activity, String ssDept, String wt_dept, String jg_measure,String starttime,String endtime){
        Intent intent = new Intent(activity,InterOtherDetailActivity.class);
        intent.putExtra("ssDept",ssDept);
        intent.putExtra("wtDept",wt_dept);
        intent.putExtra("jg_measure",jg_measure);
        intent.putExtra("starttime",starttime);
        intent.putExtra("endtime",endtime);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.inter_other_detail_activity;
    }

    @Override
    protected void initView() {
        // The back bar only finishes this screen.
        back_rl.setOnClickListener(v->finish());

        Intent intent = getIntent();
        String ssDept = intent.getStringExtra("ssDept");
        String wt_dept = intent.getStringExtra("wtDept");
        String jg_measure = intent.getStringExtra("jg_measure");
        String starttime = intent.getStringExtra("starttime");
        String endtime = intent.getStringExtra("endtime");

        // All five fields follow the same rule. An empty start time such as "" shows 暂无, while a
        // non-empty one is shown unchanged, without parsing.
        if (!StringUtils.isEmpty(ssDept)) {
            ss_dept_tv.setText(ssDept);
        }else {
            ss_dept_tv.setText("暂无");
        }
        if (!StringUtils.isEmpty(wt_dept)) {
            wt_dept_tv.setText(wt_dept);
        }else {
            wt_dept_tv.setText("暂无");
        }
        if (!StringUtils.isEmpty(jg_measure)) {
            jg_measure_tv.setText(jg_measure);
        }else {
            jg_measure_tv.setText("暂无");
        }
        if (!StringUtils.isEmpty(starttime)) {
            starttime_tv.setText(starttime);
        }else {
            starttime_tv.setText("暂无");
        }
        if (!StringUtils.isEmpty(endtime)) {
            endtime_tv.setText(endtime);
        }else {
            endtime_tv.setText("暂无");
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
