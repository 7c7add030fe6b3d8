/*
 * Declares the binding type for the tacsdk_fragment_corp_forget_pwd_by_phone layout. Two
 * InfoItemEdit views, the next-step button and a CountDownTextView are stored as final fields in
 * the constructor. One bindable CorpForgetPwdVm is exposed through a getter, and a subclass must
 * implement its setter. The static inflate and bind overloads pass the layout id to
 * DataBindingUtil, fall back to the default binding component when none is given, and cast the
 * result to this type.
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
import gov.valbenix.iam.tacsdk.ui.vm.CorpForgetPwdVm;
import gov.valbenix.iam.tacsdk.widget.CountDownTextView;
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;

public abstract class TacsdkFragmentCorpForgetPwdByPhoneBinding extends ViewDataBinding {
    @NonNull
    public final InfoItemEdit tacsdkMobile;
    @NonNull
    public final Button tacsdkNextStep;
    @NonNull
    public final CountDownTextView tacsdkSendVerifyCode;
    @NonNull
    public final InfoItemEdit tacsdkVerifyCode;
    /**
     * Null until setVm is called; getVm returns it unchanged.
     */
    @Bindable
    protected CorpForgetPwdVm mVm;
    /**
     * The subclass supplies the views already located, and they are stored as given.
     */
    protected TacsdkFragmentCorpForgetPwdByPhoneBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        InfoItemEdit tacsdkMobile, Button tacsdkNextStep, CountDownTextView tacsdkSendVerifyCode,
        InfoItemEdit tacsdkVerifyCode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tacsdkMobile = tacsdkMobile;
        this.tacsdkNextStep = tacsdkNextStep;
        this.tacsdkSendVerifyCode = tacsdkSendVerifyCode;
        this.tacsdkVerifyCode = tacsdkVerifyCode;
    }
    public abstract void setVm(@Nullable CorpForgetPwdVm vm);
    @Nullable
    public CorpForgetPwdVm getVm() {
        return mVm;
    }
    @NonNull
    public static TacsdkFragmentCorpForgetPwdByPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TacsdkFragmentCorpForgetPwdByPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the view is added to root; in either case a non-null root
        // supplies the layout params.
        return (TacsdkFragmentCorpForgetPwdByPhoneBinding)DataBindingUtil.<TacsdkFragmentCorpForgetPwdByPhoneBinding>inflate(inflater, R.layout.tacsdk_fragment_corp_forget_pwd_by_phone, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TacsdkFragmentCorpForgetPwdByPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TacsdkFragmentCorpForgetPwdByPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is passed, so the returned root view is detached and has no parent layout
        // params.
        return (TacsdkFragmentCorpForgetPwdByPhoneBinding)DataBindingUtil.<TacsdkFragmentCorpForgetPwdByPhoneBinding>inflate(inflater, R.layout.tacsdk_fragment_corp_forget_pwd_by_phone, null, false, bindingComponent);
    }
    public static TacsdkFragmentCorpForgetPwdByPhoneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TacsdkFragmentCorpForgetPwdByPhoneBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return (TacsdkFragmentCorpForgetPwdByPhoneBinding)bind(bindingComponent, view, R.layout.tacsdk_fragment_corp_forget_pwd_by_phone);
    }
}
