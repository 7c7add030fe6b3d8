/*
 * Supplies typed handles to the two views of fragment_corp_forget_pwd_by_face, a face-preview
 * InfoItemEdit and a next-step button. There is no view-model variable, so callers only inflate or
 * bind and then read the view fields. The factories resolve the concrete binding through
 * DataBindingUtil.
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

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;

public abstract class FragmentCorpForgetPwdByFaceBinding extends ViewDataBinding {
  @NonNull
  public final InfoItemEdit tacsdkFacePreview;

  @NonNull
  public final Button tacsdkNextStep;

  /**
   * There is no bindable variable; _localFieldCount is passed to ViewDataBinding unchanged.
   */
  protected FragmentCorpForgetPwdByFaceBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, InfoItemEdit tacsdkFacePreview, Button tacsdkNextStep) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tacsdkFacePreview = tacsdkFacePreview;
    this.tacsdkNextStep = tacsdkNextStep;
  }

  /**
   * Uses the default DataBindingComponent; the layout joins root only when attachToRoot is true.
   */
  @NonNull
  public static FragmentCorpForgetPwdByFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCorpForgetPwdByFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentCorpForgetPwdByFaceBinding>inflate(inflater, R.layout.fragment_corp_forget_pwd_by_face, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentCorpForgetPwdByFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached with no parent; the caller is responsible for adding the root view.
   */
  @NonNull
  public static FragmentCorpForgetPwdByFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentCorpForgetPwdByFaceBinding>inflate(inflater, R.layout.fragment_corp_forget_pwd_by_face, null, false, bindingComponent);
  }

  public static FragmentCorpForgetPwdByFaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view should be the root of fragment_corp_forget_pwd_by_face; the generic binding is cast
   * to this type.
   */
  public static FragmentCorpForgetPwdByFaceBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (FragmentCorpForgetPwdByFaceBinding)bind(bindingComponent, view, R.layout.fragment_corp_forget_pwd_by_face);
  }
}
