/*
 * Supplies typed handles to the ok button and the three InfoItemEdit fields of
 * fragment_corp_activite_third, plus a slot for a CorpActiviteVm. Static inflate and bind
 * factories build it through DataBindingUtil. Building it through the abstract constructor alone
 * does not work, because setVm needs the subclass that tracks changes.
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

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.ui.vm.CorpActiviteVm;
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;

public abstract class FragmentCorpActiviteThirdBinding extends ViewDataBinding {
  @NonNull
  public final Button tacsdkOk;

  @NonNull
  public final InfoItemEdit tacsdkPassword;

  @NonNull
  public final InfoItemEdit tacsdkPasswordConfirm;

  @NonNull
  public final InfoItemEdit tacsdkUsername;

  /**
   * Only the subclass's setVm assigns this; getVm returns null until then.
   */
  @Bindable
  protected CorpActiviteVm mVm;

  /**
   * Each view reference is fixed here. _localFieldCount only sizes the observer slots in
   * ViewDataBinding.
   */
  protected FragmentCorpActiviteThirdBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button tacsdkOk, InfoItemEdit tacsdkPassword,
      InfoItemEdit tacsdkPasswordConfirm, InfoItemEdit tacsdkUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tacsdkOk = tacsdkOk;
    this.tacsdkPassword = tacsdkPassword;
    this.tacsdkPasswordConfirm = tacsdkPasswordConfirm;
    this.tacsdkUsername = tacsdkUsername;
  }

  public abstract void setVm(@Nullable CorpActiviteVm vm);

  @Nullable
  public CorpActiviteVm getVm() {
    return mVm;
  }

  /**
   * Uses the default DataBindingComponent; the layout is added to root only when attachToRoot is
   * true.
   */
  @NonNull
  public static FragmentCorpActiviteThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCorpActiviteThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentCorpActiviteThirdBinding>inflate(inflater, R.layout.fragment_corp_activite_third, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentCorpActiviteThirdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and does not attach, so the root has no container layout params until
   * the caller adds it.
   */
  @NonNull
  public static FragmentCorpActiviteThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentCorpActiviteThirdBinding>inflate(inflater, R.layout.fragment_corp_activite_third, null, false, bindingComponent);
  }

  public static FragmentCorpActiviteThirdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects the root view of fragment_corp_activite_third; the generic binding is cast to this
   * type.
   */
  public static FragmentCorpActiviteThirdBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (FragmentCorpActiviteThirdBinding)bind(bindingComponent, view, R.layout.fragment_corp_activite_third);
  }
}
