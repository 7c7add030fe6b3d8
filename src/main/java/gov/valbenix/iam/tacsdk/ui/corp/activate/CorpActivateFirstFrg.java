/*
 * First activation step, collecting registration details. It loads the corporate types, binds the
 * shared ViewModel to the layout, and opens the corporate-type and certificate-type pickers
 * through LiveData flags. The next button asks the ViewModel to fetch a serial number.
 */
package gov.valbenix.iam.tacsdk.ui.corp.activate;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.base.KBaseFragment;
import gov.valbenix.iam.tacsdk.databinding.FragmentCorpActivateFirstBinding;
import gov.valbenix.iam.tacsdk.ui.vm.CorpActiviteVm;

/**
 * @description 法人账号在线激活  ---the first step 注册信息
 */
public class CorpActivateFirstFrg extends
        KBaseFragment<CorpActiviteVm, FragmentCorpActivateFirstBinding> {

    public static CorpActivateFirstFrg newInstance() {
        return new CorpActivateFirstFrg();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_corp_activate_first;
    }

    @Override
    protected CorpActiviteVm getViewModel() {
        // Activity-scoped, so this step writes into the same CorpActiviteVm that later steps and
        // the host activity read.
        return ViewModelProviders.of(getActivity()).get(CorpActiviteVm.class);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Corporate types are requested before the ViewModel is bound to the layout.
        mViewModel.loadCorpType();
        mBinding.get().setVm(mViewModel);
        observeEvent();
    }

    private void observeEvent() {
        // A click only sets a flag to true; the observer below opens the dialog, using the clicked
        // field as its target.
        mBinding.get().tacsdkCorporationType.setOnClickListener(
                v -> mViewModel.showCorpTypeListDialog.setValue(true));
        // Each value change of the corporate-type field tells the ViewModel through
        // onCorpTypeChanged.
        mBinding.get().tacsdkCorporationType.setOnValueChangedListener(s -> mViewModel
                .onCorpTypeChanged());
        mBinding.get().tacsdkCertType
                .setOnClickListener(v -> mViewModel.showCorpCerpTypeListDialog.setValue(true));

        mViewModel.showCorpTypeListDialog
                .observe(this, b -> mViewModel.showCorpTypeSelectionDialog(mBinding.get().tacsdkCorporationType));
        mViewModel.showCorpCerpTypeListDialog
                .observe(this, b -> mViewModel.showCertTypeListDlg(mBinding.get().tacsdkCertType));

        // The activity is passed in so the ViewModel can drive the request from it.
        mBinding.get().tacsdkNext.setOnClickListener(v -> mViewModel.corpActiveGetSerialNumber(getActivity()));

    }
}
