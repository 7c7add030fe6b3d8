/*
 * Runs two password flows: forgotten-password retrieval (TYPE_FORGET_PASSWORD) and password change
 * (TYPE_MODIFY_PASSWORD). onCreate caches the transaction type, so the transaction must be set
 * before the fragment is created. onValueBind binds the views and, in the change flow, asks the
 * server through checkPasswordLoss whether the old-password field should show. onClick validates
 * the inputs in a fixed order and hands off to retrievePassword or modifyPassword. Those choose a
 * service call based on user kind and available data, and every success ends in onPasswordUpdated,
 * which either goes back or pushes a result page with a login intent. Both services are filled in
 * by the ARouter injector, which writes the fields directly.
 */
package gov.valbenix.iam.tacsdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.api.Transaction;
import gov.valbenix.iam.tacsdk.api.UiConf;
import gov.valbenix.iam.tacsdk.router.business.ILoginService;
import gov.valbenix.iam.tacsdk.router.business.ISenstimeService;
import gov.valbenix.iam.tacsdk.utils.ClickUtils;
import gov.valbenix.iam.tacsdk.utils.MsgObserver;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.utils.SpUtil;
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;

/**
 * Transaction type 3: retrieve a forgotten password; type 6: modify the password.
 */
public class ResetPasswordFrg extends BaseFragment implements View.OnClickListener {

    private InfoItemEdit userName;
    private TextView resetPasswordAccount;
    private TextView resetPasswordHint;
    private InfoItemEdit tacsdkOldPassword;
    private InfoItemEdit tacsdkPassword;
    private InfoItemEdit tacsdkPasswordConfirm;
    private Button resetPassword;
    private LinearLayout tacsdkOldPasswordLayout;
    /**
     * Cached copy of transaction.getType(), set in onCreate and read by binding and by click
     * handling.
     */
    private int type;
    /**
     * Used only in the forget flow, and only when UiConf supplies no login intent.
     */
    @Autowired
    ILoginService loginService;

    /**
     * Supplies the version string sent with every face-image retrieval request.
     */
    @Autowired
    ISenstimeService senstimeService;

    public static ResetPasswordFrg newInstance() {
        return new ResetPasswordFrg();
    }

    private void assignViews() {
        userName = (InfoItemEdit)findViewById(R.id.tacsdk_username);
        // The username field becomes visible only for a corporate user in the forget flow whose
        // transaction has no login number. onClick then requires it to be non-empty.
        if(type == Transaction.TYPE_FORGET_PASSWORD &&
                !transaction.isNature() &&
                TextUtils.isEmpty(transaction.getLoginNumber())) {
            userName.setVisibility(View.VISIBLE);
        }

        resetPasswordAccount = (TextView)findViewById(R.id.tacsdk_reset_password_account);
        resetPasswordHint = (TextView)findViewById(R.id.tacsdk_reset_password_hint);
        tacsdkPassword = (InfoItemEdit)findViewById(R.id.tacsdk_password);
        tacsdkOldPassword = (InfoItemEdit)findViewById(R.id.tacsdk_password_old);
        tacsdkOldPasswordLayout = (LinearLayout)findViewById(R.id.tacsdk_password_old_layout);
        tacsdkPasswordConfirm = (InfoItemEdit)findViewById(R.id.tacsdk_password_confirm);
        resetPassword = (Button)findViewById(R.id.tacsdk_reset_password);

        resetPassword.setOnClickListener(ClickUtils.onClickProxy(this));
        // The account label shows the ID card number for a natural person. For a corporate user it
        // shows the login number, and only if one is known.
        if(transaction.isNature()) {
            resetPasswordAccount.setText(transaction.getNatureIdcardNumber());
        } else {
            if(!TextUtils.isEmpty(transaction.getLoginNumber())) {
                resetPasswordAccount.setText(transaction.getLoginNumber());
            }
        }
        if(transaction.isNature()) {
            resetPasswordHint.setHint(R.string.tacsdk__nature_reset_password_hint);
        } else {
            resetPasswordHint.setHint(R.string.tacsdk__nature_reset_password_hint);
        }

        View view = findViewById(R.id.tacsdk_titlebar_view);
        // In the forget flow the title bar view is hidden.
        if (transaction.getType() == Transaction.TYPE_FORGET_PASSWORD){
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the transaction in onCreate, so setTransaction must come before the fragment is
        // added.
        type = transaction.getType();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tacsdk_fragment_reset_password, container, false);
    }

