/*
 * Runs the face-recognition step of corporate password recovery. Tapping the preview asks for
 * camera permission and then hands off to an injected face-capture service. Its callback stores a
 * Base64 face image in the shared view model and updates the preview text. The next-step button
 * asks the view model to look up the corporation by its certificate numbers. Its LiveData then
 * either opens the reset-password screen, with a transaction built from the shared fields, or
 * starts account activation.
 */
package gov.valbenix.iam.tacsdk.ui.corp.forgetpassword;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.api.Transaction;
import gov.valbenix.iam.tacsdk.api.UserType;
import gov.valbenix.iam.tacsdk.base.KBaseFragment;
import gov.valbenix.iam.tacsdk.databinding.FragmentCorpForgetPwdByFaceBinding;
import gov.valbenix.iam.tacsdk.router.business.ISenstimeService;
import gov.valbenix.iam.tacsdk.rpc.msg.Callback;
import gov.valbenix.iam.tacsdk.ui.ResetPasswordFrg;
import gov.valbenix.iam.tacsdk.ui.corp.activate.CorpActivateAccountActivity;
import gov.valbenix.iam.tacsdk.ui.vm.CorpForgetPwdVm;
import gov.valbenix.iam.tacsdk.utils.NavigationUtils;
import gov.valbenix.iam.tacsdk.utils.PermissionsUtils;

public class CorpForgetPwdByFaceFragment extends KBaseFragment<CorpForgetPwdVm, FragmentCorpForgetPwdByFaceBinding> {

    @Autowired
    ISenstimeService senstimeService;

    public static CorpForgetPwdByFaceFragment newInstance() {
        return new CorpForgetPwdByFaceFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_corp_forget_pwd_by_face;
    }

    @Override
    protected CorpForgetPwdVm getViewModel() {
        return ViewModelProviders.of(getActivity()).get(CorpForgetPwdVm.class);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        CorpForgetPwdByFaceFragment frg = this;
        mBinding.get().tacsdkFacePreview.setOnClickListener((View v) ->
                PermissionsUtils.getPermissions(getActivity(), perms -> {
                    frg.scanFace();
                }, Manifest.permission.CAMERA)
        );

        mBinding.get().tacsdkNextStep.setOnClickListener((View v) -> {
            // There is no local form check here; the outcome arrives through loginNoGeted or
            // needActiveAccount.
            frg.mViewModel.getCorpInfoByDoubleCertNo();
        });

        mViewModel.loginNoGeted.observe(this, getedLoginNo -> {
            frg.gotoResetPassword();
        });

        // Any emission opens the activation activity; the value is not inspected.
        mViewModel.needActiveAccount.observe(this, needed ->
                frg.startActivity(new Intent(frg.getActivity(), CorpActivateAccountActivity.class))
        );
    }


    private void gotoResetPassword() {
        Transaction transaction = Transaction.newInstance(UserType.CORPORATION, Transaction.TYPE_FORGET_PASSWORD);
        // Carries the face image that scanFace captured, or an empty string after a failed
        // capture.
        transaction.setFaceImg(mViewModel.faceImg);
        transaction.setCorpCreditCode(mViewModel.creditCode.get());
        transaction.setCorpType(mViewModel.corpType.get().getCode());
        transaction.setCertType(mViewModel.corpCertType.get() == null ? null : mViewModel.corpCertType.get().getCodeId());
        transaction.setIdCardNumber(mViewModel.idNumber.get());
        // The login number comes from the corporation lookup that fired loginNoGeted.
        transaction.setLoginNumber(mViewModel.loginNo);

        ResetPasswordFrg frg = ResetPasswordFrg.newInstance();
        frg.setTransaction(transaction);
        // Added straight into the activity's container, while the phone step uses pushFragment.
        NavigationUtils.addFragment(getActivity(), R.id.container, frg);
    }



    private void scanFace() {
        // Without the capture service, a short toast says the face-scan module is not loaded and
        // nothing else happens.
        if (senstimeService == null) {
            Toast.makeText(getActivity(), "公安扫脸模块未加载", Toast.LENGTH_SHORT).show();
            return;
        }
        senstimeService.goToGetFaceImg(getActivity(), new Callback<byte[]>() {
            @Override
            public void onSuccess(byte[] byAuthKey) {
                // 人脸采集成功，保存 Base64 编码后的人脸图像
                String faceImg = Base64.encodeToString(byAuthKey, Base64.DEFAULT);
                mBinding.get().tacsdkFacePreview.setTextColor(getResources().getColor(R.color.tacsdk_text_normal));
                mBinding.get().tacsdkFacePreview.setText(R.string.tacsdk_autonym_face_collect_succ);
                // gotoResetPassword later reads this field when it builds the transaction.
                mViewModel.faceImg = faceImg;
            }

            @Override
            public void onFailed(String errMsg) {
                // 人脸采集失败，提示失败并清空已保存的图像
                mBinding.get().tacsdkFacePreview.setTextColor(getResources().getColor(R.color.tacsdk_text_validate_failed));
                mBinding.get().tacsdkFacePreview.setText(R.string.tacsdk_autonym_face_collect_failed);
                mViewModel.faceImg = "";
            }
        });
    }
}
