/*
 * Final activation step, where the user sets a password. Both password fields copy their text into
 * the shared ViewModel on each change, and OK asks the ViewModel to activate the account. When
 * corpLoginLiveData emits the resulting login, onCorpLogin publishes the token, records the
 * corporate login with Manager and finishes the activity.
 */
package gov.valbenix.iam.tacsdk.ui.corp.activate;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;

import gov.valbenix.iam.tacsdk.Manager;
import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.api.LoginMode;
import gov.valbenix.iam.tacsdk.base.KBaseFragment;
import gov.valbenix.iam.tacsdk.databinding.FragmentCorpActiviteThirdBinding;
import gov.valbenix.iam.tacsdk.rpc.msg.CorpUser;
import gov.valbenix.iam.tacsdk.rpc.msg.LoginUser;
import gov.valbenix.iam.tacsdk.ui.vm.CorpActiviteVm;
import gov.valbenix.iam.tacsdk.utils.RxBus;

/**
 * @description 法人账号在线激活  --- 设置密码
 */
public class CorpActiviteThirdFrg extends
        KBaseFragment<CorpActiviteVm, FragmentCorpActiviteThirdBinding> {

    public static CorpActiviteThirdFrg newInstance() {
        return new CorpActiviteThirdFrg();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_corp_activite_third;
    }

    @Override
    protected CorpActiviteVm getViewModel() {
        return ViewModelProviders.of(getActivity()).get(CorpActiviteVm.class);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBinding.get().setVm(mViewModel);

        mBinding.get().tacsdkOk.setOnClickListener(v -> mViewModel.corpActiveBySerialNumber(getActivity()));
        // The values are pushed on every change, so the ViewModel holds the current text when OK
        // is pressed.
        mBinding.get().tacsdkPassword.setOnValueChangedListener(
                s -> mViewModel.passWord.set(mBinding.get().tacsdkPassword.getValue()));
        mBinding.get().tacsdkPasswordConfirm.setOnValueChangedListener(
                s -> mViewModel.passWordConfirm.set(mBinding.get().tacsdkPasswordConfirm.getValue()));

        // PASSWORD is only the fallback mode; onCorpLogin prefers the mode carried by the token.
        mViewModel.corpLoginLiveData.observe(this, user -> onCorpLogin(user, LoginMode.PASSWORD));
    }

    private void onCorpLogin(LoginUser<CorpUser> loginUser, LoginMode useLogin) {
        // Any exception from posting the token is printed and swallowed, so recording the login
        // still goes ahead.
        try {
            RxBus.post(loginUser.getToken());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The login number comes from the returned user account, not from any field on this page.
        final String loginNo = loginUser.getUser().getAccount().getLoginNo();
        // The mode is derived from the token's account type. For example, if fromCode returns null
        // for that type, the PASSWORD passed in from the observer is used.
        LoginMode realLoginMode = LoginMode.fromCode(loginUser.getToken().getAccountType());
        realLoginMode = realLoginMode != null ? realLoginMode : useLogin;

        Manager.getInst().onCorpLogin(realLoginMode, loginUser, loginNo);
        finishActivity();
    }
}