    @Override
    protected void onValueBind() {
        super.onValueBind();
        assignViews();
        // The change flow hides the hint and the account label and relabels the button. Whether
        // the old password is asked for is left to the server reply below.
        if(type == Transaction.TYPE_MODIFY_PASSWORD) {
            setTitle(getString(R.string.tacsdk_modify_password));
            resetPasswordHint.setText(R.string.tacsdk_modify_password_hint);
            resetPasswordHint.setVisibility(View.GONE);
            resetPasswordAccount.setVisibility(View.GONE);
            resetPassword.setText(R.string.tacsdk_ok);

            // This takes the token from SpUtil's stored login, not from the transaction as
            // modifyPassword does.
            String tokenSno = SpUtil.getLoginToken().getTokenSNO();
            RxUtil.getTacSdkService().checkPasswordLoss(tokenSno)
                    .compose(RxUtil.netTransformer(this))
                    .subscribe(new MsgObserver<String>(){
                        @Override
                        protected void onData(String data) {
                            // Only the exact reply "1" shows the old-password field. Any other
                            // value, including null, hides it. Until the reply arrives, the field
                            // keeps the visibility set by the layout.
                            tacsdkOldPasswordLayout.setVisibility("1".equals(data)?View.VISIBLE:View.GONE);
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tacsdk_reset_password) {
            // The checks run in this order: username, old password, new password empty, new
            // password rule, confirmation empty, match. The first failure shows a toast, usually
            // focuses the field, and stops. For example, "abc123" with confirmation "abc124"
            // passes every earlier check and stops at the mismatch.
            if(userName.getVisibility() == View.VISIBLE && TextUtils.isEmpty(userName.getValue())) {
                Toast.makeText(getActivity(), "请输入用户名", Toast.LENGTH_SHORT).show();
                return;
            }
            // The old password is required only in the change flow, and only while the server has
            // made its field visible.
            if(type == Transaction.TYPE_MODIFY_PASSWORD &&
                    tacsdkOldPasswordLayout.getVisibility() == View.VISIBLE &&
                    TextUtils.isEmpty(tacsdkOldPassword.getValue())) {
                Toast.makeText(getActivity(), "请输入旧密码", Toast.LENGTH_SHORT).show();
                tacsdkOldPassword.focus();
                return;
            }
            if(TextUtils.isEmpty(tacsdkPassword.getValue())) {
                Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
                tacsdkPassword.focus();
                return;
            }
            if(!tacsdkPassword.validate()) {
                Toast.makeText(getActivity(), getString(R.string.tacsdk_setup_password_hint), Toast.LENGTH_SHORT).show();
                tacsdkPassword.focus();
                return;
            }
            if(TextUtils.isEmpty(tacsdkPasswordConfirm.getValue())) {
                Toast.makeText(getActivity(), "请再次输入密码", Toast.LENGTH_SHORT).show();
                tacsdkPasswordConfirm.focus();
                return;
            }
            if(!TextUtils.equals(tacsdkPassword.getValue(), tacsdkPasswordConfirm.getValue())) {
                Toast.makeText(getActivity(), "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                tacsdkPasswordConfirm.focus();
                return;
            }
            // For any other type, the click passes validation and then sends nothing.
            if(type == Transaction.TYPE_FORGET_PASSWORD) {
                retrievePassword();
            } else if(type == Transaction.TYPE_MODIFY_PASSWORD) {
                modifyPassword();
            }
        }
    }

    private void onPasswordUpdated() {
        // Reads the type from the transaction again, which gives the same value cached in the
        // field.
        int type = getTransaction().getType();

        if(type == Transaction.TYPE_MODIFY_PASSWORD){
            Toast.makeText(getContext(), R.string.tacsdk_modify_password_succ, Toast.LENGTH_SHORT).show();
            // After a change, a toast confirms success and the title-bar back action leaves the
            // page.
            onTitlebarBackClick();
        } else if(type == Transaction.TYPE_FORGET_PASSWORD) {
            // A login intent configured in UiConf takes precedence. Otherwise the injected
            // loginService builds one for the transaction's user type.
            Intent intent = UiConf.getLoginIntent();
            if(intent == null) {
                intent = loginService.getLoginIntent(getContext(), transaction.getUserType());
            }
            String msg = getString(R.string.tacsdk_forget_password_succ);
            String btnLabel = getString(R.string.tacsdk_login_instant);
            // Pushes a success page that keeps this page's title, and whose button launches the
            // login intent.
            ResultFrg frg = ResultFrg.newInstance(true,
                    getTitle(),
                    msg,
                    intent,
                    btnLabel);
            frg.setTransaction(getTransaction());
            pushFragment(frg);
        }
    }

    /**
     * oldPwd is read whether or not its field is shown. The setPassWordByToken call ignores it,
     * while the corporate call always sends it.
     */
    private void modifyPassword() {
        String tokenSno = transaction.getTokenSno();
        String oldPwd = tacsdkOldPassword.getValue();
        String newPwd = tacsdkPassword.getValue();

        if(transaction.isNature()) {
            // A natural person with the old-password field visible changes the password with old
            // and new values. With the field hidden, the new password is set through the token
            // alone.
            if(tacsdkOldPasswordLayout.getVisibility() == View.VISIBLE) {
                RxUtil.getTacSdkService().natureUpdatePassword(tokenSno, oldPwd, newPwd)
                        .compose(RxUtil.netTransformer(this))
                        .subscribe(new MsgObserver<Void>() {
                            @Override
                            protected void onData(Void data) {
                                onPasswordUpdated();
                            }
                        });
            } else {
                RxUtil.getTacSdkService().setPassWordByToken(tokenSno, newPwd)
                        .compose(RxUtil.netTransformer(this))
                        .subscribe(new MsgObserver<Void>() {
                            @Override
                            protected void onData(Void data) {
                                onPasswordUpdated();
                            }
                        });
            }
        } else {
            RxUtil.getTacSdkService().corpUpdatePassword(tokenSno, oldPwd, newPwd)
                    .compose(RxUtil.netTransformer(this))
                    .subscribe(new MsgObserver<Void>() {
                        @Override
                        protected void onData(Void data) {
                            onPasswordUpdated();
                        }
                    });
        }
    }

    private void retrievePassword() {
        // The defaults are empty strings, so fields a branch does not fill are sent as "" and not
        // null.
        String creditCode = "";
        String idCardNO = "";
        String idCardType = "";
        // A natural person is identified by ID card number and certificate type. A corporate user
        // is identified by credit code and login number, with an empty certificate type.
        if(transaction.isNature()) {
            idCardNO = transaction.getNatureIdcardNumber();
            idCardType = transaction.getCertType();
        } else {
            creditCode = transaction.getCorpCreditCode();
            idCardNO = transaction.getLoginNumber();
            idCardType = "";
        }
        // Mobile, SMS code, session number, name and face image are all read from values earlier
        // steps stored in the transaction.
        String mobile = transaction.getMobile();
        String smsCode = transaction.getVerifyCode();
        String password = tacsdkPassword.getValue();

        String sessionNo = transaction.getSessionNo();
        String idCardName = transaction.getNatureIdcardName();
        String faceImg = transaction.getFaceImg();

        if(transaction.isNature()) {
            // A natural person without a face image resets through the mobile and SMS code path.
            // With a face image, the request goes through natureRetrievePasswordByAutonymClass4,
            // together with the senstimeService version.
            if(TextUtils.isEmpty(faceImg)) {
                RxUtil.getTacSdkService().forgetPwdMobilePhone(idCardType, idCardNO, idCardName,
                        password, mobile, smsCode)
                        .compose(RxUtil.netTransformer(this))
                        .subscribe(new MsgObserver<Void>() {
                            @Override
                            protected void onData(Void data) {
                                onPasswordUpdated();
                            }
                        });
            } else {
                RxUtil.getTacSdkService().natureRetrievePasswordByAutonymClass4(idCardName,
                        idCardNO,
                        senstimeService.getVersion(),
                        faceImg,
                        password,
                        idCardType)
                        .compose(RxUtil.netTransformer(this))
                        .subscribe(new MsgObserver<Void>() {
                            @Override
                            protected void onData(Void data) {
                                onPasswordUpdated();
                            }
                        });
            }
        } else {

            // A corporate user without a face image takes the credit-code path when a credit code
            // exists, and the login-number path otherwise. Both identify the earlier step by
            // sessionNo.
            if(TextUtils.isEmpty(faceImg)) {
                if(!TextUtils.isEmpty(creditCode)) {
                    // This call reads the ID card number straight from the transaction, not from
                    // idCardNO, and it sends the visible or hidden username field's value.
                    RxUtil.getTacSdkService().corpRetrievePasswordCreditCode(sessionNo,
                            password,
                            transaction.getCorpType(),
                            transaction.getCertType(),
                            transaction.getIdCardNumber(),
                            userName.getValue())
                            .compose(RxUtil.netTransformer(this))
                            .subscribe(new MsgObserver<Void>() {
                                @Override
                                protected void onData(Void data) {
                                    onPasswordUpdated();
                                }
                            });
                } else {
                    // The login-number path sends only the session number and the new password.
                    RxUtil.getTacSdkService().corpRetrievePasswordLoginNo(sessionNo, password)
                            .compose(RxUtil.netTransformer(this))
                            .subscribe(new MsgObserver<Void>() {
                                @Override
                                protected void onData(Void data) {
                                    onPasswordUpdated();
                                }
                            });
                }
            } else {
                // The face path sends the credit code even when it is empty, along with corporate
                // type, certificate data, the senstimeService version and the face image.
                RxUtil.getTacSdkService().corpForgetPwdByFace(creditCode,
                        transaction.getCorpType(),
                        transaction.getCertType(),
                        transaction.getIdCardNumber(),
                        senstimeService.getVersion(),
                        faceImg,
                        password)
                        .compose(RxUtil.netTransformer(this))
                        .subscribe(new MsgObserver<Void>() {
                            @Override
                            protected void onData(Void data) {
                                onPasswordUpdated();
                            }
                        });
            }
        }
    }
}
