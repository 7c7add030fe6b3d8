/*
 * Screen for changing a natural-person user's login name. Next is enabled only while both the new
 * login name and the verification code validate. The send-code button requests a code for the
 * mobile stored in the logged-in natural user record and starts a countdown on success. Next
 * submits the change only for natural-person transactions. On success it notifies Manager,
 * refetches and stores the decrypted user info, and pushes a ResultFrg that links to the profile
 * screen.
 */
package gov.valbenix.iam.tacsdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import gov.valbenix.iam.tacsdk.Manager;
import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.api.UiConf;
import gov.valbenix.iam.tacsdk.api.VerifyCodeType;
import gov.valbenix.iam.tacsdk.rpc.msg.NaturalUser;
import gov.valbenix.iam.tacsdk.utils.ClickUtils;
import gov.valbenix.iam.tacsdk.utils.MsgObserver;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.utils.SpUtil;
import gov.valbenix.iam.tacsdk.widget.CountDownTextView;
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;

/**
 * 修改登录名页面
 */

public class ModifyLoginNoFrg extends BaseFragment implements View.OnClickListener {
    private InfoItemEdit loginNo, verifyCode;
    private CountDownTextView sendVerifyCode;
    private Button next;

    private TextView modifyPhoneHint;

    public static ModifyLoginNoFrg newInstance() {
        return new ModifyLoginNoFrg();
    }

    public ModifyLoginNoFrg() {
        // Required empty public constructor
    }

    /**
     * Called on every edit of either field and once after binding, so the button state always
     * reflects current input.
     */
    private void setBtnEnableStatus() {
        next.setEnabled(loginNo.validate() && verifyCode.validate());
    }

    /**
     * Must run after the view exists; onValueBind calls it. Clicks on both buttons are routed
     * through ClickUtils.onClickProxy to onClick.
     */
    private void assignViews() {
        loginNo = findViewById(R.id.tacsdk_loginno);
        verifyCode = findViewById(R.id.tacsdk_verify_code);
        sendVerifyCode = findViewById(R.id.tacsdk_send_verify_code);
        InfoItemEdit.OnValueChangedListener changedListener = new InfoItemEdit.OnValueChangedListener() {
            @Override
            public void onValueChanged(Editable s) {
                setBtnEnableStatus();
            }
        };
        loginNo.setOnValueChangedListener(changedListener);
        verifyCode.setOnValueChangedListener(changedListener);
        sendVerifyCode.setOnClickListener(ClickUtils.onClickProxy(this));
        modifyPhoneHint = findViewById(R.id.tacsdk_modify_phone_hint);
        // The hint shows the transaction's mobile, while the code itself goes to the mobile from
        // the stored login record.
        modifyPhoneHint.setText(getTransaction().getMobile());

        next = findViewById(R.id.tacsdk_next);
        next.setOnClickListener(ClickUtils.onClickProxy(this));

        // Sets the initial Next state before the user has edited anything.
        setBtnEnableStatus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tacsdk_frg_modify_loginno, container, false);
    }

    @Override
    protected void onValueBind() {
        super.onValueBind();
        assignViews();
    }

    /**
     * Runs after the server accepts the new login name. The stored user record is refreshed before
     * the result page is shown, so the profile reflects the change.
     */
    private void onLoginNoModify() {
        Manager.getInst().onUserInfoUpdate();
        if (transaction.isNature()) {
            RxUtil.getTacSdkService().natureGetInfo(SpUtil.getLoginToken().getTokenSNO())
                    .compose(RxUtil.netTransformer(this)).subscribe(new MsgObserver<NaturalUser>() {
                @Override
                public void onData(NaturalUser msg) {
                    // Stores the decrypted copy of the fetched user.
                    SpUtil.setLoginNature(msg.decrypte());
                    Intent intent = UiConf.getProfileIntent();
                    // The profile intent configured in UiConf wins; the built-in ProfileActivity
                    // is the fallback.
                    if (intent == null) {
                        intent = ProfileActivity.getProfileIntent(getContext());
                    }
                    String msgHint = getString(R.string.tacsdk_modify_loginno_succ);
                    String buttonHint = getString(R.string.tacsdk_profile_center);
                    ResultFrg frg = ResultFrg.newInstance(true, getTitle(), msgHint, intent, buttonHint);
                    // The result page keeps the same transaction as this screen.
                    frg.setTransaction(getTransaction());
                    pushFragment(frg);
                }
            });
        }
    }

    private void updateLoginNo() {
        if (transaction.isNature()) {
            // Sends the login token serial, the new login name and the code; only onData triggers
            // the follow-up refresh.
            RxUtil.getTacSdkService().natureUpdateLoginNo(SpUtil.getLoginToken().getTokenSNO(),
                    loginNo.getValue(), verifyCode.getValue())
                    .compose(RxUtil.netTransformer(this)).subscribe(new MsgObserver<Void>() {
                @Override
                public void onData(Void msg) {
                    onLoginNoModify();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tacsdk_next) {
            updateLoginNo();
        } else if (id == R.id.tacsdk_send_verify_code) {
            String mobile = SpUtil.getLoginNature().getAccount().getMobile();
            // With no stored mobile, a toast is shown and no request is sent.
            if (TextUtils.isEmpty(mobile)) {
                Toast.makeText(getActivity(), "手机号为空，请先设置手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            // Uses the GXZH code type, and the countdown starts only after the server reports
            // success.
            RxUtil.getTacSdkService().sendMobileVerifyCode(mobile, VerifyCodeType.GXZH.getType())
                    .compose(RxUtil.netTransformer(this)).subscribe(new MsgObserver<Void>() {
                @Override
                public void onData(Void msg) {
                    sendVerifyCode.countdown();
                }
            });
        }
    }
}
