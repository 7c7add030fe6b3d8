/*
 * Finishes the account after registration, then signs the new user in. The send-code button checks
 * the mobile field locally before asking the shared NatureRegisterVm to send a code. OK passes
 * both password fields to completeInfo. When completeInfoSuccess emits, passwordLogin logs in with
 * the view model's idNumber and the typed password. Success or failure, it then opens the login
 * page through ILoginService and finishes the activity.
 */
package gov.valbenix.iam.tacsdk.ui.nature.register;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import gov.valbenix.iam.tacsdk.Manager;
import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.api.LoginManager;
import gov.valbenix.iam.tacsdk.api.LoginMode;
import gov.valbenix.iam.tacsdk.base.KBaseFragment;
import gov.valbenix.iam.tacsdk.databinding.FragmentNatureRegisterCompleteInfoBinding;
import gov.valbenix.iam.tacsdk.router.business.ILoginService;
import gov.valbenix.iam.tacsdk.rpc.msg.LoginUser;
import gov.valbenix.iam.tacsdk.rpc.msg.NaturalUser;
import gov.valbenix.iam.tacsdk.ui.IDCardLayout;
import gov.valbenix.iam.tacsdk.ui.vm.NatureRegisterVm;
import gov.valbenix.iam.tacsdk.utils.MsgObserver;

public class NatureRegisterCompleteInfoFragment extends KBaseFragment<NatureRegisterVm, FragmentNatureRegisterCompleteInfoBinding> {

	/**
	 * Filled by ARouter injection; toLoginPage skips the call when it is null.
	 */
	@Autowired
	ILoginService loginService;

	@Override
	protected NatureRegisterVm getViewModel() {
		return ViewModelProviders.of(getActivity()).get(NatureRegisterVm.class);
	}


	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		IDCardLayout.manage(getView());

		mBinding.get().setVm(mViewModel);

		mBinding.get().tacsdkOk.setOnClickListener(view -> {
			mViewModel.completeInfo(this, mBinding.get().tacsdkPassword, mBinding.get().tacsdkPasswordConfirm);
		});

		mBinding.get().tacsdkSendVerifyCode.setOnClickListener(view -> {

			String mobile = mBinding.get().tacsdkMobile.getValue();

			// The empty check runs first, so an empty field shows "enter mobile" rather than a
			// format error.
			if (TextUtils.isEmpty(mobile)) {
				Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
				return;
			}

			if (!mBinding.get().tacsdkMobile.validate()) {
				Toast.makeText(getActivity(), "手机号码格式不正确", Toast.LENGTH_SHORT).show();
				return;
			}

			// The field and the button go to the view model, which reads the number and can act on
			// the button.
			mViewModel.sendVerifyCode(this, mBinding.get().tacsdkMobile, mBinding.get().tacsdkSendVerifyCode);

		});

		mViewModel.completeInfoSuccess.observe(this, success -> {

			// Any emission starts the login; the emitted value is not checked.
			passwordLogin();

		});
	}


	private void passwordLogin() {
		new LoginManager(this).naturalLoginWithPassword(mViewModel.idNumber.get(), mBinding.get().tacsdkPassword.getValue(), new MsgObserver<LoginUser<NaturalUser>>() {

			@Override
			public void onError(Throwable e) {
				super.onError(e);

				// On failure the user still lands on the login page and this activity closes, so
				// they can sign in by hand.
				toLoginPage();

				finishActivity();
			}

			@Override
			protected void onData(LoginUser<NaturalUser> user) {
				// Records the password login with Manager before leaving, so the login page opens
				// with the session already set.
				Manager.getInst().onNaturalLogin(LoginMode.PASSWORD, user,mViewModel.idNumber.get());
				toLoginPage();
				finishActivity();
			}

		});
	}


	private void toLoginPage() {
		if (loginService != null) {
			loginService.openLoginActivity(getActivity());
		}
	}


	@Override
	protected int getLayoutId() {
		return R.layout.fragment_nature_register_complete_info;
	}
}
