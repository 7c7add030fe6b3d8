/*
 * Connects the home fragment's fields to its inflated layout: the constructor finds the refresh
 * layout, list, empty text, progress bar and privacy link in the source view and assigns them, and
 * unbind nulls them again. Views with these ids and types must exist, and unbind is allowed only
 * once per binding.
 */
package com.eldero.android.product.appproject.jgptgzmh.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class JGPTMainFragment_ViewBinding implements Unbinder {
    private JGPTMainFragment target;

    @UiThread
    public JGPTMainFragment_ViewBinding(JGPTMainFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field if the id is missing or
        // the view has another type.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.home_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.homeRv = Utils.findRequiredViewAsType(source, R.id.home_rv, "field 'homeRv'", RecyclerView.class);
        target.home_nodata_tv = Utils.findRequiredViewAsType(source, R.id.home_nodata_tv, "field 'home_nodata_tv'", TextView.class);
        target.home_progressbar = Utils.findRequiredViewAsType(source, R.id.home_progressbar, "field 'home_progressbar'", ProgressBar.class);
        target.privacy = Utils.findRequiredViewAsType(source, R.id.privacy, "field 'privacy'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JGPTMainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the fields makes any later unbind throw instead of
        // repeating the work.
        this.target = null;

        target.refreshLayout = null;
        target.homeRv = null;
        target.home_nodata_tv = null;
        target.home_progressbar = null;
        target.privacy = null;
    }
}
