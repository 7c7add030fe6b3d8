/*
 * Two-way binds the tacsdk_frg_nature_register layout to a NatureRegisterVm. Of the many views the
 * base class holds, only tacsdkIdcardNumber and tacsdkNatureName are wired to data, from
 * vm.idNumber and vm.name, and text typed into them is copied back. Bits in mDirtyFlags, guarded
 * by synchronized(this), record what changed: setVm, the field-change callbacks and invalidateAll
 * set them and request a rebind. executeBindings takes and clears the bits and refreshes only the
 * affected views. The constructor ends with invalidateAll, so the first pass reads both fields and
 * installs the text watchers.
 */
package gov.valbenix.iam.tacsdk.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import gov.valbenix.iam.tacsdk.BR;
import gov.valbenix.iam.tacsdk.R;

public class TacsdkFrgNatureRegisterBindingImpl extends TacsdkFrgNatureRegisterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 5 through 18 of the bindings array are located by these view ids; slots 0 to 4
        // (the two LinearLayouts, the name and ID-number inputs and the effect-period row) are not
        // in this table.
        sViewsWithIds.put(R.id.tacsdk_titlebar, 5);
        sViewsWithIds.put(R.id.tacsdk_cert_type, 6);
        sViewsWithIds.put(R.id.tacsdk_idcard_date_begin, 7);
        sViewsWithIds.put(R.id.tacsdk_idcard_date_end, 8);
        sViewsWithIds.put(R.id.tacsdk_five, 9);
        sViewsWithIds.put(R.id.tacsdk_ten, 10);
        sViewsWithIds.put(R.id.tacsdk_twenty, 11);
        sViewsWithIds.put(R.id.tacsdk_long_period, 12);
        sViewsWithIds.put(R.id.tacsdk_cert_nation, 13);
        sViewsWithIds.put(R.id.tacsdk_mobile, 14);
        sViewsWithIds.put(R.id.tacsdk_password, 15);
        sViewsWithIds.put(R.id.tacsdk_password_confirm, 16);
        sViewsWithIds.put(R.id.tacsdk_register_protocol, 17);
        sViewsWithIds.put(R.id.tacsdk_register, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * This second LinearLayout is used only to clear its tag in the constructor; nothing is bound
     * to it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener tacsdkIdcardNumberandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.idNumber.get()
            //         is vm.idNumber.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tacsdkIdcardNumber);
            // localize variables for thread safety
            // vm.idNumber != null
            boolean vmIdNumberJavaLangObjectNull = false;
            // vm
            gov.valbenix.iam.tacsdk.ui.vm.NatureRegisterVm vm = mVm;
            // vm.idNumber
            android.databinding.ObservableField<java.lang.String> vmIdNumber = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;



            // The ID-number view's text reaches vm.idNumber only when the vm and that field are
            // both non-null; otherwise typed text never reaches the model.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmIdNumber = vm.idNumber;

                vmIdNumberJavaLangObjectNull = (vmIdNumber) != (null);
                if (vmIdNumberJavaLangObjectNull) {




                    // When the value differs, set notifies observers, which reach
                    // onChangeVmIdNumber through id 0, set flag 0x1 and queue a rebind.
                    vmIdNumber.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private android.databinding.InverseBindingListener tacsdkNatureNameandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.name.get()
            //         is vm.name.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tacsdkNatureName);
            // localize variables for thread safety
            // vm.name
            android.databinding.ObservableField<java.lang.String> vmName = null;
            // vm.name != null
            boolean vmNameJavaLangObjectNull = false;
            // vm
            gov.valbenix.iam.tacsdk.ui.vm.NatureRegisterVm vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;



            // The name view uses the same guard: its text goes to vm.name only when the vm and
            // vm.name are non-null.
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
     * All bits start set until the constructor's invalidateAll replaces them with 0x8.
     */
    private long mDirtyFlags = -1;

    public TacsdkFrgNatureRegisterBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests 19 slots, indices 0 to 18: slots 0 to 4 are the views listed above, and 5 to 18
        // come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private TacsdkFrgNatureRegisterBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares 2 local observable ids, idNumber as 0 and name as 1; views go in the parent's
        // parameter order, so slot numbers jump around, for example cert nation from slot 13 and
        // cert type from slot 6.
        super(bindingComponent, root, 2
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[13]
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.CheckBox) bindings[9]
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[7]
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[8]
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[3]
            , (android.widget.CheckBox) bindings[12]
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[14]
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[2]
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[15]
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[16]
            , (android.widget.Button) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.CheckBox) bindings[10]
            , (gov.valbenix.iam.tacsdk.widget.TitlebarView) bindings[5]
            , (android.widget.CheckBox) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Tags are cleared on the five views taken from slots 0 to 4.
        this.mboundView1.setTag(null);
        this.tacsdkEffectPeriod.setTag(null);
        this.tacsdkIdcardNumber.setTag(null);
        this.tacsdkNatureName.setTag(null);
        setRootTag(root);
        // Sets 0x8 and queues the first pass, which reads both fields and installs the text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x8, which masks 0xd and 0xe both contain, so the next
                // pass refreshes both inputs and reattaches the watchers.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any flag is set, for example after a field change that has not
            // been bound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.vm is handled; any other id returns false without using the value, and a value
        // of another type under BR.vm fails the cast with ClassCastException.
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
        this.mVm = Vm;
        synchronized(this) {
            // Flag 0x4 lies in both 0xd and 0xe, so a new or repeated vm re-reads and re-registers
            // both fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 match the updateRegistration calls for vm.idNumber and vm.name; any other id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIdNumber((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIdNumber(android.databinding.ObservableField<java.lang.String> VmIdNumber, int fieldId) {
        switch (fieldId) {
            // Only BR._all, the id ObservableField.set reports, marks idNumber dirty with 0x1;
            // other ids leave the flags unchanged and return false.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmName(android.databinding.ObservableField<java.lang.String> VmName, int fieldId) {
        switch (fieldId) {
            // Name changes set 0x2 under the same BR._all rule.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change arriving mid-pass sets new
        // bits and queues another pass instead of being cleared.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // vm.idNumber.get()
        java.lang.String vmIdNumberGet = null;
        // vm.name.get()
        java.lang.String vmNameGet = null;
        // vm
        gov.valbenix.iam.tacsdk.ui.vm.NatureRegisterVm vm = mVm;
        // vm.idNumber
        android.databinding.ObservableField<java.lang.String> vmIdNumber = null;
        // vm.name
        android.databinding.ObservableField<java.lang.String> vmName = null;



        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd is idNumber 0x1, vm 0x4 and 0x8; for example, flags 0x2 after a name edit
                // give 0x2 & 0xd = 0, so the ID number is not re-read.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (vm != null) {
                        // read vm.idNumber
                        vmIdNumber = vm.idNumber;
                    }
                    // Runs even when the field is null, so a field from a previously set vm stops
                    // being observed under id 0.
                    updateRegistration(0, vmIdNumber);

                    if (vmIdNumber != null) {
                        // read vm.idNumber.get()
                        vmIdNumberGet = vmIdNumber.get();
                    }
                }

                // 0xe is name 0x2, vm 0x4 and 0x8; flags 0x4 after setVm run both blocks.
                if ((dirtyFlags & 0xeL) != 0) {
                    if (vm != null) {
                        // read vm.name
                        vmName = vm.name;
                    }
                    updateRegistration(1, vmName);

                    if (vmName != null) {
                        // read vm.name.get()
                        vmNameGet = vmName.get();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // A null vm or null field leaves vmIdNumberGet null, and null is written to the view.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tacsdkIdcardNumber, vmIdNumberGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Only passes carrying 0x8, the first one and any after invalidateAll, attach the
            // watchers that drive the two inverse listeners.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tacsdkIdcardNumber, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tacsdkIdcardNumberandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tacsdkNatureName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tacsdkNatureNameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The name is written after the watchers are attached and the ID number before them;
            // both happen on the first pass.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tacsdkNatureName, vmNameGet);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): vm.idNumber
        flag 1 (0x2L): vm.name
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
