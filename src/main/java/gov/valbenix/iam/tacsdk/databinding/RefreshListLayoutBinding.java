/*
 * Declares the binding type for refresh_list_layout. It holds four view fields (an empty-state
 * text and image, a RecyclerView and a SmartRefreshLayout), set once in the constructor, and two
 * bindable variables, an adapter and a ListVm, whose setters a subclass must implement. The static
 * inflate and bind overloads pass the layout id to DataBindingUtil, fall back to the default
 * binding component when none is given, and cast the result to this type.
 */
package gov.valbenix.iam.tacsdk.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.base.vm.ListVm;

public abstract class RefreshListLayoutBinding extends ViewDataBinding {
    /**
     * Protected so the subclass setters can write them; both stay null until set, and the getters
     * return them unchanged.
     */
    @Bindable
    protected RecyclerView.Adapter mAdapter;
    @Bindable
    protected ListVm mViewModel;
    @NonNull
    public final TextView noData;
    @NonNull
    public final ImageView noDataImg;
    @NonNull
    public final RecyclerView rcv;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    /**
     * _localFieldCount is the number of observables the subclass tracks; the views arrive already
     * located and are stored as given.
     */
    protected RefreshListLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        TextView noData, ImageView noDataImg, RecyclerView rcv, SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noData = noData;
        this.noDataImg = noDataImg;
        this.rcv = rcv;
        this.refreshLayout = refreshLayout;
    }
    public abstract void setAdapter(@Nullable android.support.v7.widget.RecyclerView.Adapter adapter);
    @Nullable
    public android.support.v7.widget.RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }
    public abstract void setViewModel(@Nullable gov.valbenix.iam.tacsdk.base.vm.ListVm viewModel);
    @Nullable
    public ListVm getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static RefreshListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RefreshListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, a non-null root only supplies layout params and the view is not
        // added to it.
        return (RefreshListLayoutBinding)DataBindingUtil.<RefreshListLayoutBinding>inflate(inflater, R.layout.refresh_list_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RefreshListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RefreshListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is passed, so the root view comes back detached and without parent layout
        // params.
        return (RefreshListLayoutBinding)DataBindingUtil.<RefreshListLayoutBinding>inflate(inflater, R.layout.refresh_list_layout, null, false, bindingComponent);
    }
    public static RefreshListLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RefreshListLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from refresh_list_layout instead of inflating a new one.
        return (RefreshListLayoutBinding)bind(bindingComponent, view, R.layout.refresh_list_layout);
    }
}
