/*
 * Shows the register details of one company and lists its enforcement records, each of which opens
 * its own detail screen. `intentActivity` passes a name and a credit code. `initView` shows a
 * progress bar and asks `FirstSearchPresenter` for the detail by that code, or goes straight to
 * the error state when the code is empty. The presenter answers through `showDetail` or
 * `showRefreshError`. `showDetail` fills the fixed fields with the placeholder 暂无 for blanks, then
 * appends one row per check, punishment, force and other record to a single container. Each row is
 * built by one of four `add*View` helpers.
 */
package com.eldero.android.product.appproject.jgptgzmh.search.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jgptgzmh.search.mvp.ComanyCheckEntity;
import com.eldero.android.product.appproject.jgptgzmh.search.mvp.Company;
import com.eldero.android.product.appproject.jgptgzmh.search.mvp.CompanyForceEntity;
import com.eldero.android.product.appproject.jgptgzmh.search.mvp.CompanyOtherEntity;
import com.eldero.android.product.appproject.jgptgzmh.search.mvp.CompanyPunishEntity;
import com.eldero.android.product.appproject.jgptgzmh.search.mvp.FirstSearchContract;
import com.eldero.android.product.appproject.jgptgzmh.search.mvp.FirstSearchPresenter;

import java.util.List;

public class InterSearchDetailActivity extends BaseActivity<FirstSearchPresenter> implements FirstSearchContract.View {

    /**
     * These two constants are the extra keys shared by `intentActivity` and `initView`; both sides
     * read the same fields, so the keys cannot drift apart.
     */
    private static String NAME = "NAME";
    private static String TYID = "TYID";

