/*
 * Gives typed access to the two views of the fragment_nature_forget_pwd_by_face_frg layout: an
 * InfoItemEdit and a next-step button. It has no view model variable. The overloads without a
 * component pass DataBindingUtil's default component to the inflate or bind variant that takes
 * one. Those variants look up the binding registered for the layout and cast it to this type. A
 * subclass finds the views and hands them to the constructor.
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

public abstract class FragmentNatureForgetPwdByFaceFrgBinding extends ViewDataBinding {
    @NonNull
    public final InfoItemEdit tacsdkFacePreview;
    @NonNull
    public final Button tacsdkNextStep;

    /**
     * The implementation passes 0 for localFieldCount, because nothing observable is registered
     * for this layout.
     */
    protected FragmentNatureForgetPwdByFaceFrgBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , InfoItemEdit tacsdkFacePreview
        , Button tacsdkNextStep
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tacsdkFacePreview = tacsdkFacePreview;
        this.tacsdkNextStep = tacsdkNextStep;
    }

    /**
     * Passing attachToRoot false still uses root for layout parameters but leaves the returned
     * view detached.
     */
    @NonNull
    public static FragmentNatureForgetPwdByFaceFrgBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNatureForgetPwdByFaceFrgBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup root, boolean attachToRoot,
                                                                  @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil mapping this layout id to a subclass of this type.
        return (FragmentNatureForgetPwdByFaceFrgBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_nature_forget_pwd_by_face_frg, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentNatureForgetPwdByFaceFrgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNatureForgetPwdByFaceFrgBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable DataBindingComponent bindingComponent) {
        // With a null parent, the caller must attach the root view and supply layout parameters
        // itself.
        return (FragmentNatureForgetPwdByFaceFrgBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_nature_forget_pwd_by_face_frg, null, false, bindingComponent);
    }

    /**
     * For a view already inflated from this layout.
     */
    public static FragmentNatureForgetPwdByFaceFrgBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentNatureForgetPwdByFaceFrgBinding bind(@NonNull View view,
                                                               @Nullable DataBindingComponent bindingComponent) {
        // ViewDataBinding.bind ties the existing views to a binding of this layout.
        return (FragmentNatureForgetPwdByFaceFrgBinding)bind(bindingComponent, view, R.layout.fragment_nature_forget_pwd_by_face_frg);
    }
}
