/*
 * Second activation step, where the user confirms a mobile number with a verification code. The
 * send button checks the number locally before asking the ViewModel to send a code, and the
 * countdown starts only when the ViewModel reports success. The next button hands verification of
 * the entered code to the ViewModel.
 */
package gov.valbenix.iam.tacsdk.ui.corp.activate;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.base.KBaseFragment;
import gov.valbenix.iam.tacsdk.databinding.FragmentCorpActivateSecondBinding;
import gov.valbenix.iam.tacsdk.ui.vm.CorpActiviteVm;

/**
 * @description 法人账号在线激活  --- 完善信息
 */
public class CorpActivateSecondFeg extends
        KBaseFragment<CorpActiviteVm, FragmentCorpActivateSecondBinding> {

    public static CorpActivateSecondFeg newInstance() {
        return new CorpActivateSecondFeg();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_corp_activate_second;
    }

    @Override
    protected CorpActiviteVm getViewModel() {
        return ViewModelProviders.of(getActivity()).get(CorpActiviteVm.class);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mBinding.get().setVm(mViewModel);
        observeEvent();

    }

    private void observeEvent() {
        mBinding.get().tacsdkSendVerifyCode.setOnClickListener(v -> {
            // The empty check comes before the format check, so a blank field shows the
            // enter-number prompt rather than the format error, and neither case sends a request.
            if (TextUtils.isEmpty(mBinding.get().tacsdkMobile.getValue())) {
                Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!mBinding.get().tacsdkMobile.validate()) {
                Toast.makeText(getActivity(), "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                return;
            }
            mViewModel.sendVerifyCode(getActivity());
        });
        mBinding.get().tacsdkNext.setOnClickListener(v -> mViewModel.verifyTheCode(getActivity()));
        // The countdown is driven by sendVerifyCodeSuccess, not by the click, so a failed send
        // does not start it.
        mViewModel.sendVerifyCodeSuccess.observe(this, b -> mBinding.get().tacsdkSendVerifyCode.countdown());
    }

}
