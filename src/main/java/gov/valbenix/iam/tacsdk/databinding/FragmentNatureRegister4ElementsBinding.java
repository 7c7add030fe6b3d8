/*
 * Declares typed references to the ten views of the fragment_nature_register_4_elements layout:
 * four InfoItemEdit inputs, four CheckBoxes, a LinearLayout and a Button. It also declares the
 * slot for a NatureRegisterVm. Static inflate and bind overloads delegate to DataBindingUtil and
 * cast the result to this type, and a subclass supplies setVm and the bindings themselves.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.ui.vm.NatureRegisterVm;
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;

public abstract class FragmentNatureRegister4ElementsBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout tacsdkEffectPeriod;
    @NonNull
    public final CheckBox tacsdkFive;
    @NonNull
    public final InfoItemEdit tacsdkIdcardDateBegin;
    @NonNull
    public final InfoItemEdit tacsdkIdcardDateEnd;
    @NonNull
    public final InfoItemEdit tacsdkIdcardNumber;
    @NonNull
    public final CheckBox tacsdkLongPeriod;
    @NonNull
    public final InfoItemEdit tacsdkNatureName;
    @NonNull
    public final Button tacsdkOk;
    @NonNull
    public final CheckBox tacsdkTen;
    @NonNull
    public final CheckBox tacsdkTwenty;
    @Bindable
    protected NatureRegisterVm mVm;

    protected FragmentNatureRegister4ElementsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LinearLayout tacsdkEffectPeriod
        , CheckBox tacsdkFive
        , InfoItemEdit tacsdkIdcardDateBegin
        , InfoItemEdit tacsdkIdcardDateEnd
        , InfoItemEdit tacsdkIdcardNumber
        , CheckBox tacsdkLongPeriod
        , InfoItemEdit tacsdkNatureName
        , Button tacsdkOk
        , CheckBox tacsdkTen
        , CheckBox tacsdkTwenty
    ) {
        // _localFieldCount sizes the subclass's registration slots. The views are stored exactly
        // as the subclass passes them, in this parameter order.
        super(_bindingComponent, _root, _localFieldCount);
        this.tacsdkEffectPeriod = tacsdkEffectPeriod;
        this.tacsdkFive = tacsdkFive;
        this.tacsdkIdcardDateBegin = tacsdkIdcardDateBegin;
        this.tacsdkIdcardDateEnd = tacsdkIdcardDateEnd;
        this.tacsdkIdcardNumber = tacsdkIdcardNumber;
        this.tacsdkLongPeriod = tacsdkLongPeriod;
        this.tacsdkNatureName = tacsdkNatureName;
        this.tacsdkOk = tacsdkOk;
        this.tacsdkTen = tacsdkTen;
        this.tacsdkTwenty = tacsdkTwenty;
    }
    /**
     * Implementations are expected to store vm and schedule a rebind so the views pick up its
     * values.
     */
    public abstract void setVm(@Nullable NatureRegisterVm vm);
    @Nullable
    public NatureRegisterVm getVm() {
        return mVm;
    }

    @NonNull
    public static FragmentNatureRegister4ElementsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Without an explicit component, DataBindingUtil's default component is used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentNatureRegister4ElementsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is false, root only provides layout parameters and the view is left
        // unattached.
        return DataBindingUtil.<FragmentNatureRegister4ElementsBinding>inflate(inflater, R.layout.fragment_nature_register_4_elements, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentNatureRegister4ElementsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentNatureRegister4ElementsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout parameters from a container.
        return DataBindingUtil.<FragmentNatureRegister4ElementsBinding>inflate(inflater, R.layout.fragment_nature_register_4_elements, null, false, bindingComponent);
    }
    public static FragmentNatureRegister4ElementsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentNatureRegister4ElementsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds a view that is already inflated. The cast assumes it came from
        // fragment_nature_register_4_elements.
        return (FragmentNatureRegister4ElementsBinding)bind(bindingComponent, view, R.layout.fragment_nature_register_4_elements);
    }
}