    @BindView(R.id.back_rl)
    RelativeLayout back_rl;
    @BindView(R.id.name)
    TextView name_tv;
    @BindView(R.id.ty_id)
    TextView tyid_tv;
    @BindView(R.id.com_type)
    TextView com_type;
    @BindView(R.id.com_dbr)
    TextView com_dbr;
    @BindView(R.id.com_starttime)
    TextView com_starttime;
    @BindView(R.id.com_jyfw)
    TextView com_jyfw;
    @BindView(R.id.com_djjg)
    TextView com_djjg;
    @BindView(R.id.com_zs)
    TextView com_zs;
    @BindView(R.id.com_state)
    TextView com_state;
    /**
     * The progress bar, `info_rl` and `nodata` act as three mutually exclusive states: loading,
     * loaded and failed.
     */
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.nodata_tv)
    TextView nodata;
    @BindView(R.id.info_rl)
    RelativeLayout info_rl;
    /**
     * `check_view` is the container that receives every record row built by the `add*View`
     * methods.
     */
    @BindView(R.id.check_view)
    LinearLayout check_view;
    @BindView(R.id.num_tv)
    TextView num_tv;
    @BindView(R.id.no_check_data)
    RelativeLayout no_check_data;

    public static void intentActivity(Activity activity, String name, String tyid) {
        Intent intent = new Intent(activity, InterSearchDetailActivity.class);
        intent.putExtra(NAME, name);
        intent.putExtra(TYID, tyid);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.inter_search_detail_activity;
    }

    @Override
    protected void initView() {
        back_rl.setOnClickListener(view -> finish());
        String name = getIntent().getStringExtra(NAME);
        String tyid = getIntent().getStringExtra(TYID);

        // Starts in the loading state; `showDetail` or `showRefreshError` later replaces it.
        info_rl.setVisibility(View.GONE);
        progressbar.setVisibility(View.VISIBLE);

        // `presenter` is the field assigned in `setPresenter`, so that hook must have run before
        // this call. An empty code never reaches the presenter and switches straight to the error
        // state.
        if (!StringUtils.isEmpty(tyid)) {
            presenter.requestDetail(tyid);
        } else {
            showRefreshError();
        }

        // The name and code labels are set whether or not the request was made, so they stay
        // visible above the error text.
        name_tv.setText(name);
        tyid_tv.setText("统一社会信用代码：" + tyid);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void setPresenter() {
        presenter = new FirstSearchPresenter();
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showRefreshRecordList(List<Company> detailList) {

    }

    @Override
    public void showMoreRecordList(List<Company> detailList) {

    }

    /**
     * Rows are appended to `check_view` and never removed here, so each call adds its rows after
     * any already present. A null or empty list simply contributes no rows.
     */
    @Override
    public void showDetail(Company company) {
        info_rl.setVisibility(View.VISIBLE);
        progressbar.setVisibility(View.GONE);


        String qy_type = company.getQy_type();
        String dbr = company.getDbr();
        String estdate = company.getEstdate();
        String jyfw = company.getJyfw();
        String djjg = company.getDjjg();
        String adress = company.getAdress();
        String state = company.getState();


        List<ComanyCheckEntity> checkList = company.getActionList();
        List<CompanyPunishEntity> punishList = company.getPunishList();
        List<CompanyForceEntity> forceList = company.getForceList();
        List<CompanyOtherEntity> otherList = company.getOtherList();

        // Rows are added in a fixed order: all checks, then punishments, then forces, then others,
        // each group in list order.
        if(checkList!=null && checkList.size()>0){
            for(int i=0;i<checkList.size();i++){
                View view = addCheckView(checkList.get(i));
                check_view.addView(view);
            }
        }

        if(punishList!=null && punishList.size()>0){
            for(int i=0;i<punishList.size();i++){
                View view = addPunishView(punishList.get(i));
                check_view.addView(view);
            }
        }

        if(forceList!=null && forceList.size()>0){
            for(int i=0;i<forceList.size();i++){
                View view = addForceView(forceList.get(i));
                check_view.addView(view);
            }
        }


        if(otherList!=null && otherList.size()>0){
            for(int i=0;i<otherList.size();i++){
                View view = addOtherView(otherList.get(i));
                check_view.addView(view);
            }
        }

        // The total counts non-null lists only. For example, 2 checks, an empty punishment list, a
        // null force list and 1 other record give 3, shown as （当前共有3条记录）.
        int number = 0;
        if(checkList!=null && checkList.size()>0){
            number += checkList.size();
        }
        if(punishList!=null && punishList.size()>0){
            number += punishList.size();
        }
        if(forceList!=null && forceList.size()>0){
            number += forceList.size();
        }
        if(otherList!=null && otherList.size()>0){
            number += otherList.size();
        }

        // With a total of zero, neither the count text nor `no_check_data` is touched, so both
        // keep whatever state the layout gives them.
        if(number>0){
            num_tv.setText("（当前共有"+number+"条记录）");
            no_check_data.setVisibility(View.GONE);
        }

        // Each fixed field falls back to the placeholder when `StringUtils.isEmpty` reports it
        // empty.
        if (!StringUtils.isEmpty(qy_type)) {
            com_type.setText(qy_type);
        } else {
            com_type.setText("暂无");
        }


        if (!StringUtils.isEmpty(dbr)) {
            com_dbr.setText(dbr);
        } else {
            com_dbr.setText("暂无");
        }


        if (!StringUtils.isEmpty(estdate)) {
            com_starttime.setText(estdate);
        } else {
            com_starttime.setText("暂无");
        }

        if (!StringUtils.isEmpty(jyfw)) {
            com_jyfw.setText(jyfw);
        } else {
            com_jyfw.setText("暂无");
        }

        if (!StringUtils.isEmpty(djjg)) {
            com_djjg.setText(djjg);
        } else {
            com_djjg.setText("暂无");
        }

        if (!StringUtils.isEmpty(adress)) {
            com_zs.setText(adress);
        } else {
            com_zs.setText("暂无");
        }

        if (!StringUtils.isEmpty(state)) {
            com_state.setText(state);
        } else {
            com_state.setText("暂无");
        }

    }

    @Override
    public void showRefreshError() {
        // Hides both the loading and loaded states and shows only the no-data text. `initView`
        // also calls this method directly when the credit code is empty.
        progressbar.setVisibility(View.GONE);
        info_rl.setVisibility(View.GONE);
        nodata.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMoreError() {

    }

    @Override
    public void toastMessage(String message) {

    }

    /**
     * Builds one clickable check row. The local `name_tv` and `info_rl` shadow the activity fields
     * of the same name and refer to views inside this row only.
     */
    public View addCheckView(final ComanyCheckEntity entity){
        // Inflated with no parent, so the row is attached only when `showDetail` adds it to
        // `check_view`.
        View view = LayoutInflater.from(InterSearchDetailActivity.this).inflate(R.layout.matter_detail_check_item, null);
        TextView name_tv = (TextView)view.findViewById(R.id.name_tv);
        TextView time_tv = (TextView)view.findViewById(R.id.time_tv);
        RelativeLayout info_rl = (RelativeLayout)view.findViewById(R.id.info_rl);

        name_tv.setText("【行政检查】"+entity.getCheck_action_name());
        time_tv.setText(entity.getCheck_date());

        // The six entity values are passed positionally as strings, so their order must follow the
        // parameter order of `InterCheckDetailActivity.intentActivity`.
        info_rl.setOnClickListener(view1 -> InterCheckDetailActivity.intentActivity(InterSearchDetailActivity.this, entity.getSsDept(),
                entity.getWtDept(), entity.getCheck_form(), entity.getCheck_type(), entity.getCheck_mode(), entity.getCheck_result()));
        return view;
    }

    /**
     * The punishment row shows its set date as the time and passes that same date again as the
     * punishment date on the detail screen.
     */
    public View addPunishView(final CompanyPunishEntity entity){
        View view1 = LayoutInflater.from(InterSearchDetailActivity.this).inflate(R.layout.matter_detail_punish_item, null);
        TextView name_tv = (TextView)view1.findViewById(R.id.name_tv);
        TextView time_tv = (TextView)view1.findViewById(R.id.time_tv);
        RelativeLayout info_rl = (RelativeLayout)view1.findViewById(R.id.info_rl);

        name_tv.setText("【行政处罚】"+entity.getPunish_action_name());
        time_tv.setText(entity.getSet_date());

        // The punishment code is passed in the `punish_num` position, and the argument order must
        // match `InterPunishDetailActivity.intentActivity` exactly, since every value is a String.
        info_rl.setOnClickListener(view111 -> InterPunishDetailActivity.intentActivity(InterSearchDetailActivity.this, entity.getSsDept(),
                entity.getWtDept(), entity.getWf_fact(), entity.getPunish_accord(), entity.getPunish_code(),
                entity.getSet_date(), entity.getPunish_type(), entity.getPunish_result()));
        return view1;
    }


    /**
     * The force, punishment and other rows all reuse the punishment item layout; only the check
     * row has its own layout.
     */
    public View addForceView(final CompanyForceEntity entity){
        View view2 = LayoutInflater.from(InterSearchDetailActivity.this).inflate(R.layout.matter_detail_punish_item, null);
        TextView name_tv = (TextView)view2.findViewById(R.id.name_tv);
        TextView time_tv = (TextView)view2.findViewById(R.id.time_tv);
        RelativeLayout info_rl = (RelativeLayout)view2.findViewById(R.id.info_rl);

        name_tv.setText("【行政强制】"+entity.getForce_action_name());
        time_tv.setText(entity.getForce_starttime());

        // Unlike the other helpers, the force row passes no `WtDept` value; the start time appears
        // both as the row time and as a detail argument.
        info_rl.setOnClickListener(view111 -> InterForceDetailActivity.intentActivity(InterSearchDetailActivity.this, entity.getSsDept(),
                entity.getWf_fact(), entity.getForce_accord(), entity.getForce_num(), entity.getForce_type(),
                entity.getForce_starttime(), entity.getForce_endtime()));
        return view2;
    }


    public View addOtherView(final CompanyOtherEntity entity){
        View view3 = LayoutInflater.from(InterSearchDetailActivity.this).inflate(R.layout.matter_detail_punish_item, null);
        TextView name_tv = (TextView)view3.findViewById(R.id.name_tv);
        TextView time_tv = (TextView)view3.findViewById(R.id.time_tv);
        RelativeLayout info_rl = (RelativeLayout)view3.findViewById(R.id.info_rl);

        name_tv.setText("【其他】"+entity.getAction_name());
        time_tv.setText(entity.getStart_date());

        // The other-record row passes five values, and its start date is also shown as the row's
        // time.
        info_rl.setOnClickListener(view111 -> InterOtherDetailActivity.intentActivity(InterSearchDetailActivity.this, entity.getSsDept(),
                entity.getWtDept(), entity.getJg_measure(), entity.getStart_date(), entity.getEnd_time()));
        return view3;
    }
}
