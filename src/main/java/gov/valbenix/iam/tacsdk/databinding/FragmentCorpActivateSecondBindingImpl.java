/*
 * Keeps the mobile and verification-code edits in two-way sync with vm.mobile and vm.verifyCode. A
 * four-bit dirty mask records what changed: setVm, field-change callbacks and invalidateAll set
 * bits and request a rebind. executeBindings takes the mask, moves observers onto the current
 * fields, and pushes their values into the edits. Typed text flows back through two
 * InverseBindingListeners that write into the same fields. The mask starts at -1, so
 * hasPendingBindings reports work even before the first pass.
 */
package gov.valbenix.iam.tacsdk.databinding;

import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import gov.valbenix.iam.tacsdk.BR;
import gov.valbenix.iam.tacsdk.R;

public class FragmentCorpActivateSecondBindingImpl extends FragmentCorpActivateSecondBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists only views that have no binding expression, keyed by id, with their slot in the
        // bindings array: the send-code widget is slot 3 and the next button is slot 4. Slots 0 to
        // 2 hold the root and the two bound edits, which mapBindings finds through their binding
        // tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tacsdk_send_verify_code, 3);
        sViewsWithIds.put(R.id.tacsdk_next, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener tacsdkMobileandroidTextAttrChanged = new InverseBindingListener() {
        // Reads the edit's current text and stores it in vm.mobile. If either vm or vm.mobile is
        // null, the edit is dropped. Setting the field sets bit 0x1 and causes a rebind that
        // writes the text back; TextViewBindingAdapter.setText leaves the view alone when the text
        // is unchanged, so this does not loop.
        @Override
        public void onChange() {
            // Inverse of vm.mobile.get()
            //         is vm.mobile.set((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(tacsdkMobile);
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            gov.valbenix.iam.tacsdk.ui.vm.CorpActiviteVm vm = mVm;
            // vm.mobile != null
            boolean vmMobileJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {

                vmMobileJavaLangObjectNull = (vm.mobile) != (null);
                if (vmMobileJavaLangObjectNull) {

                    vm.mobile.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener tacsdkVerifyCodeandroidTextAttrChanged = new InverseBindingListener() {
        // Same as the mobile listener, but for the verification-code edit and vm.verifyCode. Typed
        // text is lost while vm or vm.verifyCode is null.
        @Override
        public void onChange() {
            // Inverse of vm.verifyCode.get()
            //         is vm.verifyCode.set((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(tacsdkVerifyCode);
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            gov.valbenix.iam.tacsdk.ui.vm.CorpActiviteVm vm = mVm;
            // vm.verifyCode != null
            boolean vmVerifyCodeJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {

                vmVerifyCodeJavaLangObjectNull = (vm.verifyCode) != (null);
                if (vmVerifyCodeJavaLangObjectNull) {

                    vm.verifyCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // Dirty Flag
    private  long mDirtyFlags = -1L;

    /**
     * mapBindings fills a five-slot array: root, the two bound edits and the two id-only views.
     */
    public FragmentCorpActivateSecondBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentCorpActivateSecondBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the two observer slots, 0 for vm.mobile and 1 for
        // vm.verifyCode. The array order is not the order of the parameters: mobile is slot 1,
        // next is 4, send code is 3, and verify code is 2.
        super(bindingComponent, root, 2
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[1]
            , (android.widget.Button) bindings[4]
            , (gov.valbenix.iam.tacsdk.widget.CountDownTextView) bindings[3]
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The binding tags are cleared once the views have been mapped; only the root and the two
        // bound edits carried them.
        this.mboundView0.setTag(null);
        this.tacsdkMobile.setTag(null);
        this.tacsdkVerifyCode.setTag(null);
        setRootTag(root);
        // Queues the first full pass, so the edits get their initial text and their watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. Bit 0x8 alone forces everything, because every test in
                // executeBindings (0xf, 0xd, 0xe, 0x8) includes it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // Returns false for any id other than BR.vm, telling the caller the variable does not
        // belong to this layout.
        if (BR.vm == variableId) {
            setVm((gov.valbenix.iam.tacsdk.ui.vm.CorpActiviteVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable gov.valbenix.iam.tacsdk.ui.vm.CorpActiviteVm Vm) {
        // Only stores the view model and sets bit 0x4. Observers on the old view model's fields
        // are moved later, by updateRegistration in executeBindings. Bit 0x4 is in both the 0xd
        // and 0xe tests, so both fields are read again.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for mobile, 1 for verifyCode. A
        // true result tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMobile((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmVerifyCode((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMobile(android.databinding.ObservableField<java.lang.String> VmMobile, int fieldId) {
        switch (fieldId) {
            // ObservableField.set reports its change as BR._all. Any other id returns false, and
            // no rebind happens.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmVerifyCode(android.databinding.ObservableField<java.lang.String> VmVerifyCode, int fieldId) {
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
            // The mask is read and cleared under the lock. A change that arrives during this pass
            // sets fresh bits and gets a pass of its own instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // vm.verifyCode.get()
        java.lang.String vmVerifyCodeGet = null;
        // vm.mobile
        android.databinding.ObservableField<java.lang.String> vmMobile = null;
        // vm
        gov.valbenix.iam.tacsdk.ui.vm.CorpActiviteVm vm = mVm;
        // vm.mobile.get()
        java.lang.String vmMobileGet = null;
        // vm.verifyCode
        android.databinding.ObservableField<java.lang.String> vmVerifyCode = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1, 0x4 and 0x8 together: the mobile field is read again if it changed, if
            // the view model was replaced, or on a full invalidate. For example, an edit to the
            // code alone leaves mask 0x2, so this block is skipped.
            if ((dirtyFlags & 0xdL) != 0) {
                    // read vm.mobile
                    vmMobile = (vm != null) ? vm.mobile : null;

                    // Moves the slot-0 observer to the current field and drops any registration on
                    // an earlier field. A null field just drops the old one.
                    updateRegistration(0, vmMobile);


                    if (vmMobile != null) {
                        // read vm.mobile.get()
                        vmMobileGet = vmMobile.get();
                    }
            }
            // 0xe is 0x2, 0x4 and 0x8 together, the same rule for the verification code.
            if ((dirtyFlags & 0xeL) != 0) {
                    // read vm.verifyCode
                    vmVerifyCode = (vm != null) ? vm.verifyCode : null;

                    updateRegistration(1, vmVerifyCode);


                    if (vmVerifyCode != null) {
                        // read vm.verifyCode.get()
                        vmVerifyCodeGet = vmVerifyCode.get();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // If vm or vm.mobile is null, vmMobileGet stays null and the edit is given null text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tacsdkMobile, vmMobileGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Watchers are attached only on a full invalidate. They read mVm each time they fire,
            // so a later setVm needs no new watcher.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tacsdkMobile, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tacsdkMobileandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tacsdkVerifyCode, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tacsdkVerifyCodeandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tacsdkVerifyCode, vmVerifyCodeGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.mobile
        flag 1 (0x2L): vm.verifyCode
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
