/*
 * Runs the first step of the natural-person forgot-password flow: the user picks a certificate
 * type, enters identity details, then chooses the phone or face route. Both routes must first pass
 * checkFormValue on the activity-scoped view model that later steps share. The face route adds
 * NatureForgetPwdByFaceFrg at once. The phone route asks the view model to look up the user and
 * waits for onPhoneGeted before adding NatureForgetPwdByPhoneFrg. When the view model emits
 * needActiveAccount, a dialog offers account activation by face or by phone instead.
 */
package gov.valbenix.iam.tacsdk.ui.nature.forgetPassWord;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.adapter.CertTypeListAdapter;
import gov.valbenix.iam.tacsdk.api.Transaction;
import gov.valbenix.iam.tacsdk.api.UserType;
import gov.valbenix.iam.tacsdk.base.KBaseFragment;
import gov.valbenix.iam.tacsdk.databinding.FragmentNatureForgetPwdHomeFrgBinding;
import gov.valbenix.iam.tacsdk.rpc.msg.CertType;
import gov.valbenix.iam.tacsdk.ui.ActivateAccountByFaceFrg;
import gov.valbenix.iam.tacsdk.ui.BaseFragment;
import gov.valbenix.iam.tacsdk.ui.ForgetPasswordFrg;
import gov.valbenix.iam.tacsdk.ui.vm.NatureForgetPwdVm;
import gov.valbenix.iam.tacsdk.utils.NavigationUtils;
import gov.valbenix.iam.tacsdk.utils.PopwindowUtils;

import java.util.List;

public class NatureForgetPwdHomeFrg extends KBaseFragment<NatureForgetPwdVm, FragmentNatureForgetPwdHomeFrgBinding> {
    public static NatureForgetPwdHomeFrg newInstance(){
        return new NatureForgetPwdHomeFrg();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nature_forget_pwd_home_frg;
    }

    @Override
    protected NatureForgetPwdVm getViewModel() {
        return ViewModelProviders.of(getActivity()).get(NatureForgetPwdVm.class);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBinding.get().setVm(mViewModel);
        // The default type is set on the view's text and tag and in the view model together. The
        // picker below keeps all three in step, and later steps read only the view model's
        // certType.
        mBinding.get().tacsdkCertType.setText("身份证");
        mBinding.get().tacsdkCertType.setTag("111");
        mViewModel.certType.set("111");
        mBinding.get().tacsdkCertType.setOnClickListener((view) -> {
            List<CertType> cardTypes = mViewModel.certTypeList;
            // The list comes from the view model; until it is set, taps on the type field do
            // nothing.
            if (cardTypes == null) {
                return;
            }
            PopwindowUtils.showTypeSelectPop(getActivity(), mBinding.get().tacsdkCertType, new CertTypeListAdapter(cardTypes), (parent, view1, position, id) -> {
                CertType cardType = cardTypes.get(position);
                // A null entry leaves the current choice unchanged, but the popup is still
                // dismissed.
                if (cardType != null) {
                    mBinding.get().tacsdkCertType.setText(cardType.getCodeName());
                    mBinding.get().tacsdkCertType.setTag(cardType.getCodeId());
                    mViewModel.certType.set(cardType.getCodeId());
                    // The ID field's hint follows the chosen type's name.
                    mBinding.get().tacsdkUserId.setHint("请输入" + cardType.getCodeName() + "号码");
                }
                PopwindowUtils.dismiss();
            });
        });
        //点击事件,校验表单参数
        mBinding.get().tacsdkForgetPasswordByPhone.setOnClickListener((view) -> {
            if (mViewModel.checkFormValue(mBinding.get())) {
                // No navigation happens here; it waits for onPhoneGeted below.
                mViewModel.getUserInfoByCert();
            }
        });
        mBinding.get().tacsdkForgetPasswordByFace.setOnClickListener((view) -> {
            if (mViewModel.checkFormValue(mBinding.get())) {
                NavigationUtils.addFragment(getActivity(), R.id.container, NatureForgetPwdByFaceFrg.newInstance());
            }
        });

        mViewModel.onPhoneGeted.observe(this, (certNum) -> {
            // A false value keeps the user on this page.
            if (certNum) {
                //跳转到忘记密码页面.
                NavigationUtils.addFragment(getActivity(), R.id.container, NatureForgetPwdByPhoneFrg.newInstance());
            }
        });
        // The emitted value is ignored; any emission opens the dialog.
        mViewModel.needActiveAccount.observe(this, (boo) -> {
            //弹出激活账号对话框
            NatureForgetPwdHomeFrg.this.showActivateChoiceDlg();
        });
    }

    /**
     * 弹出激活账号对话框
     */
    void showActivateChoiceDlg() {
        // Each of the three buttons below closes this dialog itself.
        final Dialog dialog = new Dialog(getActivity(), R.style.TacSdk_Dialog);
        dialog.setContentView(R.layout.tacsdk_dialog_activate_choice);

        // Face activation passes on the entered ID number and pushes the fragment before the
        // dialog is closed.
        dialog.findViewById(R.id.by_face).setOnClickListener((view) -> {
            BaseFragment frg = ActivateAccountByFaceFrg.newInstance();
            Transaction transaction = Transaction.newInstance(UserType.NATURE, Transaction.TYPE_ACCOUNT_ACTIVATE);
            transaction.setNatureIdcardNumber(mViewModel.idNo.get());
            frg.setTransaction(transaction);
            pushFragment(frg);
            if (null != dialog && dialog.isShowing()) {
                dialog.cancel();
            }
        });
        dialog.findViewById(R.id.by_phone).setOnClickListener((view) -> {
            if (null != dialog && dialog.isShowing()) {
                dialog.cancel();
            }
            // Unlike the face option, this activation transaction carries no identity fields from
            // the form.
            BaseFragment frg = ForgetPasswordFrg.newInstance();
            frg.setTransaction(Transaction.newInstance(UserType.NATURE, Transaction.TYPE_ACCOUNT_ACTIVATE));
            pushFragment(frg);
        });
        dialog.findViewById(R.id.cancel).setOnClickListener((view) -> {
            if (null != dialog && dialog.isShowing()) {
                dialog.cancel();
            }
        });
        dialog.show();
    }
}
