/*
 * Shows one administrative punishment record on a detail screen, and every value arrives as a
 * string extra. `intentActivity` packs eight strings under fixed keys and starts the activity.
 * `initView` reads the same keys back and fills one TextView per value. It also wires the back row
 * to `finish`. Empty values are shown as the placeholder 暂无, and the punishment type code is
 * turned into a label before display.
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

public class InterPunishDetailActivity extends BaseActivity {

    @BindView(R.id.back_rl)
    RelativeLayout back_rl;
    @BindView(R.id.ss_dept_tv)
    TextView ss_dept_tv;
    @BindView(R.id.wt_dept_tv)
    TextView wt_dept_tv;
    @BindView(R.id.wf_fact_tv)
    TextView wf_fact_tv;
    @BindView(R.id.punish_accrod_tv)
    TextView punish_accrod_tv;
    @BindView(R.id.punish_num_tv)
    TextView punish_num_tv;
    @BindView(R.id.punish_date_tv)
    TextView punish_date_tv;
    @BindView(R.id.punish_type_tv)
    TextView punish_type_tv;
    @BindView(R.id.punish_res_tv)
    TextView punish_res_tv;

    /**
     * The keys written here must match the `getStringExtra` keys in `initView` character for
     * character, or that row silently shows the placeholder. Every parameter is a String, so a
     * caller that swaps two arguments still compiles and just fills the wrong rows.
     */
    public static void intentActivity(Activity activity, String ssDept,String wtDept,String wf_fact,
                                      String punish_accrod,String punish_num,String punish_date,
                                      String punish_type,String punish_res) {
        Intent intent = new Intent(activity, InterPunishDetailActivity.class);
        intent.putExtra("ssDept",ssDept);
        intent.putExtra("wtDept",wtDept);
        intent.putExtra("wf_fact",wf_fact);
        intent.putExtra("punish_accrod",punish_accrod);
        intent.putExtra("punish_num",punish_num);
        intent.putExtra("punish_date",punish_date);
        intent.putExtra("punish_type",punish_type);
        intent.putExtra("punish_res",punish_res);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        // The layout must contain every id named in the `@BindView` fields above, because the
        // generated binding requires each one.
        return R.layout.inter_punish_detail_activity;
    }

    @Override
    protected void initView() {
        // The back row only closes this screen; nothing is handed back to the activity that
        // started it.
        back_rl.setOnClickListener(view -> finish());

        // Extras missing from the intent come back as null from `getStringExtra`, and each value
        // is then passed to `StringUtils.isEmpty` before it reaches a TextView.
        Intent intent = getIntent();
        String ssDept = intent.getStringExtra("ssDept");
        String wtDept = intent.getStringExtra("wtDept");
        String wf_fact = intent.getStringExtra("wf_fact");
        String punish_accrod = intent.getStringExtra("punish_accrod");
        String punish_num = intent.getStringExtra("punish_num");
        String punish_date = intent.getStringExtra("punish_date");
        String punish_type = intent.getStringExtra("punish_type");
        String punish_res = intent.getStringExtra("punish_res");

        // When `StringUtils.isEmpty` reports the value empty, the row shows the fixed placeholder,
        // so no row is left blank; the same pattern repeats for each field below.
        if(!StringUtils.isEmpty(ssDept)){
            ss_dept_tv.setText(ssDept);
        }else{
            ss_dept_tv.setText("暂无");
        }

        if(!StringUtils.isEmpty(wtDept)){
            wt_dept_tv.setText(wtDept);
        }else{
            wt_dept_tv.setText("暂无");
        }

        if(!StringUtils.isEmpty(wf_fact)){
            wf_fact_tv.setText(wf_fact);
        }else{
            wf_fact_tv.setText("暂无");
        }

        if(!StringUtils.isEmpty(punish_accrod)){
            punish_accrod_tv.setText(punish_accrod);
        }else{
            punish_accrod_tv.setText("暂无");
        }

        if(!StringUtils.isEmpty(punish_num)){
            punish_num_tv.setText(punish_num);
        }else{
            punish_num_tv.setText("暂无");
        }

        if(!StringUtils.isEmpty(punish_date)){
            punish_date_tv.setText(punish_date);
        }else{
            punish_date_tv.setText("暂无");
        }

        // The type is a code matched by exact string equality. For example "02" shows 罚款, while
        // any other non-empty value, such as "07" or "2" without its leading zero, falls through
        // to the catch-all label.
        if(!StringUtils.isEmpty(punish_type)){
            if(punish_type.equals("01")) {
                punish_type_tv.setText("警告");
            }else if(punish_type.equals("02")){
                punish_type_tv.setText("罚款");
            }else if(punish_type.equals("03")){
                punish_type_tv.setText("没收违法所得");
            }else if(punish_type.equals("04")){
                punish_type_tv.setText("责令停产停业");
            }else if(punish_type.equals("05")){
                punish_type_tv.setText("暂扣或吊销许可证");
            }else if(punish_type.equals("06")){
                punish_type_tv.setText("行政拘留");
            }else{
                punish_type_tv.setText("法律、行政法规规定的其他行政处罚");
            }
        }else{
            punish_type_tv.setText("暂无");
        }

        if(!StringUtils.isEmpty(punish_res)){
            punish_res_tv.setText(punish_res);
        }else{
            punish_res_tv.setText("暂无");
        }


    }

    @Override
    protected void initData() {

    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void toastMessage(String message) {

    }

    @Override
    public void showEmptyView() {

    }
}
