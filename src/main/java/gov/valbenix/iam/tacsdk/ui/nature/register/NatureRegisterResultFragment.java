/*
 * Shows the registration result and the next steps. It reads register_result_LiveData from the
 * shared view model to choose the texts: face success also offers to complete the profile, while
 * four-item success hides the second line and the complete-info button. The fast-login button
 * reads the same value at click time: face success logs in by face with the stored idNumber and
 * pictureBase64, and four-item success just opens the login page. Complete-info adds
 * NatureRegisterCompleteInfoFragment over the activity container.
 */
package gov.valbenix.iam.tacsdk.ui.nature.register;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import gov.valbenix.iam.tacsdk.Manager;
import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.api.LoginManager;
import gov.valbenix.iam.tacsdk.api.LoginMode;
import gov.valbenix.iam.tacsdk.base.KBaseFragment;
import gov.valbenix.iam.tacsdk.databinding.FragmentNatureRegisterResultBinding;
import gov.valbenix.iam.tacsdk.router.business.ILoginService;
import gov.valbenix.iam.tacsdk.router.business.ISenstimeService;
import gov.valbenix.iam.tacsdk.rpc.msg.LoginUser;
import gov.valbenix.iam.tacsdk.rpc.msg.NaturalUser;
import gov.valbenix.iam.tacsdk.ui.vm.NatureRegisterVm;
import gov.valbenix.iam.tacsdk.utils.MsgObserver;
import gov.valbenix.iam.tacsdk.utils.NavigationUtils;

public class NatureRegisterResultFragment extends KBaseFragment<NatureRegisterVm, FragmentNatureRegisterResultBinding> {

	@Autowired
	ILoginService loginService;
	/**
	 * Supplies the version passed to naturalLoginWithFace.
	 */
	@Autowired
	ISenstimeService senstimeService;

	@Override
	protected NatureRegisterVm getViewModel() {
		return ViewModelProviders.of(getActivity()).get(NatureRegisterVm.class);
	}


	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Any other value, including null, leaves the layout unchanged.
		mViewModel.register_result_LiveData.observe(this, (@Nullable NatureRegisterVm.Register_result register_result) -> {
			if (register_result == NatureRegisterVm.Register_result.face_success) {
				mBinding.get().tacsdkResultText.setText("您已注册成功，下次可通过人脸识别登录");
				mBinding.get().tacsdkResultText2.setText("建议您进一步完善下列信息，方便在PC端登录用户名、密码、手机号、证件有效期");
			} else if (register_result == NatureRegisterVm.Register_result._4_elements_success) {
				mBinding.get().tacsdkResultText.setText("您已注册成功，下次可通过人脸识别登录");
				// A four-item registration hides the suggestion text and the complete-info button,
				// so the complete-info path is reachable only after face registration.
				mBinding.get().tacsdkResultText2.setVisibility(View.GONE);
				mBinding.get().tacsdkCompleteInfo.setVisibility(View.GONE);
			}
		});

		mBinding.get().tacsdkFastLogin.setOnClickListener(view -> {
			// Read at click time; null or any other result makes the button do nothing.
			NatureRegisterVm.Register_result register_result = mViewModel.register_result_LiveData.getValue();
			if (register_result == NatureRegisterVm.Register_result.face_success) {
				faceLogin();
			} else if (register_result == NatureRegisterVm.Register_result._4_elements_success) {
				toLoginPage();
			}

		});

		mBinding.get().tacsdkCompleteInfo.setOnClickListener(view -> {

			toCompleteInfo();

		});


	}


	private void faceLogin() {
		// Uses the idNumber and pictureBase64 kept in the view model from face registration, so
		// these must be set before this runs.
		new LoginManager(this).naturalLoginWithFace(mViewModel.idNumber.get(),
			mViewModel.pictureBase64, senstimeService.getVersion(), new MsgObserver<LoginUser<NaturalUser>>() {

				@Override
				public void onError(Throwable e) {
					super.onError(e);
					// Both outcomes finish the activity and then open the login page; on success,
					// Manager first records the face login.
					finishActivity();
					//进行登录
					toLoginPage();
				}

				@Override
				protected void onData(LoginUser<NaturalUser> data) {
					Manager.getInst().onNaturalLogin(LoginMode.FACE, data, mViewModel.idNumber.get());
					finishActivity();
					//进行登录
					toLoginPage();
				}
			});
	}

	private void toLoginPage() {
		if (loginService != null) {
			loginService.openLoginActivity(getActivity());
		}
	}

	private void toCompleteInfo() {
		FragmentManager supportFragmentManager = getFragmentManager();
		// Reuses a complete-info fragment already held under its class-name tag; otherwise a new
		// one is created.
		Fragment fragmentByCompleteInfo = supportFragmentManager.findFragmentByTag(NatureRegisterCompleteInfoFragment.class.getName());
		fragmentByCompleteInfo = fragmentByCompleteInfo == null ? new NatureRegisterCompleteInfoFragment() : fragmentByCompleteInfo;


		// Added over R.id.container with NavigationUtils, in the same way the activity adds this
		// result page.
		NavigationUtils.addFragment(getActivity(), R.id.container, fragmentByCompleteInfo);
	}


	@Override
	protected int getLayoutId() {
		return R.layout.fragment_nature_register_result;
	}
}
