/*
 * Keeps the corp forgot-password home views in sync with a CorpForgetPwdVm through one long of
 * dirty bits. Bits 0x1 to 0x10 stand for the observable fields corpType, creditCode, corpCertType,
 * idNumber and isShowCertType. Bit 0x20 means a new view model was set, and bit 0x40 means a full
 * invalidate. onChange handlers and setVm set bits and request a rebind. executeBindings then
 * takes a snapshot of the bits, clears them, re-reads only the affected fields and pushes the
 * values into the views. Two InverseBindingListeners carry the text typed into the credit code and
 * user id views back into the view model.
 */
package gov.valbenix.iam.tacsdk.databinding;

import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import gov.valbenix.iam.tacsdk.BR;
import gov.valbenix.iam.tacsdk.R;

public class FragmentCorpForgetPwdHomeFrgBindingImpl extends FragmentCorpForgetPwdHomeFrgBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two buttons have no binding expressions, so they are found by id and land at slots 5
        // and 6 of the bindings array. The views at slots 0 to 4 are found through their tags
        // instead, which the constructor then clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tacsdk_forget_password_by_phone, 5);
        sViewsWithIds.put(R.id.tacsdk_forget_password_by_face, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentCorpForgetPwdHomeFrgBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, covering slots 0 through 6 that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentCorpForgetPwdHomeFrgBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array slots are not in field order. For example, tacsdkCertType comes from slot 3
        // and tacsdkCorporationType from slot 1, so any change to the layout has to keep this
        // mapping aligned.
        super(bindingComponent, root, 5
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[3]
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[2]
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[1]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (gov.valbenix.iam.tacsdk.widget.InfoItemEdit) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags used to find the views. Only the root keeps a tag, set just below.
        this.mboundView0.setTag(null);
        this.tacsdkCertType.setTag(null);
        this.tacsdkCorporationCreditCode.setTag(null);
        this.tacsdkCorporationType.setTag(null);
        this.tacsdkUserId.setTag(null);
        // Tags the root with this binding, so a later bind on the same view can find it.
        setRootTag(root);
        // Sets bit 0x40 and requests a rebind. The first executeBindings then attaches the text
        // watchers and reads every field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning replaces any earlier bits instead of OR-ing with them. 0x40 is part of
                // every mask in executeBindings, so nothing that was pending gets lost.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, including the all-ones starting value before the
            // first invalidate.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.vm is accepted. Any other id leaves the binding unchanged and returns false.
        if (BR.vm == variableId) {
            setVm((gov.valbenix.iam.tacsdk.ui.vm.CorpForgetPwdVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x20. Every field mask includes 0x20, so the next pass re-reads and re-registers
     * all five fields of the new model, or unregisters them when the model is null.
     */
    public void setVm(@Nullable gov.valbenix.iam.tacsdk.ui.vm.CorpForgetPwdVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId values are the slots passed to updateRegistration in executeBindings: 0
        // corpType, 1 creditCode, 2 corpCertType, 3 idNumber, 4 isShowCertType.
        switch (localFieldId) {
            case 0 :
                return onChangeVmCorpType((android.databinding.ObservableField<gov.valbenix.iam.tacsdk.rpc.msg.CorpType>) object, fieldId);
            case 1 :
                return onChangeVmCreditCode((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmCorpCertType((android.databinding.ObservableField<gov.valbenix.iam.tacsdk.rpc.msg.CertType>) object, fieldId);
            case 3 :
                return onChangeVmIdNumber((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmIsShowCertType((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCorpType(android.databinding.ObservableField<gov.valbenix.iam.tacsdk.rpc.msg.CorpType> VmCorpType, int fieldId) {
        // A set on ObservableField or ObservableBoolean notifies with BR._all. Returning true
        // tells ViewDataBinding to schedule a rebind, and any other fieldId is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks creditCode with bit 0x2, using the same rule as the corpType handler.
     */
    private boolean onChangeVmCreditCode(android.databinding.ObservableField<java.lang.String> VmCreditCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks corpCertType with bit 0x4.
     */
    private boolean onChangeVmCorpCertType(android.databinding.ObservableField<gov.valbenix.iam.tacsdk.rpc.msg.CertType> VmCorpCertType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks idNumber with bit 0x8.
     */
    private boolean onChangeVmIdNumber(android.databinding.ObservableField<java.lang.String> VmIdNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks isShowCertType with bit 0x10.
     */
    private boolean onChangeVmIsShowCertType(android.databinding.ObservableBoolean VmIsShowCertType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and clears them under the same lock the setters use. A change that
        // arrives during this pass sets fresh bits and causes another pass, so it is never wiped
        // out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmCorpTypeGetName = null;
        java.lang.String vmCreditCodeGet = null;
        java.lang.String vmCorpCertTypeGetCodeName = null;
        java.lang.String vmIdNumberGet = null;
        gov.valbenix.iam.tacsdk.rpc.msg.CorpType vmCorpTypeGet = null;
        boolean vmIsShowCertTypeGet = false;
        gov.valbenix.iam.tacsdk.ui.vm.CorpForgetPwdVm vm = mVm;
        gov.valbenix.iam.tacsdk.rpc.msg.CertType vmCorpCertTypeGet = null;
        android.databinding.ObservableField<gov.valbenix.iam.tacsdk.rpc.msg.CorpType> vmCorpType = null;
        android.databinding.ObservableBoolean vmIsShowCertType = null;
        android.databinding.ObservableField<java.lang.String> vmCreditCode = null;
        android.databinding.ObservableField<java.lang.String> vmIdNumber = null;
        android.databinding.ObservableField<gov.valbenix.iam.tacsdk.rpc.msg.CertType> vmCorpCertType = null;
        // If the view model or the field is null, the text stays null and visibility falls back to
        // GONE, because the boolean defaults to false.
        int vmIsShowCertTypeViewVISIBLEViewGONE = 0;

        // 0x7f is the union of bits 0x1 through 0x40.
        if ((dirtyFlags & 0x7fL) != 0) {


                // 0x61 is corpType (0x1), a new view model (0x20) and invalidate (0x40). For
                // example, a corpType change gives dirtyFlags 0x1, so 0x61 matches but 0x62 does
                // not, and creditCode is neither read nor rewritten.
                if ((dirtyFlags & 0x61L) != 0) {

                        if (vm != null) {
                            // read vm.corpType
                            vmCorpType = vm.corpType;
                        }
                        // Moves the slot 0 listener onto whatever field the current model holds,
                        // dropping the listener on the previous field. Passing null leaves the
                        // slot with no listener.
                        updateRegistration(0, vmCorpType);


                    if (vmCorpType != null) {
                        // read vm.corpType.get()
                        vmCorpTypeGet = vmCorpType.get();
                    }


                    // An unset corpType leaves the name null, and the text view is then given
                    // null.
                    if (vmCorpTypeGet != null) {
                        // read vm.corpType.get().getName()
                        vmCorpTypeGetName = vmCorpTypeGet.getName();
                    }
                }
                // 0x62 is creditCode plus the view-model and invalidate bits.
                if ((dirtyFlags & 0x62L) != 0) {

                        if (vm != null) {
                            // read vm.creditCode
                            vmCreditCode = vm.creditCode;
                        }
                        updateRegistration(1, vmCreditCode);


                    if (vmCreditCode != null) {
                        // read vm.creditCode.get()
                        vmCreditCodeGet = vmCreditCode.get();
                    }
                }
                // 0x64 is corpCertType plus the view-model and invalidate bits. The displayed text
                // is the cert type's code name, not the object itself.
                if ((dirtyFlags & 0x64L) != 0) {

                        if (vm != null) {
                            // read vm.corpCertType
                            vmCorpCertType = vm.corpCertType;
                        }
                        updateRegistration(2, vmCorpCertType);


                    if (vmCorpCertType != null) {
                        // read vm.corpCertType.get()
                        vmCorpCertTypeGet = vmCorpCertType.get();
                    }


                    if (vmCorpCertTypeGet != null) {
                        // read vm.corpCertType.get().getCodeName()
                        vmCorpCertTypeGetCodeName = vmCorpCertTypeGet.getCodeName();
                    }
                }
                // 0x68 is idNumber plus the view-model and invalidate bits.
                if ((dirtyFlags & 0x68L) != 0) {

                        if (vm != null) {
                            // read vm.idNumber
                            vmIdNumber = vm.idNumber;
                        }
                        updateRegistration(3, vmIdNumber);


                    if (vmIdNumber != null) {
                        // read vm.idNumber.get()
                        vmIdNumberGet = vmIdNumber.get();
                    }
                }
                // 0x70 is isShowCertType plus the view-model and invalidate bits. It drives only
                // the visibility of tacsdkCertType.
                if ((dirtyFlags & 0x70L) != 0) {

                        if (vm != null) {
                            // read vm.isShowCertType
                            vmIsShowCertType = vm.isShowCertType;
                        }
                        updateRegistration(4, vmIsShowCertType);


                    if (vmIsShowCertType != null) {
                        // read vm.isShowCertType.get()
                        vmIsShowCertTypeGet = vmIsShowCertType.get();
                    }
                    // Records which branch was taken as 0x100 (true) or 0x80 (false). The bit goes
                    // into the local copy only and leaves mDirtyFlags alone.
                    if((dirtyFlags & 0x70L) != 0) {
                        if(vmIsShowCertTypeGet) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                        // read vm.isShowCertType.get() ? View.VISIBLE : View.GONE
                        vmIsShowCertTypeViewVISIBLEViewGONE = ((vmIsShowCertTypeGet) ? (View.VISIBLE) : (View.GONE));
                }
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the content is unchanged, which
            // keeps the cursor steady and stops the inverse listener from looping.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tacsdkCertType, vmCorpCertTypeGetCodeName);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Hides the cert type row completely with GONE, so it takes no space, whenever the
            // flag is false or missing.
            this.tacsdkCertType.setVisibility(vmIsShowCertTypeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tacsdkCorporationCreditCode, vmCreditCodeGet);
        }
        // The watchers are attached only on a full invalidate (0x40), not on setVm. The listeners
        // read mVm when they fire, so swapping the model needs no new watcher.
        if ((dirtyFlags & 0x40L) != 0) {

            // Only the after-change slot is given a listener. Each edit of the credit code view
            // calls tacsdkCorporationCreditCodeandroidTextAttrChanged.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tacsdkCorporationCreditCode, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tacsdkCorporationCreditCodeandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tacsdkUserId, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tacsdkUserIdandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The corp type view shows getName() of the selected CorpType.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tacsdkCorporationType, vmCorpTypeGetName);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The user id view shows vm.idNumber.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tacsdkUserId, vmIdNumberGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;


    /**
     * Writes the credit code text into vm.creditCode. That set fires the slot 1 handler, which
     * sets bit 0x2 and rebinds, and setText then sees equal content and leaves the view alone.
     */
    private InverseBindingListener tacsdkCorporationCreditCodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.creditCode.get()
            //         is vm.creditCode.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tacsdkCorporationCreditCode);
            // vm
            gov.valbenix.iam.tacsdk.ui.vm.CorpForgetPwdVm vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.creditCode != null
            boolean vmCreditCodeJavaLangObjectNull = false;
            // vm.creditCode
            android.databinding.ObservableField<java.lang.String> vmCreditCode = null;



            // When the model is null, the typed text is simply dropped.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmCreditCode = vm.creditCode;

                vmCreditCodeJavaLangObjectNull = (vmCreditCode) != (null);
                // A null creditCode field drops the text the same way.
                if (vmCreditCodeJavaLangObjectNull) {




                    vmCreditCode.set(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    /**
     * Same round trip as the credit code listener, but it reads tacsdkUserId and writes
     * vm.idNumber. That set in turn triggers the slot 3 handler with bit 0x8.
     */
    private InverseBindingListener tacsdkUserIdandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.idNumber.get()
            //         is vm.idNumber.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tacsdkUserId);
            // vm.idNumber != null
            boolean vmIdNumberJavaLangObjectNull = false;
            // vm.idNumber
            android.databinding.ObservableField<java.lang.String> vmIdNumber = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            gov.valbenix.iam.tacsdk.ui.vm.CorpForgetPwdVm vm = mVm;




            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmIdNumber = vm.idNumber;

                vmIdNumberJavaLangObjectNull = (vmIdNumber) != (null);
                // Nothing is written unless both the model and its idNumber field are non-null.
                if (vmIdNumberJavaLangObjectNull) {




                    vmIdNumber.set(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
}
