/*
 * Keeps the refresh list screen in step with its adapter and ListVm. Each setter and each
 * observable callback ORs one bit into mDirtyFlags; the setters then request a rebind.
 * executeBindings takes and clears the flags under the lock, reads only the view-model members
 * whose bits are set, re-registers the five observables in slots 0 to 4, and pushes values into
 * the text, the visibility of three views, the RecyclerView helpers and the refresh-layout
 * helpers. Bits 0x1 to 0x10 stand for the five observables, 0x20 for the adapter, 0x40 for the
 * view model and 0x80 for a full invalidation.
 */
package gov.valbenix.iam.tacsdk.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import gov.valbenix.iam.tacsdk.BR;

public class RefreshListLayoutBindingImpl extends RefreshListLayoutBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id; all five views come from tagged views, which is why each tag
        // is cleared below.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public RefreshListLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root in slot 0 plus the four bound views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RefreshListLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 local fields, matching the slots 0 to 4 used by onFieldChange and updateRegistration.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[2]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.noData.setTag(null);
        this.noDataImg.setTag(null);
        this.rcv.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings includes 0x80, so this single bit makes the
                // next pass refresh every view.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids come from BR. An unknown id changes nothing and returns false, while an object of
        // the wrong type fails at the cast.
        if (BR.adapter == variableId) {
            setAdapter((android.support.v7.widget.RecyclerView.Adapter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((gov.valbenix.iam.tacsdk.base.vm.ListVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable android.support.v7.widget.RecyclerView.Adapter Adapter) {
        // The field is written before the flag, so the rebind sees the new adapter. Bit 0x20 falls
        // only in mask 0xa0, so it reattaches the adapter without re-reading the view model.
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable gov.valbenix.iam.tacsdk.base.vm.ListVm ViewModel) {
        // Bit 0x40 is in every mask except the adapter's, so a new view model causes all its
        // members to be re-read. Each observer slot is then moved from the old observables to the
        // new ones.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration. An unknown slot returns
        // false, and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFinishLoadmore((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelEmpty((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelData((android.databinding.ObservableField<java.lang.Object>) object, fieldId);
            case 3 :
                return onChangeViewModelFinishRefresh((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelNoDataLabel((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFinishLoadmore(android.databinding.ObservableBoolean ViewModelFinishLoadmore, int fieldId) {
        // Only BR._all, the id used when the whole value changes, marks the bit; any other
        // property id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmpty(android.databinding.ObservableBoolean ViewModelEmpty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelData(android.databinding.ObservableField<java.lang.Object> ViewModelData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFinishRefresh(android.databinding.ObservableBoolean ViewModelFinishRefresh, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNoDataLabel(android.databinding.ObservableField<java.lang.String> ViewModelNoDataLabel, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Changes made after this point set fresh bits and need another pass, rather than
            // being wiped out by this one.
            mDirtyFlags = 0;
        }
        // The locals default to null, false or 0. With a null view model and bit 0x2 dirty, for
        // example, empty reads as false, so noData and noDataImg become GONE and rcv becomes
        // VISIBLE.
        android.support.v7.widget.RecyclerView.Adapter adapter = mAdapter;
        java.lang.String viewModelNoDataLabelGet = null;
        gov.valbenix.iam.tacsdk.base.vm.ListVm viewModel = mViewModel;
        java.lang.Object viewModelDataGet = null;
        boolean viewModelFinishLoadmoreGet = false;
        android.databinding.ObservableField<java.lang.String> viewModelNoDataLabel = null;
        boolean viewModelFinishRefreshGet = false;
        android.databinding.ObservableBoolean viewModelFinishLoadmore = null;
        android.databinding.ObservableField viewModelData = null;
        boolean viewModelEnableRefresh = false;
        android.databinding.ObservableBoolean viewModelEmpty = null;
        int viewModelEmptyViewVISIBLEViewModelEmptyViewGONE = 0;
        int viewModelEmptyViewGONEViewModelEmptyViewVISIBLE = 0;
        boolean javaLangBooleanViewModelEmptyGet = false;
        android.databinding.ObservableBoolean viewModelFinishRefresh = null;
        boolean viewModelEnableLoadMore = false;
        int viewModelEmptyViewVISIBLEViewModelEmptyViewGONE1 = 0;

        // 0xdf is every low bit except the adapter's 0x20, so a change to the adapter alone skips
        // every view-model read.
        if ((dirtyFlags & 0xdfL) != 0) {


            if ((dirtyFlags & 0xc0L) != 0) {
                // enableRefresh and enableLoadMore are plain fields, not observables. They are
                // read again only when the view model is replaced or everything is invalidated, so
                // changing them later on the same view model has no effect until then.
                if(viewModel != null) {
                    // read viewModel.enableRefresh
                    viewModelEnableRefresh = viewModel.enableRefresh;
                    // read viewModel.enableLoadMore
                    viewModelEnableLoadMore = viewModel.enableLoadMore;
                }
            }
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.finishLoadmore
                        viewModelFinishLoadmore = viewModel.finishLoadmore;
                    }
                    // Points slot 0 at the current observable; passing null unregisters whatever
                    // the slot held before.
                    updateRegistration(0, viewModelFinishLoadmore);


                    if (viewModelFinishLoadmore != null) {
                        // read viewModel.finishLoadmore.get()
                        viewModelFinishLoadmoreGet = viewModelFinishLoadmore.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.empty
                        viewModelEmpty = viewModel.empty;
                    }
                    updateRegistration(1, viewModelEmpty);


                    if (viewModelEmpty != null) {
                        // read viewModel.empty.get()
                        javaLangBooleanViewModelEmptyGet = viewModelEmpty.get();
                    }
                if((dirtyFlags & 0xc2L) != 0) {
                    if(javaLangBooleanViewModelEmptyGet) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.empty.get() ? View.VISIBLE : View.GONE
                    viewModelEmptyViewVISIBLEViewModelEmptyViewGONE = ((javaLangBooleanViewModelEmptyGet) ? (View.VISIBLE) : (View.GONE));
                    // read viewModel.empty.get() ? View.GONE : View.VISIBLE
                    viewModelEmptyViewGONEViewModelEmptyViewVISIBLE = ((javaLangBooleanViewModelEmptyGet) ? (View.GONE) : (View.VISIBLE));
                    // read viewModel.empty.get() ? View.VISIBLE : View.GONE
                    viewModelEmptyViewVISIBLEViewModelEmptyViewGONE1 = ((javaLangBooleanViewModelEmptyGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.data
                        viewModelData = viewModel.data;
                    }
                    // The data observable uses slot 2, and its current value goes to
                    // BindingUtils.setObject on the RecyclerView.
                    updateRegistration(2, viewModelData);


                    if (viewModelData != null) {
                        // read viewModel.data.get()
                        viewModelDataGet = viewModelData.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.finishRefresh
                        viewModelFinishRefresh = viewModel.finishRefresh;
                    }
                    updateRegistration(3, viewModelFinishRefresh);


                    if (viewModelFinishRefresh != null) {
                        // read viewModel.finishRefresh.get()
                        viewModelFinishRefreshGet = viewModelFinishRefresh.get();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.noDataLabel
                        viewModelNoDataLabel = viewModel.noDataLabel;
                    }
                    updateRegistration(4, viewModelNoDataLabel);


                    if (viewModelNoDataLabel != null) {
                        // read viewModel.noDataLabel.get()
                        viewModelNoDataLabelGet = viewModelNoDataLabel.get();
                    }
            }
        }
        // Each write block reuses the mask of its read block, so a view is written only when its
        // source bit was dirty in this pass.
        if ((dirtyFlags & 0xd0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.noData, viewModelNoDataLabelGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // Empty true makes noData and noDataImg VISIBLE and rcv GONE; empty false gives the
            // reverse.
            this.noData.setVisibility(viewModelEmptyViewVISIBLEViewModelEmptyViewGONE);
            this.noDataImg.setVisibility(viewModelEmptyViewVISIBLEViewModelEmptyViewGONE1);
            this.rcv.setVisibility(viewModelEmptyViewGONEViewModelEmptyViewVISIBLE);
        }
        // Mask 0xa0 covers a new adapter or a full invalidation; the adapter is taken from
        // mAdapter as read at the start of the pass.
        if ((dirtyFlags & 0xa0L) != 0) {

            gov.valbenix.iam.tacsdk.base.adapter.BindingUtils.setAdapter(this.rcv, adapter);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            gov.valbenix.iam.tacsdk.base.adapter.BindingUtils.setObject(this.rcv, viewModelDataGet);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            gov.valbenix.iam.tacsdk.base.adapter.BindingUtils.enableLoadMore(this.refreshLayout, viewModelEnableLoadMore);
            gov.valbenix.iam.tacsdk.base.adapter.BindingUtils.enableRefresh(this.refreshLayout, viewModelEnableRefresh);
            // The view model itself, which may be null, is handed over as the refresh and
            // load-more listener.
            gov.valbenix.iam.tacsdk.base.adapter.BindingUtils.setRefreshAndLoadMoreListener(this.refreshLayout, viewModel);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // Called with the current value whenever slot 3 or the view model changes, including
            // false, which is also the value used when either one is null.
            gov.valbenix.iam.tacsdk.base.adapter.BindingUtils.finishRefresh(this.refreshLayout, viewModelFinishRefreshGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // Same rule as finishRefresh, driven by slot 0.
            gov.valbenix.iam.tacsdk.base.adapter.BindingUtils.finishLoadmore(this.refreshLayout, viewModelFinishLoadmoreGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
