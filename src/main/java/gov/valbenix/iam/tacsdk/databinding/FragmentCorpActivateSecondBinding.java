/*
 * Supplies typed handles to the four widgets of the fragment_corp_activate_second layout, plus a
 * slot for a CorpActiviteVm. The static inflate and bind factories hand the work to
 * DataBindingUtil, which returns the concrete subclass for this layout. setVm is abstract so that
 * subclass can flag the view model as changed and schedule a rebind. The view fields are final, so
 * each binding stays tied to the views it was built with.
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
import gov.valbenix.iam.tacsdk.widget.CountDownTextView;
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;

public abstract class FragmentCorpActivateSecondBinding extends ViewDataBinding {
  @NonNull
  public final InfoItemEdit tacsdkMobile;

  @NonNull
  public final Button tacsdkNext;

  @NonNull
  public final CountDownTextView tacsdkSendVerifyCode;

  @NonNull
  public final InfoItemEdit tacsdkVerifyCode;

  /**
   * Written only by the subclass's setVm; getVm returns null until a view model has been set.
   */
  @Bindable
  protected CorpActiviteVm mVm;

  /**
   * _localFieldCount is the number of observable slots the subclass watches; this class only
   * passes it on to ViewDataBinding.
   */
  protected FragmentCorpActivateSecondBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, InfoItemEdit tacsdkMobile, Button tacsdkNext,
      CountDownTextView tacsdkSendVerifyCode, InfoItemEdit tacsdkVerifyCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tacsdkMobile = tacsdkMobile;
    this.tacsdkNext = tacsdkNext;
    this.tacsdkSendVerifyCode = tacsdkSendVerifyCode;
    this.tacsdkVerifyCode = tacsdkVerifyCode;
  }

  public abstract void setVm(@Nullable CorpActiviteVm vm);

  @Nullable
  public CorpActiviteVm getVm() {
    return mVm;
  }

  /**
   * Uses the default DataBindingComponent; the parent is used for layout params and is added to
   * only when attachToRoot is true.
   */
  @NonNull
  public static FragmentCorpActivateSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCorpActivateSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentCorpActivateSecondBinding>inflate(inflater, R.layout.fragment_corp_activate_second, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentCorpActivateSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a container.
   */
  @NonNull
  public static FragmentCorpActivateSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentCorpActivateSecondBinding>inflate(inflater, R.layout.fragment_corp_activate_second, null, false, bindingComponent);
  }

  public static FragmentCorpActivateSecondBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view passed in is expected to be the root of fragment_corp_activate_second; the generic
   * result is cast to this type.
   */
  public static FragmentCorpActivateSecondBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (FragmentCorpActivateSecondBinding)bind(bindingComponent, view, R.layout.fragment_corp_activate_second);
  }
}
