/*
 * Keeps the face-registration form's name and ID-number text views in two-way sync with a
 * NatureRegisterVm. setVm and changes to vm.idNumber or vm.name set bits in mDirtyFlags and
 * request a rebind: 0x1 is the ID number, 0x2 the name, 0x4 the vm and 0x8 a full refresh.
 * executeBindings then re-reads and re-shows only the dirty values. Text watchers added on the
 * first bind run the two inverse listeners, which copy typed text back into the vm's fields, while
 * the button takes no value from vm.
 */
package gov.valbenix.iam.tacsdk.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import gov.valbenix.iam.tacsdk.BR;
import gov.valbenix.iam.tacsdk.R;

public class FragmentNatureRegisterByFaceBindingImpl extends FragmentNatureRegisterByFaceBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the button is looked up by id, into slot 3; slots 1 and 2 are found by binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tacsdk_register_by_face, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener tacsdkIdcardNumberandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Copies the ID-number view's text into vm.idNumber whenever it changes; with no vm or a
        // null field, the text stays only in the view. The set call fires slot 0, marks 0x1 and
        // leads to one rebind, whose setText finds the text unchanged and leaves the view alone.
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
        // Same pattern for the name view and vm.name, which marks 0x2 through slot 1.
        @Override
        public void onChange() {
            // Inverse of vm.name
            //         is vm.name.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tacsdkNatureName);
            // vm
            gov.valbenix.iam.tacsdk.ui.vm.NatureRegisterVm vm = mVm;
            // vm.name
            android.databinding.ObservableField<java.lang.String> vmName = null;

            if (vm != null) {
                // read vm.name
                vmName = vm.name;
                if (vmName != null) {
                    vmName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentNatureRegisterByFaceBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 4 slots: 0 is the root LinearLayout, 1 the name view, 2 the ID-number
        // view and 3 the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentNatureRegisterByFaceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots are used: 0 for vm.idNumber and 1 for vm.name. Following the parent
        // constructor's parameter order, bindings[2] becomes tacsdkIdcardNumber and bindings[1]
        // becomes tacsdkNatureName.
        super(bindingComponent, root, 2
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[2]
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[1]
            , (android.widget.Button) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tacsdkIdcardNumber.setTag(null);
        this.tacsdkNatureName.setTag(null);
        setRootTag(root);
        // Starts with only the full-refresh bit 0x8 set and schedules the first bind, which
        // installs the watchers and shows both fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first bind, and again after any unbound
            // setVm or field change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // vm is the only known variable; any other id returns false, and a value of the wrong type
        // throws ClassCastException.
        if (BR.vm == variableId) {
            setVm((gov.valbenix.iam.tacsdk.ui.vm.NatureRegisterVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable gov.valbenix.iam.tacsdk.ui.vm.NatureRegisterVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 is part of both field masks, 0xd and 0xe, so a new vm makes both fields
            // re-register and re-display.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot ids match updateRegistration in executeBindings: 0 is vm.idNumber and 1 is
        // vm.name. A true result makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIdNumber((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIdNumber(android.databinding.ObservableField<java.lang.String> VmIdNumber, int fieldId) {
        // Only BR._all, the id that ObservableField.set notifies with, marks the field dirty; any
        // other id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
        }
    private boolean onChangeVmName(android.databinding.ObservableField<java.lang.String> VmName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
        }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshots and clears the flags under the lock, so a change made while the views are
            // being updated is kept for the next pass.
            mDirtyFlags = 0;
        }
        // vm
        gov.valbenix.iam.tacsdk.ui.vm.NatureRegisterVm vm = mVm;
        // vm.idNumber
        android.databinding.ObservableField<java.lang.String> vmIdNumber = null;
        // vm.idNumber.get()
        java.lang.String vmIdNumberGet = null;
        // vm.name.get()
        java.lang.String vmNameGet = null;
        // vm.name
        android.databinding.ObservableField<java.lang.String> vmName = null;


        // 0xf is every flag; 0xd is 0x8|0x4|0x1 and 0xe is 0x8|0x4|0x2. For example, typing in the
        // name view leaves only 0x2 set, so only the 0xe block runs and only tacsdkNatureName is
        // re-set.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                        if (vm != null) {
                            // read vm.idNumber
                            vmIdNumber = vm.idNumber;
                        }
                        // Moves slot 0 to the field object the current vm holds and drops the old
                        // one. With no vm, nothing is observed and the view is given null text.
                        updateRegistration(0, vmIdNumber);


                        if (vmIdNumber != null) {
                            // read vm.idNumber.get()
                            vmIdNumberGet = vmIdNumber.get();
                        }
            }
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
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tacsdkIdcardNumber, vmIdNumberGet);
        }
        // The watchers are installed only on a full refresh (0x8), not on setVm. They keep working
        // across vm changes because each listener reads mVm when it runs.
        if ((dirtyFlags & 0x8L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tacsdkIdcardNumber, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tacsdkIdcardNumberandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tacsdkNatureName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tacsdkNatureNameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tacsdkNatureName, vmNameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.idNumber
        flag 1 (0x2L): vm.name
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
