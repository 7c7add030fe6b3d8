/*
 * Typed binding for the layout activity_corp_activate_account, exposing the layout's root
 * FrameLayout as container. Each inflate and bind overload without a component passes
 * DataBindingUtil's default component and delegates to the overload that takes one. That overload
 * asks DataBindingUtil to inflate or bind this layout and casts the result to this type. The
 * subclass ActivityCorpActivateAccountBindingImpl holds the binding logic, which for this layout
 * is empty.
 */
package gov.valbenix.iam.tacsdk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import gov.valbenix.iam.tacsdk.R;

public abstract class ActivityCorpActivateAccountBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the Impl subclass
   * passes 0.
   */
  protected ActivityCorpActivateAccountBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @NonNull
  public static ActivityCorpActivateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root as well.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCorpActivateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (ActivityCorpActivateAccountBinding)DataBindingUtil.<ActivityCorpActivateAccountBinding>inflate(inflater, R.layout.activity_corp_activate_account, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCorpActivateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCorpActivateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the layout params of the root element are not applied until the view is
    // added somewhere.
    return (ActivityCorpActivateAccountBinding)DataBindingUtil.<ActivityCorpActivateAccountBinding>inflate(inflater, R.layout.activity_corp_activate_account, null, false, component);
  }

  public static ActivityCorpActivateAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCorpActivateAccountBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds a view that was already inflated from this same layout instead of inflating a new one.
    return (ActivityCorpActivateAccountBinding)bind(component, view, R.layout.activity_corp_activate_account);
  }
}
