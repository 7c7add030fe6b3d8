/*
 * Keeps six String fields of a NatureRegisterVm (mobile, validateEndTime, verifyCode,
 * validateBeginTime, idNumber, name) in two-way sync with six InfoItemEdit views. The long
 * mDirtyFlags records what has changed: bits 0 to 5 for the six ObservableFields, bit 6 for the vm
 * itself and bit 7 for a full refresh. setVm, invalidateAll and the onChangeVm handlers set bits
 * and ask for a rebind, and executeBindings later takes all bits at once, re-registers observers
 * on the current fields, reads their values and pushes text into the views. In the other direction
 * each InverseBindingListener reads a view's text and writes it into the matching field whenever
 * the vm and that field are non-null.
 */
package gov.valbenix.iam.tacsdk.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import gov.valbenix.iam.tacsdk.BR;
import gov.valbenix.iam.tacsdk.R;

/**
 * Builds its view references from the array filled by mapBindings and drives both update
 * directions for this form.
 */
public class FragmentNatureRegisterCompleteInfoBindingImpl extends FragmentNatureRegisterCompleteInfoBinding  {

    /**
     * Null because the layout includes no other layouts, so mapBindings has no included bindings
     * to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to its slot in the bindings array; slots 9 to 16 are found by id, while
        // slots 0 to 8 are the views whose tags the constructor later clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tacsdk_five, 9);
        sViewsWithIds.put(R.id.tacsdk_ten, 10);
        sViewsWithIds.put(R.id.tacsdk_twenty, 11);
        sViewsWithIds.put(R.id.tacsdk_long_period, 12);
        sViewsWithIds.put(R.id.tacsdk_send_verify_code, 13);
        sViewsWithIds.put(R.id.tacsdk_password, 14);
        sViewsWithIds.put(R.id.tacsdk_password_confirm, 15);
        sViewsWithIds.put(R.id.tacsdk_ok, 16);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener tacsdkIdcardDateBeginandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.validateBeginTime.get()
            //         is vm.validateBeginTime.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tacsdkIdcardDateBegin);
            // localize variables for thread safety
            // vm
            gov.valbenix.iam.tacsdk.ui.vm.NatureRegisterVm vm = mVm;
            // vm.validateBeginTime != null
            boolean vmValidateBeginTimeJavaLangObjectNull = false;
            // vm.validateBeginTime
            android.databinding.ObservableField<java.lang.String> vmValidateBeginTime = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmValidateBeginTime = vm.validateBeginTime;

                vmValidateBeginTimeJavaLangObjectNull = (vmValidateBeginTime) != (null);
                if (vmValidateBeginTimeJavaLangObjectNull) {




                    vmValidateBeginTime.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for the end-date view and vm.validateEndTime; a write here comes back as bit
     * 0x2.
     */
    private android.databinding.InverseBindingListener tacsdkIdcardDateEndandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.validateEndTime.get()
            //         is vm.validateEndTime.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tacsdkIdcardDateEnd);
            // localize variables for thread safety
            // vm.validateEndTime != null
            boolean vmValidateEndTimeJavaLangObjectNull = false;
            // vm.validateEndTime
            android.databinding.ObservableField<java.lang.String> vmValidateEndTime = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            gov.valbenix.iam.tacsdk.ui.vm.NatureRegisterVm vm = mVm;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmValidateEndTime = vm.validateEndTime;

