/*
 * Typed binding for the layout activity_natura_forget_pwd, exposing its root FrameLayout as
 * container. Overloads without a component fill in DataBindingUtil's default component and
 * delegate to the overload that takes one. That overload inflates or binds this layout through
 * DataBindingUtil and casts the result to this type. The concrete subclass
 * ActivityNaturaForgetPwdBindingImpl carries the binding logic, which has nothing to bind for this
 * layout.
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

public abstract class ActivityNaturaForgetPwdBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  /**
   * _localFieldCount is the number of observable fields being watched; the Impl subclass passes 0.
   */
  protected ActivityNaturaForgetPwdBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @NonNull
  public static ActivityNaturaForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNaturaForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // All inflate paths end here, with the layout id fixed to activity_natura_forget_pwd.
    return (ActivityNaturaForgetPwdBinding)DataBindingUtil.<ActivityNaturaForgetPwdBinding>inflate(inflater, R.layout.activity_natura_forget_pwd, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNaturaForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNaturaForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Without a parent, the root element's layout params are not applied until the view is added
    // to one.
    return (ActivityNaturaForgetPwdBinding)DataBindingUtil.<ActivityNaturaForgetPwdBinding>inflate(inflater, R.layout.activity_natura_forget_pwd, null, false, component);
  }

  public static ActivityNaturaForgetPwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityNaturaForgetPwdBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return (ActivityNaturaForgetPwdBinding)bind(component, view, R.layout.activity_natura_forget_pwd);
  }
}
