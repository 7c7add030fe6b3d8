/*
 * Keeps a two-field form and a NatureForgetPwdVm in step in both directions. executeBindings
 * copies vm.verifyCode and vm.desensitizationMobilePhone into the tacsdkVerifyCode and
 * tacsdkMobile views, and two InverseBindingListeners write user edits back into the same fields.
 * setVm, the field-change callbacks and invalidateAll only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits and refreshes only the views whose
 * bits are set. Registration slots 0 and 1 route later sets on either ObservableField to
 * onFieldChange, which schedules another pass.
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
import gov.valbenix.iam.tacsdk.widget.CountDownTextView;
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;

public class FragmentNatureForgetPwdByphoneFrgBindingImpl extends FragmentNatureForgetPwdByphoneFrgBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views that have ids but no binding expressions get fixed slots 3 and 4 in the array that
        // mapBindings fills. Slot 0 is the root layout, and slots 1 and 2 hold the two text views
        // that carry bindings.
        sViewsWithIds.put(R.id.tacsdk_send_verify_code, 3);
        sViewsWithIds.put(R.id.tacsdk_next_step, 4);
    }
    /**
     * Copies the mobile view's text into vm.desensitizationMobilePhone. If vm or that field is
     * null, the edit is dropped and the model is unchanged. Once the field is registered in slot
     * 1, this set reaches onFieldChange and marks bit 0x2 for the next pass.
     */
    private InverseBindingListener tacsdkMobileandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.desensitizationMobilePhone.get()
            //         is vm.desensitizationMobilePhone.set((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(tacsdkMobile);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.desensitizationMobilePhone
            ObservableField<String> vmDesensitizationMobilePhone = null;
            // vm.desensitizationMobilePhone != null
            boolean vmDesensitizationMobilePhoneJavaLangObjectNull = false;
            // vm
            NatureForgetPwdVm vm = mVm;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {

                vmDesensitizationMobilePhone = vm.desensitizationMobilePhone;

                vmDesensitizationMobilePhoneJavaLangObjectNull = (vmDesensitizationMobilePhone) != (null);
                if (vmDesensitizationMobilePhoneJavaLangObjectNull) {

                    vmDesensitizationMobilePhone.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the verify-code view's text into vm.verifyCode, with the same null rule as the mobile
     * listener. Through registration slot 0 the set marks bit 0x1.
     */
    private InverseBindingListener tacsdkVerifyCodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.verifyCode.get()
            //         is vm.verifyCode.set((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(tacsdkVerifyCode);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.verifyCode
            ObservableField<String> vmVerifyCode = null;
            // vm.verifyCode != null
            boolean vmVerifyCodeJavaLangObjectNull = false;
            // vm
            NatureForgetPwdVm vm = mVm;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {

                vmVerifyCode = vm.verifyCode;

                vmVerifyCodeJavaLangObjectNull = (vmVerifyCode) != (null);
                if (vmVerifyCodeJavaLangObjectNull) {

                    vmVerifyCode.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    // 0x1 = vm.verifyCode, 0x2 = vm.desensitizationMobilePhone, 0x4 = vm, 0x8 = full rebind
    private long mDirtyFlags = -1L;
    /**
     * Root LinearLayout taken from slot 0. The shown code uses it only to clear its tag.
     */
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentNatureForgetPwdByphoneFrgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, the two text views with bindings, and the two id-only views listed
        // in sViewsWithIds. sIncludes is null, so no included sub-layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentNatureForgetPwdByphoneFrgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable registration slots. It matches ids 0 and 1, which
        // updateRegistration and onFieldChange use.
        super(bindingComponent, root, 2
            , (InfoItemEdit) bindings[1]
            , (Button) bindings[4]
            , (CountDownTextView) bindings[3]
            , (InfoItemEdit) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Tags on the root and on the two views with bindings are cleared once mapBindings has
        // located them.
        this.mboundView0.setTag(null);
        this.tacsdkMobile.setTag(null);
        this.tacsdkVerifyCode.setTag(null);
        // Links this binding to the root view so that later lookups from the view return it.
        setRootTag(root);
        // Schedules the first full pass. mDirtyFlags starts at -1 (all bits set), so
        // hasPendingBindings already reports true before this call narrows the flags to 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 alone passes every mask in executeBindings (0xd,
                // 0xe, 0x8), so both texts are reloaded and both text watchers are attached again.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a vm change that has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the vm variable is recognised. Any other id leaves the binding untouched and
        // returns false, so the caller can tell the variable was not applied.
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
        // The field is assigned outside the lock. Bit 0x4 makes executeBindings re-read both
        // observable fields and move both registrations onto the new vm's fields.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding's @Bindable vm property about the change before the
        // rebind is requested.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These slot ids must match those in executeBindings: 0 is vm.verifyCode and 1 is
        // vm.desensitizationMobilePhone. Unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmVerifyCode((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeVmDesensitizationMobilePhone((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmVerifyCode(ObservableField<String> VmVerifyCode, int fieldId) {
        // Only whole-field notifications (BR._all, which ObservableField.set sends) mark bit 0x1.
        // Any other property id returns false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDesensitizationMobilePhone(ObservableField<String> VmDesensitizationMobilePhone, int fieldId) {
        // Same rule as for the verify code, but it marks bit 0x2 for the mobile field.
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
            // The flags are copied and cleared under the lock. A change that arrives while the
            // views are being updated therefore sets fresh bits and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field values
        String vmVerifyCodeGet = null;
        String vmDesensitizationMobilePhoneGet = null;
        // observable fields
        ObservableField<String> vmDesensitizationMobilePhone = null;
        ObservableField<String> vmVerifyCode = null;
        // vm
        NatureForgetPwdVm vm = mVm;

        // 0xf covers all four bits. With none set, neither observable field is read.
        if ((dirtyFlags & 0xfL) != 0) {

                // 0xd = 0x1 | 0x4 | 0x8, so the verify-code text is refreshed when that field
                // changed, the vm was replaced, or a full rebind was requested. For example, a set
                // on vm.desensitizationMobilePhone alone gives 0x2, which fails this test and
                // leaves the verify-code view alone.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (vm != null) {
                            // read vm.verifyCode
                            vmVerifyCode = vm.verifyCode;
                        }
                        // Runs even when vmVerifyCode is null, so the listener on a previous vm's
                        // field is dropped when vm becomes null or is swapped.
                        updateRegistration(0, vmVerifyCode);

                        if (vmVerifyCode != null) {
                            // read vm.verifyCode.get()
                            vmVerifyCodeGet = vmVerifyCode.get();
                        }
                }
                // 0xe = 0x2 | 0x4 | 0x8 is the mobile-field counterpart of the test above.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (vm != null) {
                            // read vm.desensitizationMobilePhone
                            vmDesensitizationMobilePhone = vm.desensitizationMobilePhone;
                        }
                        updateRegistration(1, vmDesensitizationMobilePhone);

                        if (vmDesensitizationMobilePhone != null) {
                            // read vm.desensitizationMobilePhone.get()
                            vmDesensitizationMobilePhoneGet = vmDesensitizationMobilePhone.get();
                        }
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A null vm or field leaves the value null, which empties the view. When the text came
            // from the inverse listener, the adapter finds equal contents and does not set it
            // again, so an edit does not loop back into the view.
            TextViewBindingAdapter.setText(this.tacsdkMobile, vmDesensitizationMobilePhoneGet);
        }
        // Watchers are attached only on a full rebind, so setVm alone (0x4) keeps the existing
        // ones. Each watcher reads mVm when it fires, so it follows a new vm without being
        // attached again.
        if ((dirtyFlags & 0x8L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.tacsdkMobile, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tacsdkMobileandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tacsdkVerifyCode, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tacsdkVerifyCodeandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.tacsdkVerifyCode, vmVerifyCodeGet);
        }
    }
}
