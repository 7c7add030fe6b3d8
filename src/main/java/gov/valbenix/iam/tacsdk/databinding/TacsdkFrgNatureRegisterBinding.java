/*
 * Holds the view references and the @Bindable vm for the tacsdk_frg_nature_register layout, plus
 * static factories that inflate that layout or bind an already inflated view to it. The subclass
 * supplies setVm and all binding logic; this constructor only stores the views it is handed.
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
import android.widget.TextView;

import gov.valbenix.iam.tacsdk.ui.vm.NatureRegisterVm;
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;
import gov.valbenix.iam.tacsdk.widget.TitlebarView;

public abstract class TacsdkFrgNatureRegisterBinding extends ViewDataBinding {
    @NonNull
    public final InfoItemEdit tacsdkCertNation;
    @NonNull
    public final InfoItemEdit tacsdkCertType;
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
    public final InfoItemEdit tacsdkMobile;
    @NonNull
    public final InfoItemEdit tacsdkNatureName;
    @NonNull
    public final InfoItemEdit tacsdkPassword;
    @NonNull
    public final InfoItemEdit tacsdkPasswordConfirm;
    @NonNull
    public final Button tacsdkRegister;
    @NonNull
    public final TextView tacsdkRegisterProtocol;
    @NonNull
    public final CheckBox tacsdkTen;
    @NonNull
    public final TitlebarView tacsdkTitlebar;
    @NonNull
    public final CheckBox tacsdkTwenty;
    /**
     * Holds the vm last given to setVm, which may be null; getVm returns it and the subclass reads
     * it when binding.
     */
    @Bindable
    protected NatureRegisterVm mVm;

    /**
     * Each view argument is stored as-is in its final field, and _localFieldCount is the number of
     * observable ids the subclass registers.
     */
    protected TacsdkFrgNatureRegisterBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , gov.valbenix.iam.tacsdk.widget.InfoItemEdit tacsdkCertNation
        , gov.valbenix.iam.tacsdk.widget.InfoItemEdit tacsdkCertType
        , android.widget.LinearLayout tacsdkEffectPeriod
        , android.widget.CheckBox tacsdkFive
        , gov.valbenix.iam.tacsdk.widget.InfoItemEdit tacsdkIdcardDateBegin
        , gov.valbenix.iam.tacsdk.widget.InfoItemEdit tacsdkIdcardDateEnd
        , gov.valbenix.iam.tacsdk.widget.InfoItemEdit tacsdkIdcardNumber
        , android.widget.CheckBox tacsdkLongPeriod
        , gov.valbenix.iam.tacsdk.widget.InfoItemEdit tacsdkMobile
        , gov.valbenix.iam.tacsdk.widget.InfoItemEdit tacsdkNatureName
        , gov.valbenix.iam.tacsdk.widget.InfoItemEdit tacsdkPassword
        , gov.valbenix.iam.tacsdk.widget.InfoItemEdit tacsdkPasswordConfirm
        , android.widget.Button tacsdkRegister
        , android.widget.TextView tacsdkRegisterProtocol
        , android.widget.CheckBox tacsdkTen
        , gov.valbenix.iam.tacsdk.widget.TitlebarView tacsdkTitlebar
        , android.widget.CheckBox tacsdkTwenty
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tacsdkCertNation = tacsdkCertNation;
        this.tacsdkCertType = tacsdkCertType;
        this.tacsdkEffectPeriod = tacsdkEffectPeriod;
        this.tacsdkFive = tacsdkFive;
        this.tacsdkIdcardDateBegin = tacsdkIdcardDateBegin;
        this.tacsdkIdcardDateEnd = tacsdkIdcardDateEnd;
        this.tacsdkIdcardNumber = tacsdkIdcardNumber;
        this.tacsdkLongPeriod = tacsdkLongPeriod;
        this.tacsdkMobile = tacsdkMobile;
        this.tacsdkNatureName = tacsdkNatureName;
        this.tacsdkPassword = tacsdkPassword;
        this.tacsdkPasswordConfirm = tacsdkPasswordConfirm;
        this.tacsdkRegister = tacsdkRegister;
        this.tacsdkRegisterProtocol = tacsdkRegisterProtocol;
        this.tacsdkTen = tacsdkTen;
        this.tacsdkTitlebar = tacsdkTitlebar;
        this.tacsdkTwenty = tacsdkTwenty;
    }
    /**
     * TacsdkFrgNatureRegisterBindingImpl stores the value in mVm, marks it dirty and requests a
     * rebind; null is allowed.
     */
    public abstract void setVm(@Nullable NatureRegisterVm vm);
    @Nullable
    public NatureRegisterVm getVm() {
        return mVm;
    }

    @NonNull
    public static TacsdkFrgNatureRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TacsdkFrgNatureRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (TacsdkFrgNatureRegisterBinding)DataBindingUtil.<TacsdkFrgNatureRegisterBinding>inflate(inflater, gov.valbenix.iam.tacsdk.R.layout.tacsdk_frg_nature_register, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TacsdkFrgNatureRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TacsdkFrgNatureRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (TacsdkFrgNatureRegisterBinding)DataBindingUtil.<TacsdkFrgNatureRegisterBinding>inflate(inflater, gov.valbenix.iam.tacsdk.R.layout.tacsdk_frg_nature_register, null, false, bindingComponent);
    }
    /**
     * Binds an already inflated view of this layout, using the default component.
     */
    public static TacsdkFrgNatureRegisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TacsdkFrgNatureRegisterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout id tells bind which layout the view is expected to come from, and the result
        // is cast to this type.
        return (TacsdkFrgNatureRegisterBinding)bind(bindingComponent, view, gov.valbenix.iam.tacsdk.R.layout.tacsdk_frg_nature_register);
    }
}
