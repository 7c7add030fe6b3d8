/*
 * Binding adapters that let layout XML attributes configure a RecyclerView and a
 * SmartRefreshLayout. Values come from bound expressions, such as ListVm's fields and its listener
 * role, and each method forwards them to the view. The data attribute depends on a BaseAdapter
 * having been set through the adapter attribute first.
 */
package gov.valbenix.iam.tacsdk.base.adapter;

import android.databinding.BindingAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class BindingUtils {
    @BindingAdapter("adapter")
    public static void setAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // Each bound adapter also gets a new vertical LinearLayoutManager, which replaces any
        // manager set before.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
    }

    @BindingAdapter("enableLoadMore")
    public static void enableLoadMore(SmartRefreshLayout smartRefreshLayout, boolean enableLoadMore) {
        smartRefreshLayout.setEnableLoadmore(enableLoadMore);
    }

    @BindingAdapter("enableRefresh")
    public static void enableRefresh(SmartRefreshLayout smartRefreshLayout, boolean enable) {
        smartRefreshLayout.setEnableRefresh(enable);
    }

    @BindingAdapter("data")
    public static void setObject(RecyclerView recyclerView, Object obj) {
        // A missing adapter skips the refresh, but an adapter that is not a BaseAdapter throws
        // ClassCastException here. Because obj has the static type Object, the refreshData(Object)
        // overload is called even when a List is bound.
        BaseAdapter adapter = (BaseAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.refreshData(obj);
        }
    }

    /**
     * 数据加载绑定在这里
     */
    @BindingAdapter("refreshAndLoadMoreListener")
    public static void setRefreshAndLoadMoreListener(SmartRefreshLayout smartRefreshLayout, OnRefreshLoadmoreListener onRefreshListener) {
        smartRefreshLayout.setOnRefreshLoadmoreListener(onRefreshListener);
    }

    @BindingAdapter("finishRefresh")
    public static void finishRefresh(SmartRefreshLayout smartRefreshLayout, boolean value) {
        // Only true finishes the refresh. ListVm resets the flag to false when a load starts, and
        // false is ignored here, so the spinner keeps running until the flag goes back to true.
        if (value)
            smartRefreshLayout.finishRefresh();
    }

    @BindingAdapter("finishLoadmore")
    public static void finishLoadmore(SmartRefreshLayout smartRefreshLayout, boolean value) {
        // Same rule as finishRefresh: only true ends the load-more spinner.
        if (value) {
            smartRefreshLayout.finishLoadmore();
        }

    }
}
