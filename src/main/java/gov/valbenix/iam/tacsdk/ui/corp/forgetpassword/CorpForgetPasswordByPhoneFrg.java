/*
 * Drives the phone-verification step of corporate password recovery. The user requests an SMS
 * code, enters it, and once it is verified is sent to the reset-password screen. The view model
 * comes from the hosting activity, so identity fields entered on the earlier step are read here
 * when the transaction is built. Button clicks call into the view model, and its LiveData results
 * (code sent, code validated) drive the countdown and the navigation.
 */
package gov.valbenix.iam.tacsdk.ui.corp.forgetpassword;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.api.Transaction;
import gov.valbenix.iam.tacsdk.api.UserType;
import gov.valbenix.iam.tacsdk.base.KBaseFragment;
import gov.valbenix.iam.tacsdk.databinding.TacsdkFragmentCorpForgetPwdByPhoneBinding;
import gov.valbenix.iam.tacsdk.ui.ResetPasswordFrg;
import gov.valbenix.iam.tacsdk.ui.vm.CorpForgetPwdVm;

public class CorpForgetPasswordByPhoneFrg extends KBaseFragment<CorpForgetPwdVm, TacsdkFragmentCorpForgetPwdByPhoneBinding> {


    public static CorpForgetPasswordByPhoneFrg newInstance() {
        return new CorpForgetPasswordByPhoneFrg();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tacsdk_fragment_corp_forget_pwd_by_phone;
    }

    @Override
    protected CorpForgetPwdVm getViewModel() {
        // Activity scope makes this the same instance the home step filled in; a fragment-scoped
        // one would start with empty identity fields.
        return ViewModelProviders.of(getActivity()).get(CorpForgetPwdVm.class);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mBinding.get().setVm(mViewModel);
        CorpForgetPasswordByPhoneFrg frg = this;
        mBinding.get().tacsdkSendVerifyCode.setOnClickListener((View v) ->
                frg.mViewModel.sendVerifyCode()
        );

        mBinding.get().tacsdkNextStep.setOnClickListener((View v) -> {
            // The code is sent for verification only once the form check on the bound views
            // passes.
            if (frg.mViewModel.checkFormValue(frg.mBinding.get()))
                frg.mViewModel.verifyMobileCode();
        });

        mViewModel.verifyCodeSended.observe(this, codeSended -> {
            // A false emission starts no countdown.
            if (codeSended) {
                frg.mBinding.get().tacsdkSendVerifyCode.countdown();
            }
        });

        mViewModel.verifyCodeValidated.observe(this, codeValidated -> {
            // Any emitted value navigates; the value itself is not inspected.
            frg.gotoResetPassword();
        });
    }


    private void gotoResetPassword() {
        Transaction transaction = Transaction.newInstance(UserType.CORPORATION, Transaction.TYPE_FORGET_PASSWORD);
        transaction.setIdCardNumber(mViewModel.idNumber.get());
        transaction.setCorpType(mViewModel.corpType.get().getCode());
        // A cert type that was never picked is passed on as null instead of being dereferenced.
        transaction.setCertType(mViewModel.corpCertType.get() == null ? null : mViewModel.corpCertType.get().getCodeId());
        transaction.setSessionNo(mViewModel.sessionNo);
        transaction.setLoginNumber(mViewModel.loginNo);
        transaction.setVerifyCode(mViewModel.verifyCode.get());
        transaction.setMobile(mViewModel.phone.get());
        transaction.setCorpCreditCode(mViewModel.creditCode.get());

        ResetPasswordFrg frg = ResetPasswordFrg.newInstance();
        frg.setTransaction(transaction);
        pushFragment(frg);
    }
}
