/*
 * Gives typed access to the views of the fragment_corp_forget_pwd_home_frg layout: four
 * InfoItemEdit fields and two buttons. It also holds the bindable CorpForgetPwdVm view model.
 * Callers get an instance through one of the static inflate or bind overloads. The overloads
 * without a component fill in DataBindingUtil's default component and delegate to the
 * four-argument inflate, the two-argument inflate or the two-argument bind. Those three ask
 * DataBindingUtil or ViewDataBinding for the binding registered for this layout and cast it to
 * this type. The subclass receives the located views through the constructor and implements setVm,
 * which stores the model in mVm and schedules a rebind.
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
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;

/**
 * The view fields are final and set once in the constructor, so they keep pointing at the same
 * views for the whole life of the binding.
 */
public abstract class FragmentCorpForgetPwdHomeFrgBinding extends ViewDataBinding {
    @NonNull
    public final InfoItemEdit tacsdkCertType;
    @NonNull
    public final InfoItemEdit tacsdkCorporationCreditCode;
    @NonNull
    public final InfoItemEdit tacsdkCorporationType;
    @NonNull
    public final Button tacsdkForgetPasswordByFace;
    @NonNull
    public final Button tacsdkForgetPasswordByPhone;
    @NonNull
    public final InfoItemEdit tacsdkUserId;
    /**
     * Stays null until setVm is called. getVm returns whatever was last stored, including null.
     */
    @Bindable
    protected CorpForgetPwdVm mVm;

    /**
     * localFieldCount tells ViewDataBinding how many observable slots the subclass will register.
     * The implementation passes 5, one for each of its updateRegistration indices 0 to 4.
     */
    protected FragmentCorpForgetPwdHomeFrgBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , InfoItemEdit tacsdkCertType
        , InfoItemEdit tacsdkCorporationCreditCode
        , InfoItemEdit tacsdkCorporationType
        , Button tacsdkForgetPasswordByFace
        , Button tacsdkForgetPasswordByPhone
        , InfoItemEdit tacsdkUserId
    ) {
        // The base class must be set up before the fields are assigned, since it keeps the root
        // view and the listener slots that later calls rely on.
        super(bindingComponent, root, localFieldCount);
        this.tacsdkCertType = tacsdkCertType;
        this.tacsdkCorporationCreditCode = tacsdkCorporationCreditCode;
        this.tacsdkCorporationType = tacsdkCorporationType;
        this.tacsdkForgetPasswordByFace = tacsdkForgetPasswordByFace;
        this.tacsdkForgetPasswordByPhone = tacsdkForgetPasswordByPhone;
        this.tacsdkUserId = tacsdkUserId;
    }

    /**
     * An implementation has to do more than assign mVm: it must also mark the view model dirty and
     * request a rebind, or the views keep showing the old values.
     */
    public abstract void setVm(@Nullable CorpForgetPwdVm vm);

    @Nullable
    public CorpForgetPwdVm getVm() {
        return mVm;
    }

    /**
     * When attachToRoot is false, root is used only to supply layout parameters, and the returned
     * root view has no parent.
     */
    @NonNull
    public static FragmentCorpForgetPwdHomeFrgBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCorpForgetPwdHomeFrgBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup root, boolean attachToRoot,
                                                              @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class mapped to this layout id. The cast assumes that
        // class extends this type.
        return (FragmentCorpForgetPwdHomeFrgBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_corp_forget_pwd_home_frg, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent, so the returned root carries no layout parameters from a container.
     */
    @NonNull
    public static FragmentCorpForgetPwdHomeFrgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCorpForgetPwdHomeFrgBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable DataBindingComponent bindingComponent) {
        // The parent is null and attach is false, so the caller must add the returned root view to
        // a hierarchy itself.
        return (FragmentCorpForgetPwdHomeFrgBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_corp_forget_pwd_home_frg, null, false, bindingComponent);
    }

    /**
     * Use this for a view that was already inflated from this layout. The view itself is passed,
     * not its parent.
     */
    public static FragmentCorpForgetPwdHomeFrgBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCorpForgetPwdHomeFrgBinding bind(@NonNull View view,
                                                           @Nullable DataBindingComponent bindingComponent) {
        // Calls the protected static ViewDataBinding.bind with the layout id, which ties the
        // existing view tree to a binding of that layout.
        return (FragmentCorpForgetPwdHomeFrgBinding)bind(bindingComponent, view, R.layout.fragment_corp_forget_pwd_home_frg);
    }
}
