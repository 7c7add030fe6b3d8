/*
 * Gives typed access to the three views of the activity_nature_register layout (a FrameLayout, a
 * TabLayout and a ViewPager) and supplies the static ways to create or attach such a binding. Each
 * inflate overload without a DataBindingComponent passes DataBindingUtil.getDefaultComponent() to
 * the overload that takes one. That overload calls DataBindingUtil.inflate with
 * R.layout.activity_nature_register and casts the result to this type. The bind overloads follow
 * the same pattern for a view tree that already exists. The concrete subclass decides which
 * located views fill the three fields.
 */
package gov.valbenix.iam.tacsdk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import gov.valbenix.iam.tacsdk.R;

public abstract class ActivityNatureRegisterBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager viewpager;

    /**
     * Stores the views handed in by the subclass; localFieldCount goes straight to
     * ViewDataBinding, which uses it to size its table of observed fields.
     */
    protected ActivityNatureRegisterBinding(DataBindingComponent bindingComponent, View root,
        int localFieldCount, FrameLayout container, TabLayout tabLayout, ViewPager viewpager) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.tabLayout = tabLayout;
        this.viewpager = viewpager;
    }

    @NonNull
    public static ActivityNatureRegisterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNatureRegisterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil producing a binding of this class for this layout;
        // any other binding class would throw ClassCastException here.
        return (ActivityNatureRegisterBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater,
            R.layout.activity_nature_register, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityNatureRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNatureRegisterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the returned root view is not added to any
        // ViewGroup, so the caller must attach it.
        return (ActivityNatureRegisterBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater,
            R.layout.activity_nature_register, null, false, bindingComponent);
    }

    public static ActivityNatureRegisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityNatureRegisterBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // Attaches to a view tree that was already inflated instead of inflating a new one, so the
        // view must come from this same layout.
        return (ActivityNatureRegisterBinding)bind(bindingComponent, view, R.layout.activity_nature_register);
    }
}
