/*
 * Shows Company search results in a RecyclerView, one row per company with its name and unified
 * credit code, and opens a detail screen for the tapped row. Callers replace the data with
 * notifyData or append to it with notifyMore, and both redraw the whole list. Each ItemViewHolder
 * reads its Company from the adapter's list by position when it is bound, and its click handler
 * reads from the same list.
 */
package com.eldero.android.product.appproject.jgptgzmh.search.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jgptgzmh.search.activity.InterSearchDetailActivity;
import com.eldero.android.product.appproject.jgptgzmh.search.mvp.Company;

import java.util.ArrayList;
import java.util.List;

public class InterSearchAdapter extends RecyclerView.Adapter<InterSearchAdapter.ItemViewHolder> {
    private List<Company> list = new ArrayList<>();
    private Activity activity;

    public InterSearchAdapter(Activity activity) {
        this.activity = activity;
    }

    public void notifyData(List<Company> list) {
        // The given list is kept by reference, not copied. A later notifyMore appends into it, so
        // that list must be modifiable, and a null here makes getItemCount throw.
        this.list = list;
        notifyDataSetChanged();
    }

    public void notifyMore(List<Company> list) {
        // Appends in place to whatever list is currently held, which is the caller's list once
        // notifyData has run.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public InterSearchAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView and leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(activity).inflate(R.layout.inter_search_adapter_view,
                parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InterSearchAdapter.ItemViewHolder holder, int position) {
        holder.setData(list, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name) TextView name;
        @BindView(R.id.reg_id) TextView reg_id;
        @BindView(R.id.company_rl) RelativeLayout company_rl;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(final List<Company> list, final int position) {
            // A blank name is set explicitly so that a recycled row does not keep the previous
            // company's name.
            if (!StringUtils.isEmpty(list.get(position).getEntname())) {
                name.setText(list.get(position).getEntname());
            } else {
                name.setText("");
            }
            if (!StringUtils.isEmpty(list.get(position).getUniscid())) {
                // The label is always shown. When there is no code, only the label appears, which
                // also clears any code left from a recycled row.
                reg_id.setText("统一信用代码：" + list.get(position).getUniscid());
            } else {
                reg_id.setText("统一信用代码：");
            }
            // On tap, the name and credit code are read again from the list at that position and
            // passed to the detail screen.
            company_rl.setOnClickListener(view ->
                    InterSearchDetailActivity.intentActivity(activity,
                            list.get(position).getEntname(), list.get(position).getUniscid())
            );
        }
    }
}
