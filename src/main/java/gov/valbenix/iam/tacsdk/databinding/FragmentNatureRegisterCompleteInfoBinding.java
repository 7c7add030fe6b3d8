/*
 * Holds typed references to the views of the registration-completion form and the NatureRegisterVm
 * it shows, plus static factories that inflate that form or attach to a view already inflated.
 * Every inflate overload ends in DataBindingUtil.inflate with
 * R.layout.fragment_nature_register_complete_info. When the caller gives no binding component,
 * DataBindingUtil.getDefaultComponent() is used, and when no parent is given the root is null with
 * attachToRoot false. The class is abstract, so a subclass supplies setVm and the traffic between
 * views and model, while getVm returns whatever that subclass last stored in mVm.
 */
package gov.valbenix.iam.tacsdk.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.ui.vm.NatureRegisterVm;
import gov.valbenix.iam.tacsdk.widget.CountDownTextView;
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;

/**
  * Do not modify this file. This file is generated from the fragment_nature_register_complete_info.xml
  * layout file.
  */
  public abstract class FragmentNatureRegisterCompleteInfoBinding extends ViewDataBinding {
  
  /**
   * Each view field is final and assigned once in the constructor from the views the subclass
   * hands over, so none can be replaced after construction.
   */
  @NonNull
  public final LinearLayout tacsdkEffectPeriod;
  @NonNull
  public final CheckBox tacsdkFive;

  @NonNull
  public final InfoItemEdit tacsdkIdcardDateBegin;

  @NonNull
  public final InfoItemEdit tacsdkIdcardDateEnd;

  @NonNull
  public final InfoItemEdit tacsdkIdcardNumber;

  @NonNull
  public final CheckBox tacsdkLongPeriod;

  @NonNull
  public final InfoItemEdit tacsdkMobile;

  @NonNull
  public final InfoItemEdit tacsdkNatureName;

  @NonNull
  public final Button tacsdkOk;

  @NonNull
  public final InfoItemEdit tacsdkPassword;

  @NonNull
  public final InfoItemEdit tacsdkPasswordConfirm;

  @NonNull
  public final CountDownTextView tacsdkSendVerifyCode;

  @NonNull
  public final CheckBox tacsdkTen;

  @NonNull
  public final CheckBox tacsdkTwenty;

  @NonNull
  public final InfoItemEdit tacsdkVerifyCode;
  @Bindable
  protected NatureRegisterVm mVm;

  /**
   * _localFieldCount goes to ViewDataBinding and sizes the table of observable slots the subclass
   * may register; the views arrive already located, in this parameter order.
   */
  protected FragmentNatureRegisterCompleteInfoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout tacsdkEffectPeriod, CheckBox tacsdkFive,
      InfoItemEdit tacsdkIdcardDateBegin, InfoItemEdit tacsdkIdcardDateEnd,
      InfoItemEdit tacsdkIdcardNumber, CheckBox tacsdkLongPeriod, InfoItemEdit tacsdkMobile,
      InfoItemEdit tacsdkNatureName, Button tacsdkOk, InfoItemEdit tacsdkPassword,
      InfoItemEdit tacsdkPasswordConfirm, CountDownTextView tacsdkSendVerifyCode, CheckBox tacsdkTen,
      CheckBox tacsdkTwenty, InfoItemEdit tacsdkVerifyCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tacsdkEffectPeriod = tacsdkEffectPeriod;
    this.tacsdkFive = tacsdkFive;
    this.tacsdkIdcardDateBegin = tacsdkIdcardDateBegin;
    this.tacsdkIdcardDateEnd = tacsdkIdcardDateEnd;
    this.tacsdkIdcardNumber = tacsdkIdcardNumber;
    this.tacsdkLongPeriod = tacsdkLongPeriod;
    this.tacsdkMobile = tacsdkMobile;
    this.tacsdkNatureName = tacsdkNatureName;
    this.tacsdkOk = tacsdkOk;
    this.tacsdkPassword = tacsdkPassword;
    this.tacsdkPasswordConfirm = tacsdkPasswordConfirm;
    this.tacsdkSendVerifyCode = tacsdkSendVerifyCode;
    this.tacsdkTen = tacsdkTen;
    this.tacsdkTwenty = tacsdkTwenty;
    this.tacsdkVerifyCode = tacsdkVerifyCode;
  }

  /**
   * Implementations must store the value in mVm, or getVm will not return it.
   */
  public abstract void setVm(@Nullable NatureRegisterVm vm);
  @Nullable
  public NatureRegisterVm getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentNatureRegisterCompleteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defaults the binding component so callers without a custom one can use the short form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNatureRegisterCompleteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds because DataBindingUtil resolves this layout id to a binding of this type;
    // passing another layout id would fail here.
    return (FragmentNatureRegisterCompleteInfoBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_nature_register_complete_info, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentNatureRegisterCompleteInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNatureRegisterCompleteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null root and attachToRoot false the inflated tree has no parent, so the caller must
    // add getRoot() to a container itself.
    return inflate(inflater, null, false, bindingComponent);
  }

  public static FragmentNatureRegisterCompleteInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentNatureRegisterCompleteInfoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Uses ViewDataBinding's protected static bind with this layout id to wrap an existing view
    // instead of inflating a new one.
    return (FragmentNatureRegisterCompleteInfoBinding)bind(bindingComponent, view, R.layout.fragment_nature_register_complete_info);
  }
}
