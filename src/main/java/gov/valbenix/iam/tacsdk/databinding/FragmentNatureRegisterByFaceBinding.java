/*
 * Declares the NatureRegisterVm slot and the three view fields of the face-registration layout,
 * along with the static ways to obtain a binding for it. The inflate overloads inflate
 * fragment_nature_register_by_face through DataBindingUtil, and the bind overloads attach to a
 * view already inflated from it. The concrete subclass fills the view fields from its mapped
 * bindings array and implements setVm.
 */
package gov.valbenix.iam.tacsdk.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import gov.valbenix.iam.tacsdk.ui.vm.NatureRegisterVm;

public abstract class FragmentNatureRegisterByFaceBinding extends android.databinding.ViewDataBinding {

    @Bindable
    protected NatureRegisterVm mVm;

    @NonNull
    public final gov.valbenix.iam.tacsdk.widget.InfoItemEdit tacsdkIdcardNumber;
    @NonNull
    public final gov.valbenix.iam.tacsdk.widget.InfoItemEdit tacsdkNatureName;
    @NonNull
    public final Button tacsdkRegisterByFace;


    protected FragmentNatureRegisterByFaceBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , gov.valbenix.iam.tacsdk.widget.InfoItemEdit tacsdkIdcardNumber
        , gov.valbenix.iam.tacsdk.widget.InfoItemEdit tacsdkNatureName
        , Button tacsdkRegisterByFace
    ) {
        // localFieldCount sizes the base class's table of observable listener slots; the subclass
        // passes the number of slots it registers.
        super(bindingComponent, root, localFieldCount);
        this.tacsdkIdcardNumber = tacsdkIdcardNumber;
        this.tacsdkNatureName = tacsdkNatureName;
        this.tacsdkRegisterByFace = tacsdkRegisterByFace;
    }

    /**
     * Implementations store the vm and request a rebind so that the views pick up its values.
     */
    public abstract void setVm(@Nullable NatureRegisterVm Vm);

    @Nullable
    public NatureRegisterVm getVm() {
        return mVm;
    }

    @NonNull
    public static FragmentNatureRegisterByFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a component argument fall back to DataBindingUtil's default
        // component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentNatureRegisterByFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentNatureRegisterByFaceBinding>inflate(inflater, gov.valbenix.iam.tacsdk.R.layout.fragment_nature_register_by_face, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentNatureRegisterByFaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentNatureRegisterByFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given and nothing is attached, so the caller must add the returned
        // binding's root to a view tree.
        return android.databinding.DataBindingUtil.<FragmentNatureRegisterByFaceBinding>inflate(inflater, gov.valbenix.iam.tacsdk.R.layout.fragment_nature_register_by_face, null, false, bindingComponent);
    }
    public static FragmentNatureRegisterByFaceBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentNatureRegisterByFaceBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast assumes that view was inflated from fragment_nature_register_by_face.
        return (FragmentNatureRegisterByFaceBinding) bind(bindingComponent, view, gov.valbenix.iam.tacsdk.R.layout.fragment_nature_register_by_face);
    }
}
