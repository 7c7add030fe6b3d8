/*
 * Declares the typed view fields of the fragment_corp_activate_first layout (six InfoItemEdit
 * inputs plus a Button) and holds the CorpActiviteVm that the layout reads. setVm is abstract, so
 * the concrete subclass decides how a new vm is stored and when the views refresh. getVm returns
 * the protected mVm field, which that subclass writes. The static inflate and bind overloads
 * mirror each other: those without a DataBindingComponent fetch
 * DataBindingUtil.getDefaultComponent() and delegate. The others call DataBindingUtil with
 * R.layout.fragment_corp_activate_first and cast the result to this type.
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
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;

public abstract class FragmentCorpActivateFirstBinding extends ViewDataBinding {

    @NonNull
    public final InfoItemEdit tacsdkCertType;

    @NonNull
    public final InfoItemEdit tacsdkCorpName;

    @NonNull
    public final InfoItemEdit tacsdkCorporationCreditCode;

    @NonNull
    public final InfoItemEdit tacsdkCorporationName;

    @NonNull
    public final InfoItemEdit tacsdkCorporationType;

    @NonNull
    public final Button tacsdkNext;

    @NonNull
    public final InfoItemEdit tacsdkUserId;

    @Bindable
    protected gov.valbenix.iam.tacsdk.ui.vm.CorpActiviteVm mVm;

    /**
     * The parameter order here differs from the slot order of the views in the subclass's array;
     * the subclass maps each slot to its parameter, so reordering either side must be done
     * together.
     */
    protected FragmentCorpActivateFirstBinding(DataBindingComponent bindingComponent, View root,
        int localFieldCount, InfoItemEdit tacsdkCertType, InfoItemEdit tacsdkCorpName,
        InfoItemEdit tacsdkCorporationCreditCode, InfoItemEdit tacsdkCorporationName,
        InfoItemEdit tacsdkCorporationType, Button tacsdkNext, InfoItemEdit tacsdkUserId) {
        super(bindingComponent, root, localFieldCount);
        this.tacsdkCertType = tacsdkCertType;
        this.tacsdkCorpName = tacsdkCorpName;
        this.tacsdkCorporationCreditCode = tacsdkCorporationCreditCode;
        this.tacsdkCorporationName = tacsdkCorporationName;
        this.tacsdkCorporationType = tacsdkCorporationType;
        this.tacsdkNext = tacsdkNext;
        this.tacsdkUserId = tacsdkUserId;
    }

    /**
     * An implementation must store the vm in mVm, because getVm reads that field directly, and
     * must schedule a rebind for the views to reflect it.
     */
    public abstract void setVm(@Nullable gov.valbenix.iam.tacsdk.ui.vm.CorpActiviteVm vm);

    @Nullable
    public gov.valbenix.iam.tacsdk.ui.vm.CorpActiviteVm getVm() {
        return mVm;
    }

    @NonNull
    public static FragmentCorpActivateFirstBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCorpActivateFirstBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable DataBindingComponent bindingComponent) {
        return (FragmentCorpActivateFirstBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater,
            R.layout.fragment_corp_activate_first, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCorpActivateFirstBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCorpActivateFirstBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the root view comes back detached from any
        // ViewGroup.
        return (FragmentCorpActivateFirstBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater,
            R.layout.fragment_corp_activate_first, null, false, bindingComponent);
    }

    public static FragmentCorpActivateFirstBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCorpActivateFirstBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // Binds to an existing view tree of this layout instead of inflating a new one.
        return (FragmentCorpActivateFirstBinding)bind(bindingComponent, view, R.layout.fragment_corp_activate_first);
    }
}
