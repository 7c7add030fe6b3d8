/*
 * Keeps a registration form's name, ID-number, ID-begin-date and ID-end-date text views in two-way
 * sync with a NatureRegisterVm. In the model-to-view direction, setVm or a change to one of the
 * vm's four ObservableFields sets a bit in mDirtyFlags and requests a rebind. executeBindings then
 * re-reads and re-displays only the values whose bits are set. In the view-to-model direction,
 * text watchers installed on the first full bind call the four inverse listeners, which copy the
 * typed text back into the matching vm field. Every read and write of mDirtyFlags happens under
 * synchronized(this), so bits set from different threads are merged.
 */
package gov.valbenix.iam.tacsdk.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import gov.valbenix.iam.tacsdk.BR;
import gov.valbenix.iam.tacsdk.R;

public class FragmentNatureRegister4ElementsBindingImpl extends FragmentNatureRegister4ElementsBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by resource id rather than by binding tag, each mapped to its slot in the
        // bindings array. Slots 6 to 10 hold the four check boxes and the button, and none of them
        // takes a value from vm in this class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tacsdk_five, 6);
        sViewsWithIds.put(R.id.tacsdk_ten, 7);
        sViewsWithIds.put(R.id.tacsdk_twenty, 8);
        sViewsWithIds.put(R.id.tacsdk_long_period, 9);
        sViewsWithIds.put(R.id.tacsdk_ok, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener tacsdkIdcardDateBeginandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when the begin-date view's text changes: it reads the current text and stores it in
        // vm.validateBeginTime. With no vm, or with a null field, the edit stays only in the view
        // and the model never sees it.
        @Override
        public void onChange() {
            // Inverse of vm.validateBeginTime
            //         is vm.validateBeginTime.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tacsdkIdcardDateBegin);
            // vm
            gov.valbenix.iam.tacsdk.ui.vm.NatureRegisterVm vm = mVm;
            // vm.validateBeginTime
            android.databinding.ObservableField<java.lang.String> vmValidateBeginTime = null;

            if (vm != null) {
                // read vm.validateBeginTime
                vmValidateBeginTime = vm.validateBeginTime;
                if (vmValidateBeginTime != null) {
                    // set() notifies with BR._all, which reaches onFieldChange slot 1 and marks
                    // 0x2 dirty. The next executeBindings therefore writes the same text back, and
                    // TextViewBindingAdapter.setText skips a view whose text already matches,
                    // which ends the round trip.
                    vmValidateBeginTime.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private android.databinding.InverseBindingListener tacsdkIdcardDateEndandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Same as the begin-date listener, for the end-date view and vm.validateEndTime (slot 0,
        // flag 0x1).
        @Override
        public void onChange() {
            // Inverse of vm.validateEndTime
            //         is vm.validateEndTime.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tacsdkIdcardDateEnd);
            // vm.validateEndTime
            android.databinding.ObservableField<java.lang.String> vmValidateEndTime = null;
            // vm
            gov.valbenix.iam.tacsdk.ui.vm.NatureRegisterVm vm = mVm;

            if (vm != null) {
                // read vm.validateEndTime
                vmValidateEndTime = vm.validateEndTime;
                if (vmValidateEndTime != null) {
                    vmValidateEndTime.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private android.databinding.InverseBindingListener tacsdkIdcardNumberandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Same pattern for the ID-number view and vm.idNumber (slot 2, flag 0x4).
        @Override
        public void onChange() {
            // Inverse of vm.idNumber
            //         is vm.idNumber.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tacsdkIdcardNumber);
            // vm.idNumber
            android.databinding.ObservableField<java.lang.String> vmIdNumber = null;
            // vm
            gov.valbenix.iam.tacsdk.ui.vm.NatureRegisterVm vm = mVm;

            if (vm != null) {
                // read vm.idNumber
                vmIdNumber = vm.idNumber;
                if (vmIdNumber != null) {
                    vmIdNumber.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private android.databinding.InverseBindingListener tacsdkNatureNameandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Same pattern for the name view and vm.name (slot 3, flag 0x8).
        @Override
        public void onChange() {
            // Inverse of vm.name
            //         is vm.name.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tacsdkNatureName);
            // vm.name
            android.databinding.ObservableField<java.lang.String> vmName = null;
            // vm
            gov.valbenix.iam.tacsdk.ui.vm.NatureRegisterVm vm = mVm;

            if (vm != null) {
                // read vm.name
                vmName = vm.name;
                if (vmName != null) {
                    vmName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks root and fills an 11-slot array: slot 0 is the root layout, slots 1 to 5
     * are the views found by binding tag, and slots 6 to 10 are the views listed in sViewsWithIds.
     */
    public FragmentNatureRegister4ElementsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentNatureRegister4ElementsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots, ids 0 to 3, that executeBindings registers and
        // onFieldChange dispatches. The casts decide which array slot backs each view field of the
        // parent class, so the slot indices must stay in line with the layout.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.CheckBox) bindings[6]
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[4]
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[5]
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[2]
            , (android.widget.CheckBox) bindings[9]
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[1]
            , (android.widget.Button) bindings[10]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The binding tags are cleared once mapping is done. setRootTag then attaches this binding
        // to root, so a later bind on the same view can find it.
        this.mboundView0.setTag(null);
        this.tacsdkEffectPeriod.setTag(null);
        this.tacsdkIdcardDateBegin.setTag(null);
        this.tacsdkIdcardDateEnd.setTag(null);
        this.tacsdkIdcardNumber.setTag(null);
        this.tacsdkNatureName.setTag(null);
        setRootTag(root);
        // Leaves only the 0x20 bit set and schedules the first executeBindings. That pass installs
        // the text watchers and, because every field mask contains 0x20, also reads and shows all
        // four fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because 0x20 alone already selects every block in
                // executeBindings and any older bits would add nothing.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings, and again after any
            // setVm or field change that has not yet been bound.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // vm is the only variable this binding knows; any other id returns false and changes
        // nothing. A variable that is not a NatureRegisterVm throws ClassCastException on the
        // cast.
        if (BR.vm == variableId) {
            setVm((gov.valbenix.iam.tacsdk.ui.vm.NatureRegisterVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable gov.valbenix.iam.tacsdk.ui.vm.NatureRegisterVm Vm) {
        // The reference is stored before the bit is set, so a rebind that sees 0x10 also sees the
        // new vm. 0x10 is part of all four field masks, so every field is re-read and
        // re-registered against the new vm.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // notifyPropertyChanged informs observers of this binding's own vm property. requestRebind
        // only schedules executeBindings; it does not run it now.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings passed to updateRegistration: 0 is the end
        // date, 1 the begin date, 2 the ID number and 3 the name. Returning true tells the base
        // class that the binding is now dirty and needs a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmValidateEndTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmValidateBeginTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmIdNumber((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmValidateEndTime(android.databinding.ObservableField<java.lang.String> VmValidateEndTime, int fieldId) {
        // Only whole-value notifications (BR._all, which ObservableField.set sends) mark the flag.
        // Any other property id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
        }
    private boolean onChangeVmValidateBeginTime(android.databinding.ObservableField<java.lang.String> VmValidateBeginTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
        }
    private boolean onChangeVmIdNumber(android.databinding.ObservableField<java.lang.String> VmIdNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
        }
    private boolean onChangeVmName(android.databinding.ObservableField<java.lang.String> VmName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
        }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags in one locked step. A change that arrives while the views
        // are being updated therefore sets fresh bits and causes another pass instead of being
        // wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // vm
        gov.valbenix.iam.tacsdk.ui.vm.NatureRegisterVm vm = mVm;
        // vm.validateEndTime
        android.databinding.ObservableField<java.lang.String> vmValidateEndTime = null;
        // vm.validateEndTime.get()
        java.lang.String vmValidateEndTimeGet = null;
        // vm.validateBeginTime
        android.databinding.ObservableField<java.lang.String> vmValidateBeginTime = null;
        // vm.validateBeginTime.get()
        java.lang.String vmValidateBeginTimeGet = null;
        // vm.idNumber
        android.databinding.ObservableField<java.lang.String> vmIdNumber = null;
        // vm.idNumber.get()
        java.lang.String vmIdNumberGet = null;
        // vm.name
        android.databinding.ObservableField<java.lang.String> vmName = null;
        // vm.name.get()
        java.lang.String vmNameGet = null;


        // 0x3f covers all six flags, and each inner mask is one field's bit plus 0x10 and 0x20.
        // For example, when vm.idNumber changes the flags are 0x4, so only the 0x34 block runs,
        // and only idNumber is re-read and only tacsdkIdcardNumber gets new text.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                        if (vm != null) {
                            // read vm.validateEndTime
                            vmValidateEndTime = vm.validateEndTime;
                        }
                        // Points listener slot 0 at whatever field object vm now holds and drops
                        // the previous one. With no vm, the slot listens to nothing and the view
                        // is given null text.
                        updateRegistration(0, vmValidateEndTime);


                        if (vmValidateEndTime != null) {
                            // read vm.validateEndTime.get()
                            vmValidateEndTimeGet = vmValidateEndTime.get();
                        }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                        if (vm != null) {
                            // read vm.validateBeginTime
                            vmValidateBeginTime = vm.validateBeginTime;
                        }
                        updateRegistration(1, vmValidateBeginTime);


                        if (vmValidateBeginTime != null) {
                            // read vm.validateBeginTime.get()
                            vmValidateBeginTimeGet = vmValidateBeginTime.get();
                        }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                        if (vm != null) {
                            // read vm.idNumber
                            vmIdNumber = vm.idNumber;
                        }
                        updateRegistration(2, vmIdNumber);


                        if (vmIdNumber != null) {
                            // read vm.idNumber.get()
                            vmIdNumberGet = vmIdNumber.get();
                        }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                        if (vm != null) {
                            // read vm.name
                            vmName = vm.name;
                        }
                        updateRegistration(3, vmName);


                        if (vmName != null) {
                            // read vm.name.get()
                            vmNameGet = vmName.get();
                        }
            }
        }
        // All reads finish before any view is written, so each setText uses a value from this same
        // pass.
        if ((dirtyFlags & 0x32L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tacsdkIdcardDateBegin, vmValidateBeginTimeGet);
        }
        // The watchers are installed only on a full invalidate, that is, the first bind or an
        // invalidateAll, and setVm alone does not reinstall them. They still write into the
        // current vm, because each listener reads mVm at the moment it is called.
        if ((dirtyFlags & 0x20L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tacsdkIdcardDateBegin, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tacsdkIdcardDateBeginandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tacsdkIdcardDateEnd, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tacsdkIdcardDateEndandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tacsdkIdcardNumber, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tacsdkIdcardNumberandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tacsdkNatureName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tacsdkNatureNameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tacsdkIdcardDateEnd, vmValidateEndTimeGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tacsdkIdcardNumber, vmIdNumberGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tacsdkNatureName, vmNameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.validateEndTime
        flag 1 (0x2L): vm.validateBeginTime
        flag 2 (0x4L): vm.idNumber
        flag 3 (0x8L): vm.name
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
    flag mapping end*/
}
