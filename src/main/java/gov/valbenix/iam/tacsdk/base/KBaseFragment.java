/*
 * Base fragment that inflates a data-binding layout and connects a view model once the host
 * activity exists. The binding is kept in an AutoClearedValue tied to this fragment. When a view
 * model is present, its showToast events are shown as short toasts over the host activity.
 */
package gov.valbenix.iam.tacsdk.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import gov.valbenix.iam.tacsdk.base.vm.BaseViewModel;
import gov.valbenix.iam.tacsdk.ui.BaseFragment;
import gov.valbenix.iam.tacsdk.utils.AutoClearedValue;

public abstract class KBaseFragment<VM extends BaseViewModel, VB extends ViewDataBinding> extends BaseFragment {

    protected VM mViewModel;
    protected AutoClearedValue<VB> mBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        VB vb = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        mBinding = new AutoClearedValue<>(this, vb);

        return vb.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Unlike KBaseActivity, a null view model is allowed here; in that case no toast observer
        // is registered.
        mViewModel = getViewModel();
        if (mViewModel != null) {
            mViewModel.showToast.observe(this, s -> {
                Toast.makeText(KBaseFragment.this.getActivity(), s, Toast.LENGTH_SHORT).show();
            });
        }
    }

    protected abstract int getLayoutId();

    protected abstract VM getViewModel();
}
