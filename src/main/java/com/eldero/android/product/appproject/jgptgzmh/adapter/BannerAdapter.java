/*
 * Supplies one static row to a vlayout DelegateAdapter: the row is placed by the LayoutHelper
 * passed in, and its view is inflated from a fixed layout resource.
 */
package com.eldero.android.product.appproject.jgptgzmh.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.product.R;

/**
 * The home list's banner row: one fixed image under the header.
 */
public class BannerAdapter extends DelegateAdapter.Adapter<BannerAdapter.BannerHolder> {

    private final Activity activity;
    private final LayoutHelper helper;

    public BannerAdapter(Activity activity, LayoutHelper helper) {
        this.activity = activity;
        this.helper = helper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return helper;
    }

    @Override
    public BannerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row layout params from the parent;
        // the RecyclerView attaches the view itself.
        return new BannerHolder(LayoutInflater.from(activity).inflate(R.layout.app_banner_item, parent, false));
    }

    /**
     * Nothing to bind, as the row shows only what its layout defines.
     */
    @Override
    public void onBindViewHolder(BannerHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 1 whatever data exists, so the row always takes one slot.
        return 1;
    }

    static class BannerHolder extends RecyclerView.ViewHolder {
        BannerHolder(View itemView) {
            super(itemView);
        }
    }
}
