/*
 * Builds the single header row of the home list: a time-of-day greeting plus a login area whose
 * content depends on whether GovUserModel holds a user entity. onBindViewHolder reads that model
 * on every bind, so the owner refreshes the row with notifyDataSetChanged after the login state
 * changes. With no user stored, the row invites login and opens the SDK login screen on tap; with
 * a user stored, it shows a masked staff name and offers logout through a confirmation dialog.
 */
package com.eldero.android.product.appproject.jgptgzmh.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jgptgzmh.user.mvp.GovUserModel;

import gov.valbenix.iam.tacsdk.TacSdk;

import java.util.Date;

public class MainTopAdapter extends DelegateAdapter.Adapter<MainTopAdapter.ViewHolder> {

    private Activity activity;
    private LayoutHelper helper;
    /**
     * Read once when the adapter is created, so the greeting reflects that hour rather than the
     * bind time; getHours yields 0 to 23.
     */
    private int hour = new Date().getHours();
    /**
     * Buffer reused across binds for the masked name.
     */
    private StringBuilder name = new StringBuilder();

    public MainTopAdapter(Activity activity, LayoutHelper layoutHelper) {
        this.activity = activity;
        this.helper = layoutHelper;
    }

    @NonNull
    @Override
    public MainTopAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MainTopAdapter.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.new_main_adapter_top,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MainTopAdapter.ViewHolder holder, int position) {
        // Each branch tests a half-open hour range, and together they span 0 to 23; for example,
        // hour 13 matches hour>=11 && hour<14 and gets the midday greeting.
        if (hour>=6 && hour<11){
            holder.time.setText(activity.getString(R.string.main_time,"上午好"));
        } else if (hour>=11 && hour<14){
            holder.time.setText(activity.getString(R.string.main_time,"中午好"));
        }else if (hour>=14 && hour<18){
            holder.time.setText(activity.getString(R.string.main_time,"下午好"));
        }else if (hour>=18 && hour<24){
            holder.time.setText(activity.getString(R.string.main_time,"晚上好"));
        }else if (hour>=0 && hour<6){
            holder.time.setText(activity.getString(R.string.main_time,"凌晨好"));
        }

        if (GovUserModel.getInstance().getGovUserEntity()==null){
            // Empties the buffer so no earlier user's name stays in it.
            name.delete(0,name.length());
           holder.please_login.setVisibility(View.VISIBLE);
           holder.user_head.setImageResource(R.drawable.main_user_head);
           holder.login_out.setVisibility(View.GONE);
           holder.name.setVisibility(View.GONE);
           holder.user_rl.setOnClickListener(v -> TacSdk.openLoginActivity(activity));

        }else {
            // replace(1, …) below runs only on at least one character; an empty name stays empty.
            name.setLength(0);
            name.append(GovUserModel.getInstance().getGovUserEntity().getStaffName());
            if (name.length()>0){
                // Keeps the first character and replaces all the rest with one asterisk: "abcd"
                // becomes "a*", and a one-character "a" also becomes "a*", because
                // replace(1,1,...) inserts.
                name.replace(1,name.length(),"*");
            }
            holder.name.setVisibility(View.VISIBLE);
            holder.please_login.setVisibility(View.GONE);
            holder.login_out.setVisibility(View.VISIBLE);
            holder.name.setText(name);
            holder.user_head.setImageResource(R.drawable.icon_headpic);
            // Tapping asks for confirmation; confirming logs out of the SDK, deletes stored user
            // info and rebinds this row, while cancelling only closes the dialog.
            holder.user_rl.setOnClickListener(v -> new AlertDialog.Builder(activity).setTitle(R.string.mine_logout_title).setMessage(R.string.mine_logout_message)
                        .setPositiveButton(R.string.sure,(dialog, which) -> {
                            TacSdk.logout();
                            GovUserModel.getInstance().deleteUserInfo();
                            // Rebinds so onBindViewHolder reads the model again after the
                            // deletion.
                            notifyDataSetChanged();
                            dialog.dismiss();
                        }).setNegativeButton(R.string.cancle,(dialog, which) -> dialog.dismiss()).show());
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper passed in by the owner, which places this adapter's range in the
        // virtual layout.
        return helper;
    }

    @Override
    public int getItemCount() {
        // One row only: the header.
        return 1;
    }

   static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.user_head)
        ImageView user_head;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.user_rl)
       RelativeLayout user_rl;
        @BindView(R.id.please_login)
       TextView please_login;
        @BindView(R.id.login_out)
       TextView login_out;
        @BindView(R.id.name)
        TextView name;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields through MainTopAdapter$ViewHolder_ViewBinding, which
            // throws if a view is missing.
            ButterKnife.bind(this,itemView);
        }
    }

}
