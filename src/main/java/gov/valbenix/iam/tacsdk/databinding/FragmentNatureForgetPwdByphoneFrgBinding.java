/*
 * Gives typed access to the views of the fragment_nature_forget_pwd_byphone_frg layout: a mobile
 * field, a verification-code field, a CountDownTextView for sending the code and a next-step
 * button. It also holds the bindable NatureForgetPwdVm. The overloads without a component pass
 * DataBindingUtil's default component to the variants that take one. Those variants look up the
 * binding registered for the layout and cast it to this type. The views come in through the
 * constructor from a subclass, which must also implement setVm.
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
import gov.valbenix.iam.tacsdk.ui.vm.NatureForgetPwdVm;
import gov.valbenix.iam.tacsdk.widget.CountDownTextView;
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;

public abstract class FragmentNatureForgetPwdByphoneFrgBinding extends ViewDataBinding {
    @NonNull
    public final InfoItemEdit tacsdkMobile;
    @NonNull
    public final Button tacsdkNextStep;
    @NonNull
    public final CountDownTextView tacsdkSendVerifyCode;
    @NonNull
    public final InfoItemEdit tacsdkVerifyCode;
    /**
     * Null until setVm is called. getVm returns whatever was stored last.
     */
    @Bindable
    protected NatureForgetPwdVm mVm;

    /**
     * localFieldCount sets how many observable slots the subclass may register with
     * ViewDataBinding.
     */
    protected FragmentNatureForgetPwdByphoneFrgBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , InfoItemEdit tacsdkMobile
        , Button tacsdkNextStep
        , CountDownTextView tacsdkSendVerifyCode
        , InfoItemEdit tacsdkVerifyCode
    ) {
        // The base class is set up first, so the root view and listener slots exist before the
        // view fields are assigned.
        super(bindingComponent, root, localFieldCount);
        this.tacsdkMobile = tacsdkMobile;
        this.tacsdkNextStep = tacsdkNextStep;
        this.tacsdkSendVerifyCode = tacsdkSendVerifyCode;
        this.tacsdkVerifyCode = tacsdkVerifyCode;
    }

    /**
     * An implementation must store the model in mVm and also request a rebind, or the views keep
     * showing the old model's values.
     */
    public abstract void setVm(@Nullable NatureForgetPwdVm vm);

    @Nullable
    public NatureForgetPwdVm getVm() {
        return mVm;
    }

    /**
     * When attachToRoot is false, root supplies only layout parameters, and the returned root has
     * no parent.
     */
    @NonNull
    public static FragmentNatureForgetPwdByphoneFrgBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNatureForgetPwdByphoneFrgBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup root, boolean attachToRoot,
                                                                   @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning the binding class registered for this
        // layout id.
        return (FragmentNatureForgetPwdByphoneFrgBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_nature_forget_pwd_byphone_frg, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentNatureForgetPwdByphoneFrgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNatureForgetPwdByphoneFrgBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and no attach, the caller adds the returned root to a hierarchy
        // itself.
        return (FragmentNatureForgetPwdByphoneFrgBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_nature_forget_pwd_byphone_frg, null, false, bindingComponent);
    }

    /**
     * Use this for a view already inflated from this layout.
     */
    public static FragmentNatureForgetPwdByphoneFrgBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentNatureForgetPwdByphoneFrgBinding bind(@NonNull View view,
                                                                @Nullable DataBindingComponent bindingComponent) {
        // Delegates to the protected static ViewDataBinding.bind with this layout's id.
        return (FragmentNatureForgetPwdByphoneFrgBinding)bind(bindingComponent, view, R.layout.fragment_nature_forget_pwd_byphone_frg);
    }
}
