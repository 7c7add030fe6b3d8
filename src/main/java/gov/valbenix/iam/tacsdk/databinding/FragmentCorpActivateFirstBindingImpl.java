/*
 * Connects the fragment_corp_activate_first views to a CorpActiviteVm in both directions. Forward:
 * setVm, a change in one of seven observed vm fields, or invalidateAll sets bits in mDirtyFlags
 * and requests a rebind. executeBindings then swaps the flags out, re-reads only the vm values
 * whose bits are set, re-registers listeners on those observables and writes text or visibility
 * into the views. Backward: four InverseBindingListeners, attached as text watchers on the first
 * pass, copy the edited text of the corp name, credit code, corporation name and user id views
 * into the matching ObservableField. mDirtyFlags is the shared state, and it is changed only under
 * this object's lock.
 */
package gov.valbenix.iam.tacsdk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import gov.valbenix.iam.tacsdk.BR;
import gov.valbenix.iam.tacsdk.R;

public class FragmentCorpActivateFirstBindingImpl extends FragmentCorpActivateFirstBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the Next button is found by view id, in slot 7; slots 0 to 6 hold the root
        // LinearLayout and the six InfoItemEdit views, whose tags the constructor later clears.
        sViewsWithIds.put(R.id.tacsdk_next, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener tacsdkCorpNameandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Fires when the tacsdkCorpName text changes: the current text is stored in vm.corpName.
        // The edit is dropped, with nothing else recording it, if either mVm or its corpName field
        // is null.
        @Override
        public void onChange() {
            // Inverse of vm.corpName.get()
            //         is vm.corpName.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tacsdkCorpName);
            // localize variables for thread safety
            // vm
            gov.valbenix.iam.tacsdk.ui.vm.CorpActiviteVm vm = mVm;
            // vm.corpName
            android.databinding.ObservableField<java.lang.String> vmCorpName = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.corpName != null
            boolean vmCorpNameJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmCorpName = vm.corpName;

                vmCorpNameJavaLangObjectNull = (vmCorpName) != (null);
                if (vmCorpNameJavaLangObjectNull) {




                    // Setting the field notifies its observers; this binding observes vm.corpName
                    // at slot 6, so the write sets flag 0x40 and schedules a rebind that writes
                    // the text back into the view.
                    vmCorpName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private android.databinding.InverseBindingListener tacsdkCorporationCreditCodeandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Same pattern for the credit-code view: its text goes into vm.creditCode, dropped when vm
        // or the field is null.
        @Override
        public void onChange() {
            // Inverse of vm.creditCode.get()
            //         is vm.creditCode.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tacsdkCorporationCreditCode);
            // localize variables for thread safety
            // vm
            gov.valbenix.iam.tacsdk.ui.vm.CorpActiviteVm vm = mVm;
            // vm.creditCode
            android.databinding.ObservableField<java.lang.String> vmCreditCode = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.creditCode != null
            boolean vmCreditCodeJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmCreditCode = vm.creditCode;

                vmCreditCodeJavaLangObjectNull = (vmCreditCode) != (null);
                if (vmCreditCodeJavaLangObjectNull) {




                    vmCreditCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private android.databinding.InverseBindingListener tacsdkCorporationNameandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // The view named tacsdkCorporationName feeds vm.companyName, while tacsdkCorpName feeds
        // vm.corpName; the forward bindings below use the same pairs.
        @Override
        public void onChange() {
            // Inverse of vm.companyName.get()
            //         is vm.companyName.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tacsdkCorporationName);
            // localize variables for thread safety
            // vm
            gov.valbenix.iam.tacsdk.ui.vm.CorpActiviteVm vm = mVm;
            // vm.companyName
            android.databinding.ObservableField<java.lang.String> vmCompanyName = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.companyName != null
            boolean vmCompanyNameJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmCompanyName = vm.companyName;

                vmCompanyNameJavaLangObjectNull = (vmCompanyName) != (null);
                if (vmCompanyNameJavaLangObjectNull) {




                    vmCompanyName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private android.databinding.InverseBindingListener tacsdkUserIdandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Writes the tacsdkUserId text into vm.idNumber; only the declaration order differs from
        // the other three listeners.
        @Override
        public void onChange() {
            // Inverse of vm.idNumber.get()
            //         is vm.idNumber.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tacsdkUserId);
            // localize variables for thread safety
            // vm.idNumber != null
            boolean vmIdNumberJavaLangObjectNull = false;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.idNumber
            android.databinding.ObservableField<java.lang.String> vmIdNumber = null;
            // vm
            gov.valbenix.iam.tacsdk.ui.vm.CorpActiviteVm vm = mVm;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmIdNumber = vm.idNumber;

                vmIdNumberJavaLangObjectNull = (vmIdNumber) != (null);
                if (vmIdNumberJavaLangObjectNull) {




                    vmIdNumber.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Eight slots: the root, six tagged InfoItemEdit views and the id-found button; mapBindings
     * fills the array before the private constructor casts each slot.
     */
    public FragmentCorpActivateFirstBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentCorpActivateFirstBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 7 reserves one registration slot per observed vm field, indices 0 to 6
        // in onFieldChange and executeBindings. The view slots map as 5 cert type, 4 corp name, 3
        // credit code, 2 corporation name, 1 corporation type, 7 next button and 6 user id.
        super(bindingComponent, root, 7
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[5]
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[4]
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[3]
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[2]
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[1]
            , (android.widget.Button) bindings[7]
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the lookup tags now that the views are held in fields; tacsdkNext needs none
        // because it was located by id.
        this.mboundView0.setTag(null);
        this.tacsdkCertType.setTag(null);
        this.tacsdkCorpName.setTag(null);
        this.tacsdkCorporationCreditCode.setTag(null);
        this.tacsdkCorporationName.setTag(null);
        this.tacsdkCorporationType.setTag(null);
        this.tacsdkUserId.setTag(null);
        setRootTag(root);
        // Starts with flag 0x100, so the first executeBindings writes every view and attaches the
        // four text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any earlier bits, but 0x100 is part of every mask tested in
                // executeBindings, so all views are still rewritten. Example: flags 0x44 become
                // 0x100, and 0x100 & 0x184 is nonzero, so the credit-code text is refreshed too.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any setVm, observed field change or invalidateAll until executeBindings clears
        // the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the vm variable is handled; any other id returns false and changes nothing. A value
        // of the wrong type for vm throws ClassCastException at the cast.
        if (BR.vm == variableId) {
            setVm((gov.valbenix.iam.tacsdk.ui.vm.CorpActiviteVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable gov.valbenix.iam.tacsdk.ui.vm.CorpActiviteVm Vm) {
        // mVm is written outside the lock. Bit 0x80 is part of every per-field mask, so the next
        // bind re-reads all seven vm fields and moves each registration to the new vm's
        // observables. The text watchers are not reattached, but the listeners read mVm each time
        // they fire and so follow the new vm.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.vm);
        // Schedules executeBindings instead of running it here, so several setters in a row lead
        // to one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, and each case
        // casts to the observable type registered at that slot. An unknown id returns false, so no
        // rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeVmCompanyName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmCorpType((android.databinding.ObservableField<gov.valbenix.iam.tacsdk.rpc.msg.CorpType>) object, fieldId);
            case 2 :
                return onChangeVmCreditCode((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmCorpCertType((android.databinding.ObservableField<gov.valbenix.iam.tacsdk.rpc.msg.CertType>) object, fieldId);
            case 4 :
                return onChangeVmIdNumber((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmIsShowCertType((android.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeVmCorpName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCompanyName(android.databinding.ObservableField<java.lang.String> VmCompanyName, int fieldId) {
        // Only a change reported with fieldId equal to BR._all sets a bit and returns true, which
        // makes ViewDataBinding request a rebind; any other fieldId is ignored. The six handlers
        // below follow this pattern, each with its own bit: 0x2 corpType, 0x4 creditCode, 0x8
        // corpCertType, 0x10 idNumber, 0x20 isShowCertType, 0x40 corpName.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCorpType(android.databinding.ObservableField<gov.valbenix.iam.tacsdk.rpc.msg.CorpType> VmCorpType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCreditCode(android.databinding.ObservableField<java.lang.String> VmCreditCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCorpCertType(android.databinding.ObservableField<gov.valbenix.iam.tacsdk.rpc.msg.CertType> VmCorpCertType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIdNumber(android.databinding.ObservableField<java.lang.String> VmIdNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsShowCertType(android.databinding.ObservableBoolean VmIsShowCertType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCorpName(android.databinding.ObservableField<java.lang.String> VmCorpName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so bits set by another thread
            // during this pass survive for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmCompanyNameGet = null;
        android.databinding.ObservableField<gov.valbenix.iam.tacsdk.rpc.msg.CorpType> vmCorpType = null;
        java.lang.String vmCorpTypeGetName = null;
        java.lang.String vmCreditCodeGet = null;
        java.lang.String vmIdNumberGet = null;
        android.databinding.ObservableField<gov.valbenix.iam.tacsdk.rpc.msg.CertType> vmCorpCertType = null;
        int vmIsShowCertTypeInverseVisibility = 0;
        // mVm is read once, so the whole pass works from one vm even if setVm runs meanwhile.
        gov.valbenix.iam.tacsdk.ui.vm.CorpActiviteVm vm = mVm;
        java.lang.String vmCorpCertTypeGetCodeName = null;
        android.databinding.ObservableField<java.lang.String> vmCorpName = null;
        java.lang.String vmCorpNameGet = null;
        boolean vmIsShowCertTypeGet = false;
        gov.valbenix.iam.tacsdk.rpc.msg.CertType vmCorpCertTypeGet = null;
        gov.valbenix.iam.tacsdk.rpc.msg.CorpType vmCorpTypeGet = null;
        android.databinding.ObservableField<java.lang.String> vmCreditCode = null;
        android.databinding.ObservableField<java.lang.String> vmCompanyName = null;
        android.databinding.ObservableField<java.lang.String> vmIdNumber = null;
        android.databinding.ObservableBoolean vmIsShowCertType = null;

        // 0x1ff covers bits 0 to 8 (any field bit, vm or invalidate all). Each group below tests
        // its own field bit together with 0x80 (vm) and 0x100 (invalidate all); for example 0x181
        // = 0x100 | 0x80 | 0x1 for companyName.
        if ((dirtyFlags & 0x1ffL) != 0) {


            if ((dirtyFlags & 0x181L) != 0) {

                    if (vm != null) {
                        // read vm.companyName
                        vmCompanyName = vm.companyName;
                    }
                // updateRegistration runs even when vmCompanyName is null, so with no vm or no
                // field the old listener at slot 0 is dropped rather than left on a stale object.
                updateRegistration(0, vmCompanyName);


                // With no vm or a null field, vmCompanyNameGet stays null and the view later
                // receives null text.
                if (vmCompanyName != null) {
                    // read vm.companyName.get()
                    vmCompanyNameGet = vmCompanyName.get();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (vm != null) {
                        // read vm.corpType
                        vmCorpType = vm.corpType;
                    }
                updateRegistration(1, vmCorpType);


                if (vmCorpType != null) {
                    // read vm.corpType.get()
                    vmCorpTypeGet = vmCorpType.get();
                }


                // The view shows the corp type's getName value; a null type leaves the text null.
                if (vmCorpTypeGet != null) {
                    // read vm.corpType.get().getName()
                    vmCorpTypeGetName = vmCorpTypeGet.getName();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (vm != null) {
                        // read vm.creditCode
                        vmCreditCode = vm.creditCode;
                    }
                updateRegistration(2, vmCreditCode);


                if (vmCreditCode != null) {
                    // read vm.creditCode.get()
                    vmCreditCodeGet = vmCreditCode.get();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (vm != null) {
                        // read vm.corpCertType
                        vmCorpCertType = vm.corpCertType;
                    }
                updateRegistration(3, vmCorpCertType);


                if (vmCorpCertType != null) {
                    // read vm.corpCertType.get()
                    vmCorpCertTypeGet = vmCorpCertType.get();
                }


                // The cert type is shown by its getCodeName value, null when the type or vm is
                // missing.
                if (vmCorpCertTypeGet != null) {
                    // read vm.corpCertType.get().getCodeName()
                    vmCorpCertTypeGetCodeName = vmCorpCertTypeGet.getCodeName();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    if (vm != null) {
                        // read vm.idNumber
                        vmIdNumber = vm.idNumber;
                    }
                updateRegistration(4, vmIdNumber);


                if (vmIdNumber != null) {
                    // read vm.idNumber.get()
                    vmIdNumberGet = vmIdNumber.get();
                }
            }
            // True gives View.VISIBLE, while false, no vm or a null field gives View.GONE, which
            // hides the cert-type view.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (vm != null) {
                        // read vm.isShowCertType
                        vmIsShowCertType = vm.isShowCertType;
                    }
                updateRegistration(5, vmIsShowCertType);


                if (vmIsShowCertType != null) {
                    // read vm.isShowCertType.get()
                    vmIsShowCertTypeGet = vmIsShowCertType.get();
                }
            if((dirtyFlags & 0x1a0L) != 0) {
                if(vmIsShowCertTypeGet) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read vm.isShowCertType.get() ? View.VISIBLE : View.GONE
                vmIsShowCertTypeInverseVisibility = ((vmIsShowCertTypeGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (vm != null) {
                        // read vm.corpName
                        vmCorpName = vm.corpName;
                    }
                updateRegistration(6, vmCorpName);


                if (vmCorpName != null) {
                    // read vm.corpName.get()
                    vmCorpNameGet = vmCorpName.get();
                }
            }
        }
        // From here on, each view is written only when its group's bits are set, using the values
        // read above; a view whose group was skipped keeps its current content.
        if ((dirtyFlags & 0x188L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tacsdkCertType, vmCorpCertTypeGetCodeName);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // Text and visibility of tacsdkCertType use separate bits, so a change in
            // isShowCertType (0x20) shows or hides it without rewriting its text.
            this.tacsdkCertType.setVisibility(vmIsShowCertTypeInverseVisibility);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tacsdkCorpName, vmCorpNameGet);
        }
        // Text watchers are attached only on a pass carrying 0x100, that is after construction or
        // invalidateAll; setVm alone does not reattach them. Each watcher gets only its inverse
        // listener, with the before, on and after callbacks left null.
        if ((dirtyFlags & 0x100L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tacsdkCorpName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tacsdkCorpNameandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tacsdkCorporationCreditCode, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tacsdkCorporationCreditCodeandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tacsdkCorporationName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tacsdkCorporationNameandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tacsdkUserId, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tacsdkUserIdandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tacsdkCorporationCreditCode, vmCreditCodeGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // tacsdkCorporationName shows vm.companyName, the same field its inverse listener
            // writes.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tacsdkCorporationName, vmCompanyNameGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // tacsdkCorporationType and tacsdkCertType only receive values: neither has an inverse
            // listener, so edits in them never reach the vm.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tacsdkCorporationType, vmCorpTypeGetName);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tacsdkUserId, vmIdNumberGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.companyName
        flag 1 (0x2L): vm.corpType
        flag 2 (0x4L): vm.creditCode
        flag 3 (0x8L): vm.corpCertType
        flag 4 (0x10L): vm.idNumber
        flag 5 (0x20L): vm.isShowCertType
        flag 6 (0x40L): vm.corpName
        flag 7 (0x80L): vm
        flag 8 (0x100L): invalidate all
        flag 9 (0x200L): vm.isShowCertType.get() is false
        flag 10 (0x400L): vm.isShowCertType.get() is true
    flag mapping end*/
}
