/*
 * Keeps a phone-based password-reset layout in two-way sync with a CorpForgetPwdVm. The vm's phone
 * and verifyCode ObservableFields are pushed into the tacsdkMobile and tacsdkVerifyCode views, and
 * text typed into those views is written back to the same fields. Shared state is the mDirtyFlags
 * bit set, guarded by synchronized(this). setVm, the field-change callbacks and invalidateAll set
 * bits and request a rebind, and executeBindings takes and clears them, then updates only the
 * views those bits cover. The constructor ends with invalidateAll, so the first pass reads both
 * fields and installs the text watchers.
 */
package gov.valbenix.iam.tacsdk.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import gov.valbenix.iam.tacsdk.BR;
import gov.valbenix.iam.tacsdk.R;

public class TacsdkFragmentCorpForgetPwdByPhoneBindingImpl extends TacsdkFragmentCorpForgetPwdByPhoneBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 3 and 4 of the bindings array are found by these view ids; the constructor casts
        // them to the CountDownTextView and the Button, and neither gets a bound value.
        sViewsWithIds.put(R.id.tacsdk_send_verify_code, 3);
        sViewsWithIds.put(R.id.tacsdk_next_step, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener tacsdkMobileandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.phone.get()
            //         is vm.phone.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tacsdkMobile);
            // localize variables for thread safety
            // vm
            gov.valbenix.iam.tacsdk.ui.vm.CorpForgetPwdVm vm = mVm;
            // vm.phone != null
            boolean vmPhoneJavaLangObjectNull = false;
            // vm.phone
            android.databinding.ObservableField<java.lang.String> vmPhone = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;



            // Text typed into tacsdkMobile reaches vm.phone only when both the vm and its phone
            // field are non-null; with either one null the edit stays in the view and the model is
            // untouched.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmPhone = vm.phone;

                vmPhoneJavaLangObjectNull = (vmPhone) != (null);
                if (vmPhoneJavaLangObjectNull) {

                    // When the value differs, set notifies its observers, which reach
                    // onChangeVmPhone through registration id 1, set flag 0x2 and queue a rebind.
                    vmPhone.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private android.databinding.InverseBindingListener tacsdkVerifyCodeandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.verifyCode.get()
            //         is vm.verifyCode.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tacsdkVerifyCode);
            // localize variables for thread safety
            // vm
            gov.valbenix.iam.tacsdk.ui.vm.CorpForgetPwdVm vm = mVm;
            // vm.verifyCode != null
            boolean vmVerifyCodeJavaLangObjectNull = false;
            // vm.verifyCode
            android.databinding.ObservableField<java.lang.String> vmVerifyCode = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;



            // The verification-code view follows the same guard: its text is written to
            // vm.verifyCode only when the vm and that field are non-null.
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
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows the flags to 0x8.
     */
    private long mDirtyFlags = -1;

    public TacsdkFragmentCorpForgetPwdByPhoneBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for a 5-slot bindings array: slot 0 is the root LinearLayout, 1 and 2 are the two
        // InfoItemEdit inputs, and 3 and 4 are the id-mapped views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TacsdkFragmentCorpForgetPwdByPhoneBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of local observable ids, matching ids 0 and 1 used by
        // updateRegistration and onFieldChange; views are passed in the parent constructor's
        // parameter order, not slot order.
        super(bindingComponent, root, 2
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[1]
            , (android.widget.Button) bindings[4]
            , (gov.valbenix.iam.tacsdk.widget.CountDownTextView) bindings[3]
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared on the root and on the two two-way inputs after mapping.
        this.mboundView0.setTag(null);
        this.tacsdkMobile.setTag(null);
        this.tacsdkVerifyCode.setTag(null);
        setRootTag(root);
        // Sets only flag 0x8 and queues the first executeBindings, which reads both fields and
        // attaches the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x8 alone is enough, because masks 0xd and 0xe both
                // contain it, so the next pass refreshes both views and reattaches the watchers.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a lone field change not yet applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the vm variable is accepted; any other id returns false and the value is ignored,
        // while a value that is not a CorpForgetPwdVm under BR.vm throws ClassCastException at the
        // cast.
        if (BR.vm == variableId) {
            setVm((gov.valbenix.iam.tacsdk.ui.vm.CorpForgetPwdVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable gov.valbenix.iam.tacsdk.ui.vm.CorpForgetPwdVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Flag 0x4 falls inside both 0xd and 0xe, so a new vm, or the same one set again,
            // re-reads and re-registers both fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls: 0 is vm.verifyCode and 1 is vm.phone; any
        // other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmVerifyCode((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmPhone((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmVerifyCode(android.databinding.ObservableField<java.lang.String> VmVerifyCode, int fieldId) {
        switch (fieldId) {
            // Only BR._all, the id ObservableField.set reports, marks verifyCode dirty with 0x1;
            // other property ids leave the flags alone and return false.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmPhone(android.databinding.ObservableField<java.lang.String> VmPhone, int fieldId) {
        switch (fieldId) {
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
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a change arriving while views are
            // being updated sets fresh bits for a later pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // vmVerifyCode.get()
        java.lang.String vmVerifyCodeGet = null;
        // vm.verifyCode
        android.databinding.ObservableField<java.lang.String> vmVerifyCode = null;
        // vm.phone.get()
        java.lang.String vmPhoneGet = null;
        // vm
        gov.valbenix.iam.tacsdk.ui.vm.CorpForgetPwdVm vm = mVm;
        // vm.phone
        android.databinding.ObservableField<java.lang.String> vmPhone = null;



        // 0xf covers all four flags, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd is verifyCode 0x1, vm 0x4 and the initial 0x8; for example, after only a
                // phone edit the flags are 0x2, 0x2 & 0xd is 0, so verifyCode is neither re-read
                // nor rewritten.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (vm != null) {
                        // read vm.verifyCode
                        vmVerifyCode = vm.verifyCode;
                    }
                    // Runs even when vmVerifyCode is null, so a field held by an earlier vm stops
                    // being observed under id 0.
                    updateRegistration(0, vmVerifyCode);

                    if (vmVerifyCode != null) {
                        // read vm.verifyCode.get()
                        vmVerifyCodeGet = vmVerifyCode.get();
                    }
                }

                // 0xe is phone 0x2, vm 0x4 and 0x8; with flags 0x4 from setVm, both this block and
                // the one above run.
                if ((dirtyFlags & 0xeL) != 0) {
                    if (vm != null) {
                        // read vm.phone
                        vmPhone = vm.phone;
                    }
                    updateRegistration(1, vmPhone);

                    if (vmPhone != null) {
                        // read vm.phone.get()
                        vmPhoneGet = vmPhone.get();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            // A null vm or null phone field leaves vmPhoneGet null, and that null is written to
            // the view.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tacsdkMobile, vmPhoneGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only on passes carrying 0x8, the bit set by invalidateAll, so the watchers
            // feeding both inverse listeners are attached on the first pass and after any later
            // invalidateAll.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tacsdkMobile, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tacsdkMobileandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tacsdkVerifyCode, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tacsdkVerifyCodeandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The verification code is written after the watchers are attached, while the phone
            // text above is written before them.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tacsdkVerifyCode, vmVerifyCodeGet);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): vm.verifyCode
        flag 1 (0x2L): vm.phone
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
