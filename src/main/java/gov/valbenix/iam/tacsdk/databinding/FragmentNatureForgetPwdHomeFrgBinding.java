/*
 * Declares typed references to the views of the fragment_nature_forget_pwd_home_frg layout and a
 * slot for a NatureForgetPwdVm. It also offers static inflate and bind entry points, which hand
 * the work to DataBindingUtil and cast the result to this type. Subclasses supply setVm and decide
 * which views follow vm fields.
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
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;

public abstract class FragmentNatureForgetPwdHomeFrgBinding extends ViewDataBinding {
    @NonNull
    public final InfoItemEdit tacsdkCertType;
    @NonNull
    public final Button tacsdkForgetPasswordByFace;
    @NonNull
    public final Button tacsdkForgetPasswordByPhone;
    @NonNull
    public final InfoItemEdit tacsdkNatureName;
    @NonNull
    public final InfoItemEdit tacsdkUserId;
    @Bindable
    protected NatureForgetPwdVm mVm;

    protected FragmentNatureForgetPwdHomeFrgBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , InfoItemEdit tacsdkCertType
        , Button tacsdkForgetPasswordByFace
        , Button tacsdkForgetPasswordByPhone
        , InfoItemEdit tacsdkNatureName
        , InfoItemEdit tacsdkUserId
    ) {
        // _localFieldCount is passed through to size the subclass's observable registration slots.
        super(_bindingComponent, _root, _localFieldCount);
        this.tacsdkCertType = tacsdkCertType;
        this.tacsdkForgetPasswordByFace = tacsdkForgetPasswordByFace;
        this.tacsdkForgetPasswordByPhone = tacsdkForgetPasswordByPhone;
        this.tacsdkNatureName = tacsdkNatureName;
        this.tacsdkUserId = tacsdkUserId;
    }
    public abstract void setVm(@Nullable NatureForgetPwdVm vm);
    @Nullable
    public NatureForgetPwdVm getVm() {
        return mVm;
    }

    @NonNull
    public static FragmentNatureForgetPwdHomeFrgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a component fall back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentNatureForgetPwdHomeFrgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the inflated view is
        // not added to it.
        return DataBindingUtil.<FragmentNatureForgetPwdHomeFrgBinding>inflate(inflater, R.layout.fragment_nature_forget_pwd_home_frg, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentNatureForgetPwdHomeFrgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentNatureForgetPwdHomeFrgBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root view receives no layout parameters from a
        // container.
        return DataBindingUtil.<FragmentNatureForgetPwdHomeFrgBinding>inflate(inflater, R.layout.fragment_nature_forget_pwd_home_frg, null, false, bindingComponent);
    }
    public static FragmentNatureForgetPwdHomeFrgBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentNatureForgetPwdHomeFrgBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds a view that is already inflated. The cast assumes the view came from
        // fragment_nature_forget_pwd_home_frg.
        return (FragmentNatureForgetPwdHomeFrgBinding)bind(bindingComponent, view, R.layout.fragment_nature_forget_pwd_home_frg);
    }
}
