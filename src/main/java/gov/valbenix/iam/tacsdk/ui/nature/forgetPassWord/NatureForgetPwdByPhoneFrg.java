/*
 * Handles the phone route of the forgot-password flow: the user gets a verify code and then moves
 * on to the reset-password screen. The layout binds to the activity-scoped view model, so identity
 * fields from the home step are shared. Sending a code goes through the view model, whose
 * verifyCodeSended LiveData starts the button countdown. The next button validates the form and
 * copies name, ID number, certificate type, phone and code into a forget-password Transaction for
 * ResetPasswordFrg.
 */
package gov.valbenix.iam.tacsdk.ui.nature.forgetPassWord;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.api.Transaction;
import gov.valbenix.iam.tacsdk.api.UserType;
import gov.valbenix.iam.tacsdk.base.KBaseFragment;
import gov.valbenix.iam.tacsdk.databinding.FragmentNatureForgetPwdByphoneFrgBinding;
import gov.valbenix.iam.tacsdk.ui.ResetPasswordFrg;
import gov.valbenix.iam.tacsdk.ui.vm.NatureForgetPwdVm;
import gov.valbenix.iam.tacsdk.utils.NavigationUtils;

public class NatureForgetPwdByPhoneFrg extends KBaseFragment<NatureForgetPwdVm, FragmentNatureForgetPwdByphoneFrgBinding> {
    public static NatureForgetPwdByPhoneFrg newInstance() {
        return new NatureForgetPwdByPhoneFrg();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nature_forget_pwd_byphone_frg;
    }

    @Override
    protected NatureForgetPwdVm getViewModel() {
        return ViewModelProviders.of(getActivity()).get(NatureForgetPwdVm.class);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Gives the layout access to the view model; gotoResetPassword reads the values from the
        // view model, not from the views.
        mBinding.get().setVm(mViewModel);
        mBinding.get().tacsdkSendVerifyCode.setOnClickListener((view)->{
            mViewModel.sendVerifyCode();
        });
        mBinding.get().tacsdkNextStep.setOnClickListener((view)->{
            gotoResetPassword();
        });

        mViewModel.verifyCodeSended.observe(this, (boo)->{
            // Only a true value starts the countdown; false leaves the button ready for another
            // try.
            if(boo){
                mBinding.get().tacsdkSendVerifyCode.countdown();
            }
        });
    }

    private void gotoResetPassword(){
        // Stops when the view model rejects the form, so no transaction is built from incomplete
        // input.
        if (!mViewModel.checkFormValue(mBinding.get())) {
            return;
        }
        Transaction trans = Transaction.newInstance(UserType.NATURE, Transaction.TYPE_FORGET_PASSWORD);
        trans.setNatureIdcardName(mViewModel.name.get());
        trans.setNatureIdcardNumber(mViewModel.idNo.get());
        trans.setCertType(mViewModel.certType.get());
        trans.setMobile(mViewModel.phone.get());
        trans.setVerifyCode(mViewModel.verifyCode.get());
        ResetPasswordFrg frg = ResetPasswordFrg.newInstance();
        frg.setTransaction(trans);
        NavigationUtils.addFragment(getActivity(), R.id.container, frg);
    }
}
