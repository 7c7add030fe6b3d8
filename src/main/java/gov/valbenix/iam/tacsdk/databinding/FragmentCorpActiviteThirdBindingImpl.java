/*
 * Binds only the username edit to vm.userName, in both directions. The password, confirm and ok
 * views are exposed as plain references with no expressions. A three-bit mask drives rebinds: 0x1
 * when the userName field changes, 0x2 when the view model is replaced, and 0x4 for a full
 * invalidate. executeBindings clears it, re-registers on the current field and writes its text
 * into the edit.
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

public class FragmentCorpActiviteThirdBindingImpl extends FragmentCorpActiviteThirdBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-only views and their slots: password 2, confirm 3, ok 4. Slot 0 is the root and slot
        // 1 is the username edit, found by its binding tag.
        sViewsWithIds.put(R.id.tacsdk_password, 2);
        sViewsWithIds.put(R.id.tacsdk_password_confirm, 3);
        sViewsWithIds.put(R.id.tacsdk_ok, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener tacsdkUsernameandroidTextAttrChanged = new InverseBindingListener() {
        // Copies the username edit's text into vm.userName. Nothing is stored while vm or
        // vm.userName is null. The resulting field change sets 0x1 and writes the text back; the
        // adapter skips text that is equal, so there is no loop.
        @Override
        public void onChange() {
            // Inverse of vm.userName.get()
            //         is vm.userName.set((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(tacsdkUsername);
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.userName != null
            boolean vmUserNameJavaLangObjectNull = false;
            // vm
            gov.valbenix.iam.tacsdk.ui.vm.CorpActiviteVm vm = mVm;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {

                vmUserNameJavaLangObjectNull = (vm.userName) != (null);
                if (vmUserNameJavaLangObjectNull) {

                    vm.userName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // Dirty Flag
    private  long mDirtyFlags = -1L;

    public FragmentCorpActiviteThirdBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentCorpActiviteThirdBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0 for vm.userName. Note the slot order: ok is 4, password 2,
        // confirm 3, username 1.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[2]
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[3]
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the username edit carries a binding tag among the child views.
        this.tacsdkUsername.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is covered by every test in executeBindings, so this one bit redoes both
                // the text and the watcher.
                mDirtyFlags = 0x4L;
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
        if (BR.vm == variableId) {
            setVm((gov.valbenix.iam.tacsdk.ui.vm.CorpActiviteVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable gov.valbenix.iam.tacsdk.ui.vm.CorpActiviteVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Sets 0x2, which falls inside the 0x7 test, so the next pass reads userName from the
            // new view model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, so any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmUserName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmUserName(android.databinding.ObservableField<java.lang.String> VmUserName, int fieldId) {
        switch (fieldId) {
            // Reacts only to BR._all, the id ObservableField.set reports; other ids need no
            // rebind.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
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
            // Clearing under the lock means changes made during this pass schedule another pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // vm
        gov.valbenix.iam.tacsdk.ui.vm.CorpActiviteVm vm = mVm;
        // vm.userName
        android.databinding.ObservableField<java.lang.String> vmUserName = null;
        // vm.userName.get()
        java.lang.String vmUserNameGet = null;

        // 0x7 covers all three bits. With one field there is no narrower test: any change reads
        // vm.userName again.
        if ((dirtyFlags & 0x7L) != 0) {
                if (vm != null) {
                    // read vm.userName
                    vmUserName = vm.userName;
                }
                // Moves the slot-0 observer to the current field, or just removes it when the
                // field is null.
                updateRegistration(0, vmUserName);


                if (vmUserName != null) {
                    // read vm.userName.get()
                    vmUserNameGet = vmUserName.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // With a null vm or a null field, the edit is set to null text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tacsdkUsername, vmUserNameGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The watcher is attached only on a full invalidate. It reads mVm when it fires, so a
            // view model swap needs no new watcher.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tacsdkUsername, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tacsdkUsernameandroidTextAttrChanged);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.userName
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