                vmValidateEndTimeJavaLangObjectNull = (vmValidateEndTime) != (null);
                if (vmValidateEndTimeJavaLangObjectNull) {




                    vmValidateEndTime.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for the id-number view and vm.idNumber; a write here comes back as bit 0x10.
     */
    private android.databinding.InverseBindingListener tacsdkIdcardNumberandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.idNumber.get()
            //         is vm.idNumber.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tacsdkIdcardNumber);
            // localize variables for thread safety
            // vm.idNumber
            android.databinding.ObservableField<java.lang.String> vmIdNumber = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            gov.valbenix.iam.tacsdk.ui.vm.NatureRegisterVm vm = mVm;
            // vm.idNumber != null
            boolean vmIdNumberJavaLangObjectNull = false;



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
     * Same pattern for the mobile view and vm.mobile; a write here comes back as bit 0x1.
     */
    private android.databinding.InverseBindingListener tacsdkMobileandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.mobile.get()
            //         is vm.mobile.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tacsdkMobile);
            // localize variables for thread safety
            // vm
            gov.valbenix.iam.tacsdk.ui.vm.NatureRegisterVm vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.mobile != null
            boolean vmMobileJavaLangObjectNull = false;
            // vm.mobile
            android.databinding.ObservableField<java.lang.String> vmMobile = null;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmMobile = vm.mobile;

                vmMobileJavaLangObjectNull = (vmMobile) != (null);
                if (vmMobileJavaLangObjectNull) {




                    vmMobile.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for the name view and vm.name; a write here comes back as bit 0x20.
     */
    private android.databinding.InverseBindingListener tacsdkNatureNameandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.name.get()
            //         is vm.name.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tacsdkNatureName);
            // localize variables for thread safety
            // vm.name
            android.databinding.ObservableField<java.lang.String> vmName = null;
            // vm
            gov.valbenix.iam.tacsdk.ui.vm.NatureRegisterVm vm = mVm;
            // vm.name != null
            boolean vmNameJavaLangObjectNull = false;
            // vm != null
            boolean vmJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmName = vm.name;

                vmNameJavaLangObjectNull = (vmName) != (null);
                if (vmNameJavaLangObjectNull) {




                    vmName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for the verify-code view and vm.verifyCode; a write here comes back as bit 0x4.
     */
    private android.databinding.InverseBindingListener tacsdkVerifyCodeandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.verifyCode.get()
            //         is vm.verifyCode.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tacsdkVerifyCode);
            // localize variables for thread safety
            // vm
            gov.valbenix.iam.tacsdk.ui.vm.NatureRegisterVm vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.verifyCode != null
            boolean vmVerifyCodeJavaLangObjectNull = false;
            // vm.verifyCode
            android.databinding.ObservableField<java.lang.String> vmVerifyCode = null;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmVerifyCode = vm.verifyCode;

                vmVerifyCodeJavaLangObjectNull = (vmVerifyCode) != (null);
                if (vmVerifyCodeJavaLangObjectNull) {




                    vmVerifyCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows it to 0x80.
     */
    private long mDirtyFlags = -1L;

    /**
     * Asks mapBindings for 17 slots, indices 0 to 16, which covers every index used in
     * sViewsWithIds and in the private constructor.
     */
    public FragmentNatureRegisterCompleteInfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 6 as the local field count because executeBindings registers observers in slots 0 to
     * 5, one per ObservableField; the array indices must line up with the parent's parameter
     * order.
     */
    private FragmentNatureRegisterCompleteInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.CheckBox) bindings[9]
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[5]
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[6]
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[3]
            , (android.widget.CheckBox) bindings[12]
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[7]
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[2]
            , (android.widget.Button) bindings[16]
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[14]
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[15]
            , (gov.valbenix.iam.tacsdk.widget.CountDownTextView) bindings[13]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.CheckBox) bindings[11]
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[8]
            );
        // Each bound view's tag is cleared once it has been mapped to its field.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tacsdkEffectPeriod.setTag(null);
        this.tacsdkIdcardDateBegin.setTag(null);
        this.tacsdkIdcardDateEnd.setTag(null);
        this.tacsdkIdcardNumber.setTag(null);
        this.tacsdkMobile.setTag(null);
        this.tacsdkNatureName.setTag(null);
        this.tacsdkVerifyCode.setTag(null);
        // Stores this binding on the root view so that a later bind or lookup on that view finds
        // this instance.
        setRootTag(root);
        // Queues the first full pass, which is also the pass that installs the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping any other bits, which loses nothing: every
                // per-field mask such as 0xc1 contains 0x80, so 0x80 & 0xc1 = 0x80 and all six
                // fields are re-read.
                mDirtyFlags = 0x80L;
        }
        // Schedules executeBindings instead of running it now, so several invalidations in a row
        // collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, even one from a field change not yet consumed, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // vm is the only variable this layout declares; any other id returns false so the caller
        // knows nothing was set.
        if (BR.vm == variableId) {
            setVm((gov.valbenix.iam.tacsdk.ui.vm.NatureRegisterVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable gov.valbenix.iam.tacsdk.ui.vm.NatureRegisterVm Vm) {
        // The field is written before the bit is set so the next executeBindings sees the new vm;
        // bit 0x40 is part of every per-field mask, so all six fields get re-registered against
        // it.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Tells observers of this binding's vm property, separate from the rebind that follows.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration in executeBindings, so this
        // switch and that method must keep the same numbering; unknown slots return false and
        // cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMobile((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmValidateEndTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmVerifyCode((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmValidateBeginTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmIdNumber((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMobile(android.databinding.ObservableField<java.lang.String> VmMobile, int fieldId) {
        // ObservableField.set notifies with BR._all; returning true makes the base class request a
        // rebind, while any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmValidateEndTime(android.databinding.ObservableField<java.lang.String> VmValidateEndTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmVerifyCode(android.databinding.ObservableField<java.lang.String> VmVerifyCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmValidateBeginTime(android.databinding.ObservableField<java.lang.String> VmValidateBeginTime, int fieldId) {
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
    private boolean onChangeVmName(android.databinding.ObservableField<java.lang.String> VmName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a change arriving during this pass
        // sets bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // vm.mobile.get()
        java.lang.String vmMobileGet = null;
        // vm.verifyCode != null
        boolean vmVerifyCodeJavaLangObjectNull = false;
        // vm.verifyCode
        android.databinding.ObservableField<java.lang.String> vmVerifyCode = null;
        // vm.verifyCode.get()
        java.lang.String vmVerifyCodeGet = null;
        // vm
        gov.valbenix.iam.tacsdk.ui.vm.NatureRegisterVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm.name != null
        boolean vmNameJavaLangObjectNull = false;
        // vm.mobile != null
        boolean vmMobileJavaLangObjectNull = false;
        // vm.validateEndTime != null
        boolean vmValidateEndTimeJavaLangObjectNull = false;
        // vm.idNumber.get()
        java.lang.String vmIdNumberGet = null;
        // vm.name
        android.databinding.ObservableField<java.lang.String> vmName = null;
        // vm.validateEndTime.get()
        java.lang.String vmValidateEndTimeGet = null;
        // vm.validateEndTime
        android.databinding.ObservableField<java.lang.String> vmValidateEndTime = null;
        // vm.name.get()
        java.lang.String vmNameGet = null;
        // vm.mobile
        android.databinding.ObservableField<java.lang.String> vmMobile = null;
        // vm.idNumber != null
        boolean vmIdNumberJavaLangObjectNull = false;
        // vm.validateBeginTime != null
        boolean vmValidateBeginTimeJavaLangObjectNull = false;
        // vm.idNumber
        android.databinding.ObservableField<java.lang.String> vmIdNumber = null;
        // vm.validateBeginTime.get()
        java.lang.String vmValidateBeginTimeGet = null;
        // vm.validateBeginTime
        android.databinding.ObservableField<java.lang.String> vmValidateBeginTime = null;

        // 0xff covers all eight bits; if none is set, no field is read and no view is touched.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 combines vm (0x40), full refresh (0x80) and mobile (0x1); for example a setVm
            // alone gives 0x40 & 0xc1 = 0x40, so mobile is read again from the new vm.
            if ((dirtyFlags & 0xc1L) != 0) {

                    // Reset to null first so that when the vm is null, slot 0 is registered with
                    // null and no longer listens to the old vm's field.
                    vmMobile = null;
                    // read vm != null
                    vmJavaLangObjectNull = (vm) != (null);
                    if (vmJavaLangObjectNull) {


                        // read vm.mobile
                        vmMobile = vm.mobile;

                        // read vm.mobile != null
                        vmMobileJavaLangObjectNull = (vmMobile) != (null);
                    }
                    // Moves the observer in slot 0 onto the current field, so later changes to it
                    // arrive through onFieldChange with id 0.
                    updateRegistration(0, vmMobile);
                if((dirtyFlags & 0xc1L) != 0) {
                    // Reads the value only when the field exists; otherwise vmMobileGet stays null
                    // and the view is given null.
                    if(vmMobileJavaLangObjectNull) {
                            vmMobileGet = vmMobile.get();
                    }
                }
            }
            // 0xc2 is vm, full refresh or validateEndTime (0x2); the read registers slot 1, as in
            // the mobile block.
            if ((dirtyFlags & 0xc2L) != 0) {

                    vmValidateEndTime = null;
                    // read vm != null
                    vmJavaLangObjectNull = (vm) != (null);
                    if (vmJavaLangObjectNull) {


                        // read vm.validateEndTime
                        vmValidateEndTime = vm.validateEndTime;

                        // read vm.validateEndTime != null
                        vmValidateEndTimeJavaLangObjectNull = (vmValidateEndTime) != (null);
                    }
                    updateRegistration(1, vmValidateEndTime);
                if((dirtyFlags & 0xc2L) != 0) {
                    if(vmValidateEndTimeJavaLangObjectNull) {
                            vmValidateEndTimeGet = vmValidateEndTime.get();
                    }
                }
            }
            // 0xc4 is vm, full refresh or verifyCode (0x4); the read registers slot 2.
            if ((dirtyFlags & 0xc4L) != 0) {

                    vmVerifyCode = null;
                    // read vm != null
                    vmJavaLangObjectNull = (vm) != (null);
                    if (vmJavaLangObjectNull) {


                        // read vm.verifyCode
                        vmVerifyCode = vm.verifyCode;

                        // read vm.verifyCode != null
                        vmVerifyCodeJavaLangObjectNull = (vmVerifyCode) != (null);
                    }
                    updateRegistration(2, vmVerifyCode);
                if((dirtyFlags & 0xc4L) != 0) {
                    if(vmVerifyCodeJavaLangObjectNull) {
                            vmVerifyCodeGet = vmVerifyCode.get();
                    }
                }
            }
            // 0xc8 is vm, full refresh or validateBeginTime (0x8); the read registers slot 3.
            if ((dirtyFlags & 0xc8L) != 0) {

                    vmValidateBeginTime = null;
                    // read vm != null
                    vmJavaLangObjectNull = (vm) != (null);
                    if (vmJavaLangObjectNull) {


                        // read vm.validateBeginTime
                        vmValidateBeginTime = vm.validateBeginTime;

                        // read vm.validateBeginTime != null
                        vmValidateBeginTimeJavaLangObjectNull = (vmValidateBeginTime) != (null);
                    }
                    updateRegistration(3, vmValidateBeginTime);
                if((dirtyFlags & 0xc8L) != 0) {
                    if(vmValidateBeginTimeJavaLangObjectNull) {
                            vmValidateBeginTimeGet = vmValidateBeginTime.get();
                    }
                }
            }
            // 0xd0 is vm, full refresh or idNumber (0x10); the read registers slot 4.
            if ((dirtyFlags & 0xd0L) != 0) {

                    vmIdNumber = null;
                    // read vm != null
                    vmJavaLangObjectNull = (vm) != (null);
                    if (vmJavaLangObjectNull) {


                        // read vm.idNumber
                        vmIdNumber = vm.idNumber;

                        // read vm.idNumber != null
                        vmIdNumberJavaLangObjectNull = (vmIdNumber) != (null);
                    }
                    updateRegistration(4, vmIdNumber);
                if((dirtyFlags & 0xd0L) != 0) {
                    if(vmIdNumberJavaLangObjectNull) {
                            vmIdNumberGet = vmIdNumber.get();
                    }
                }
            }
            // 0xe0 is vm, full refresh or name (0x20); the read registers slot 5.
            if ((dirtyFlags & 0xe0L) != 0) {

                    vmName = null;
                    // read vm != null
                    vmJavaLangObjectNull = (vm) != (null);
                    if (vmJavaLangObjectNull) {


                        // read vm.name
                        vmName = vm.name;

                        // read vm.name != null
                        vmNameJavaLangObjectNull = (vmName) != (null);
                    }
                    updateRegistration(5, vmName);
                if((dirtyFlags & 0xe0L) != 0) {
                    if(vmNameJavaLangObjectNull) {
                            vmNameGet = vmName.get();
                    }
                }
            }
        }
        // Each view is written under the same mask that guarded its read, so a view receives text
        // only in a pass that just fetched its value.
        if ((dirtyFlags & 0xc8L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tacsdkIdcardDateBegin, vmValidateBeginTimeGet);
        }
        // The watchers are attached only when bit 0x80 is set, that is after invalidateAll; a
        // setVm alone does not reattach them, which is fine because each listener reads mVm at the
        // moment of the edit.
        if ((dirtyFlags & 0x80L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tacsdkIdcardDateBegin, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tacsdkIdcardDateBeginandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tacsdkIdcardDateEnd, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tacsdkIdcardDateEndandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tacsdkIdcardNumber, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tacsdkIdcardNumberandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tacsdkMobile, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tacsdkMobileandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tacsdkNatureName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tacsdkNatureNameandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tacsdkVerifyCode, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tacsdkVerifyCodeandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tacsdkIdcardDateEnd, vmValidateEndTimeGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tacsdkIdcardNumber, vmIdNumberGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tacsdkMobile, vmMobileGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tacsdkNatureName, vmNameGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tacsdkVerifyCode, vmVerifyCodeGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.mobile
        flag 1 (0x2L): vm.validateEndTime
        flag 2 (0x4L): vm.verifyCode
        flag 3 (0x8L): vm.validateBeginTime
        flag 4 (0x10L): vm.idNumber
        flag 5 (0x20L): vm.name
        flag 6 (0x40L): vm
        flag 7 (0x80L): null
    flag mapping end*/
}
