/*
 * Holds references to the registration result screen's views (two buttons, an icon and two text
 * views) and declares no bound variable, so nothing flows between a model and these views. Every
 * inflate overload ends in DataBindingUtil.inflate with R.layout.fragment_nature_register_result,
 * with the default binding component and a null, unattached root filled in when the caller leaves
 * them out. bind wraps a view that was already inflated, and because the class is abstract every
 * instance comes from a subclass that passes the located views to the constructor.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import gov.valbenix.iam.tacsdk.R;

/**
  * Do not modify this file. This file is generated from the fragment_nature_register_result.xml
  * layout file.
  */
  public abstract class FragmentNatureRegisterResultBinding extends ViewDataBinding {
  
  /**
   * The view fields are final and set once in the constructor, so callers can read them directly,
   * for example to attach click listeners.
   */
  @NonNull
  public final Button tacsdkCompleteInfo;

  @NonNull
  public final Button tacsdkFastLogin;

  @NonNull
  public final ImageView tacsdkResultIcon;

  @NonNull
  public final TextView tacsdkResultText;

  @NonNull
  public final TextView tacsdkResultText2;
  /**
   * _localFieldCount is handed to ViewDataBinding unchanged; the views must arrive in this
   * parameter order.
   */
  protected FragmentNatureRegisterResultBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button tacsdkCompleteInfo, Button tacsdkFastLogin,
      ImageView tacsdkResultIcon, TextView tacsdkResultText, TextView tacsdkResultText2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tacsdkCompleteInfo = tacsdkCompleteInfo;
    this.tacsdkFastLogin = tacsdkFastLogin;
    this.tacsdkResultIcon = tacsdkResultIcon;
    this.tacsdkResultText = tacsdkResultText;
    this.tacsdkResultText2 = tacsdkResultText2;
  }

  @NonNull
  public static FragmentNatureRegisterResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component when the caller has none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNatureRegisterResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds because DataBindingUtil maps this layout id to a binding of this type.
    return (FragmentNatureRegisterResultBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_nature_register_result, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentNatureRegisterResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNatureRegisterResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null root with attachToRoot false leaves the tree without a parent; the caller must add
    // getRoot() to a container.
    return inflate(inflater, null, false, bindingComponent);
  }

  public static FragmentNatureRegisterResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentNatureRegisterResultBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps an existing view using this layout id through ViewDataBinding's protected static bind.
    return (FragmentNatureRegisterResultBinding)bind(bindingComponent, view, R.layout.fragment_nature_register_result);
  }
}
