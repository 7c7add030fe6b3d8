/*
 * Binds the name and ID-number inputs of a NatureForgetPwdVm form in both directions.
 * executeBindings writes vm.name and vm.idNo into tacsdkNatureName and tacsdkUserId, and two
 * inverse listeners push typed text back into those fields. Changes reach the views only through
 * mDirtyFlags bits, which setVm, invalidateAll and the field callbacks set and executeBindings
 * consumes. Registration slot 0 watches vm.idNo and slot 1 watches vm.name. The cert-type field
 * and the two buttons are only located, never bound.
 */
package gov.valbenix.iam.tacsdk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import gov.valbenix.iam.tacsdk.BR;
import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.ui.vm.NatureForgetPwdVm;
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;

public class FragmentNatureForgetPwdHomeFrgBindingImpl extends FragmentNatureForgetPwdHomeFrgBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Id-only views take slots 3, 4 and 5. tacsdk_cert_type gets a view reference but no text
        // binding or watcher.
        sViewsWithIds.put(R.id.tacsdk_cert_type, 3);
        sViewsWithIds.put(R.id.tacsdk_forget_password_by_phone, 4);
        sViewsWithIds.put(R.id.tacsdk_forget_password_by_face, 5);
    }
    /**
     * Writes the name view's text into vm.name, or drops it if vm or vm.name is null. Through
     * registration slot 1 the set marks bit 0x2.
     */
    private InverseBindingListener tacsdkNatureNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.name.get()
            //         is vm.name.set((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(tacsdkNatureName);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.name != null
            boolean vmNameJavaLangObjectNull = false;
            // vm.name
            ObservableField<String> vmName = null;
            // vm
            NatureForgetPwdVm vm = mVm;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {

                vmName = vm.name;

                vmNameJavaLangObjectNull = (vmName) != (null);
                if (vmNameJavaLangObjectNull) {

                    vmName.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Writes the user-id view's text into vm.idNo under the same null rule. Through registration
     * slot 0 the set marks bit 0x1.
     */
    private InverseBindingListener tacsdkUserIdandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.idNo.get()
            //         is vm.idNo.set((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(tacsdkUserId);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.idNo
            ObservableField<String> vmIdNo = null;
            // vm.idNo != null
            boolean vmIdNoJavaLangObjectNull = false;
            // vm
            NatureForgetPwdVm vm = mVm;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {

                vmIdNo = vm.idNo;

                vmIdNoJavaLangObjectNull = (vmIdNo) != (null);
                if (vmIdNoJavaLangObjectNull) {

                    vmIdNo.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    // 0x1 = vm.idNo, 0x2 = vm.name, 0x4 = vm, 0x8 = full rebind
    private long mDirtyFlags = -1L;
    /**
     * Root LinearLayout from slot 0. The shown code uses it only to clear its tag.
     */
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentNatureForgetPwdHomeFrgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, the name and user-id views in 1 and 2, and the three id-only views
        // in 3 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentNatureForgetPwdHomeFrgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the base constructor's parameter order. That order is cert type 3,
        // face button 5, phone button 4, name 1 and user id 2, which matches the ids placed in
        // sViewsWithIds.
        super(bindingComponent, root, 2
            , (InfoItemEdit) bindings[3]
            , (Button) bindings[5]
            , (Button) bindings[4]
            , (InfoItemEdit) bindings[1]
            , (InfoItemEdit) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tacsdkNatureName.setTag(null);
        this.tacsdkUserId.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts at -1, and this call narrows it to 0x8 and schedules the first pass,
        // in which both texts are loaded and both watchers attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone satisfies the 0xd, 0xe and 0x8 tests in executeBindings, so every view
                // this binding manages is refreshed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any bit, set by any of the marking paths, is still
            // waiting.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.vm is handled. Other ids return false and change nothing.
        if (BR.vm == variableId) {
            setVm((NatureForgetPwdVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable NatureForgetPwdVm Vm) {
        // The 0x4 bit makes the next pass re-read vm.idNo and vm.name and move both registrations
        // onto the new vm's fields, or clear them when Vm is null.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids must match updateRegistration in executeBindings: 0 is vm.idNo and 1 is vm.name. Any
        // other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIdNo((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeVmName((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIdNo(ObservableField<String> VmIdNo, int fieldId) {
        // Marks bit 0x1 only for BR._all, the id that ObservableField.set reports. Other ids leave
        // the flags untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmName(ObservableField<String> VmName, int fieldId) {
        // Same rule for vm.name, which sets bit 0x2.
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
            // Taking and zeroing the flags inside the lock means bits set during this pass survive
            // for the next one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field values
        String vmIdNoGet = null;
        String vmNameGet = null;
        // observable fields
        ObservableField<String> vmIdNo = null;
        ObservableField<String> vmName = null;
        // vm
        NatureForgetPwdVm vm = mVm;

        if ((dirtyFlags & 0xfL) != 0) {

                // 0xd = 0x1 | 0x4 | 0x8. For example, setVm leaves 0x4, which passes both this
                // test and the 0xe test below, so both fields are re-read. A set on vm.name alone
                // gives 0x2 and skips this block.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (vm != null) {
                            // read vm.idNo
                            vmIdNo = vm.idNo;
                        }
                        // Runs with a null field too, so a stale listener on an old vm.idNo is
                        // removed.
                        updateRegistration(0, vmIdNo);

                        if (vmIdNo != null) {
                            // read vm.idNo.get()
                            vmIdNoGet = vmIdNo.get();
                        }
                }
                // 0xe = 0x2 | 0x4 | 0x8 selects the name field.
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
        if ((dirtyFlags & 0xeL) != 0) {

            // A null vm or vm.name gives null, which empties the view. Text equal to what is shown
            // is not set again, so values written by the inverse listener do not echo back.
            TextViewBindingAdapter.setText(this.tacsdkNatureName, vmNameGet);
        }
        // Watchers are attached only on a full rebind. They read mVm when they fire, so a later
        // setVm needs no new watchers.
        if ((dirtyFlags & 0x8L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.tacsdkNatureName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tacsdkNatureNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tacsdkUserId, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tacsdkUserIdandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Uses the same 0xd condition under which vmIdNoGet was read, so the value is never
            // stale null from a skipped read.
            TextViewBindingAdapter.setText(this.tacsdkUserId, vmIdNoGet);
        }
    }
}
