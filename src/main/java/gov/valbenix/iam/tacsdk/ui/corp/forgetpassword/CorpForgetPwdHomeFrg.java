/*
 * Shows the first step of corporate password recovery, where the corporation type, certificate
 * type and numbers are entered and a recovery method is chosen. It loads the corporation types,
 * binds the shared activity-scoped view model, and wires the two selector fields. A click on
 * either selector sets a LiveData flag, and the flag's observer opens the matching selection
 * dialog. Either recovery button adds the phone or face step to the activity container, but only
 * after the form check passes.
 */
package gov.valbenix.iam.tacsdk.ui.corp.forgetpassword;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.base.KBaseFragment;
import gov.valbenix.iam.tacsdk.databinding.FragmentCorpForgetPwdHomeFrgBinding;
import gov.valbenix.iam.tacsdk.rpc.msg.CertType;
import gov.valbenix.iam.tacsdk.ui.vm.CorpForgetPwdVm;
import gov.valbenix.iam.tacsdk.utils.NavigationUtils;

public class CorpForgetPwdHomeFrg extends KBaseFragment<CorpForgetPwdVm, FragmentCorpForgetPwdHomeFrgBinding> {

    public static CorpForgetPwdHomeFrg newInstance() {
        return new CorpForgetPwdHomeFrg();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_corp_forget_pwd_home_frg;
    }

    @Override
    protected CorpForgetPwdVm getViewModel() {
        return ViewModelProviders.of(getActivity()).get(CorpForgetPwdVm.class);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel.loadCorpType();
        mBinding.get().setVm(mViewModel);
        observeEvent();
    }

    private void observeEvent() {
        CorpForgetPwdHomeFrg frg = this;
        mBinding.get().tacsdkCorporationType.setOnClickListener((View v) -> {
            // The click only raises the flag; the observer below opens the dialog.
            frg.mViewModel.showCorpTypeListDialog.setValue(true);
        });
        mBinding.get().tacsdkCorporationType.setOnValueChangedListener((Editable s) -> {
            // Each change in the chosen corporation type is reported to the view model.
            frg.mViewModel.onCorpTypeChanged();
        });

        mBinding.get().tacsdkCertType.setOnClickListener((View v) -> {
            frg.mViewModel.showCorpCerpTypeListDialog.setValue(true);
        });

        mBinding.get().tacsdkCertType.setOnValueChangedListener((Editable s) -> {
            CertType selectedType = frg.mViewModel.corpCertType.get();
            // With no type chosen or a blank code name, the hint is left as it is.
            if (selectedType == null || TextUtils.isEmpty(selectedType.getCodeName()))
                return;
            // For a code name such as Passport, the hint becomes 请输入Passport号码.
            frg.mBinding.get().tacsdkUserId.setHint("请输入" + selectedType.getCodeName() + "号码");
        });

        mViewModel.showCorpTypeListDialog.observe(this, showDialog -> {
            // Any emitted value, true or false, opens the dialog against the bound selector field.
            frg.mViewModel.showCorpTypeSelectionDialog(frg.mBinding.get().tacsdkCorporationType);
        });
        mViewModel.showCorpCerpTypeListDialog.observe(this, showDialog -> {
            frg.mViewModel.showCertTypeListDlg(frg.mBinding.get().tacsdkCertType);
        });

        mBinding.get().tacsdkForgetPasswordByPhone.setOnClickListener(v -> {
            // Both recovery buttons run the same form check, so neither step opens with a form
            // that fails it.
            if (frg.mViewModel.checkFormValue(frg.mBinding.get())) {
                NavigationUtils.addFragment(frg.getActivity(), R.id.container, CorpForgetPasswordByPhoneFrg.newInstance());
            }
        });

        mBinding.get().tacsdkForgetPasswordByFace.setOnClickListener(v -> {
            if (frg.mViewModel.checkFormValue(frg.mBinding.get())) {
                NavigationUtils.addFragment(frg.getActivity(), R.id.container, CorpForgetPwdByFaceFragment.newInstance());
            }
        });
    }
}
