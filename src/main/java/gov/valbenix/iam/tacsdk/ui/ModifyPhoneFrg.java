/*
 * Screen for changing the account mobile for both natural-person and corporate transactions. The
 * send-code button is enabled only while the typed mobile validates and no countdown is running.
 * It sends a code of type XGSJH to the new number. Next is enabled when the mobile and the code
 * both validate, and submits through the natural or corporate endpoint. A single success path then
 * refetches that user type's info, stores it, and pushes a ResultFrg that links to the profile.
 */
package gov.valbenix.iam.tacsdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import gov.valbenix.iam.tacsdk.Manager;
import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.api.UiConf;
import gov.valbenix.iam.tacsdk.api.VerifyCodeType;
import gov.valbenix.iam.tacsdk.rpc.msg.CorpUser;
import gov.valbenix.iam.tacsdk.rpc.msg.NaturalUser;
import gov.valbenix.iam.tacsdk.utils.ClickUtils;
import gov.valbenix.iam.tacsdk.utils.MsgObserver;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.utils.SpUtil;
import gov.valbenix.iam.tacsdk.widget.CountDownTextView;
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;

/**
 * 修改手机号页面
 */

public class ModifyPhoneFrg extends BaseFragment implements View.OnClickListener {
    private InfoItemEdit mobile, verifyCode;
    private CountDownTextView sendVerifyCode;
    private Button next;

    private TextView modifyPhoneHint;

    public static ModifyPhoneFrg newInstance() {
        return new ModifyPhoneFrg();
    }

    public ModifyPhoneFrg() {
        // Required empty public constructor
    }

    /**
     * The isSending guard stops an edit from re-enabling the button mid-countdown; the next
     * button's state is always recomputed.
     */
    private void setBtnEnableStatus() {
        if (!sendVerifyCode.isSending()) {
            sendVerifyCode.setEnabled(mobile.validate());
        }
        next.setEnabled(mobile.validate() && verifyCode.validate());
    }

    /**
     * Must run after the view exists; onValueBind calls it. Both buttons route through
     * ClickUtils.onClickProxy to onClick.
     */
    private void assignViews() {
        mobile = findViewById(R.id.tacsdk_mobile);
        verifyCode = findViewById(R.id.tacsdk_verify_code);
        sendVerifyCode = findViewById(R.id.tacsdk_send_verify_code);
        InfoItemEdit.OnValueChangedListener changedListener = new InfoItemEdit.OnValueChangedListener() {
            @Override
            public void onValueChanged(Editable s) {
                setBtnEnableStatus();
            }
        };
        mobile.setOnValueChangedListener(changedListener);
        verifyCode.setOnValueChangedListener(changedListener);
        sendVerifyCode.setOnClickListener(ClickUtils.onClickProxy(this));
        modifyPhoneHint = findViewById(R.id.tacsdk_modify_phone_hint);
        // The hint shows the current mobile taken from the transaction.
        modifyPhoneHint.setText(getTransaction().getMobile());

        next = findViewById(R.id.tacsdk_next);
        next.setOnClickListener(ClickUtils.onClickProxy(this));

        // Sets the initial button states before any edit.
        setBtnEnableStatus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tacsdk_fragment_modify_phone, container, false);
    }

    @Override
    protected void onValueBind() {
        // Views are bound after the base class has done its own binding.
        super.onValueBind();
        assignViews();
    }

    /**
     * Manager is notified first, then the fresh record for the transaction's user type is fetched
     * and stored before the result page is pushed.
     */
    private void onPhoneModify() {
        Manager.getInst().onUserInfoUpdate();
        if (transaction.isNature()) {
            RxUtil.getTacSdkService().natureGetInfo(SpUtil.getLoginToken().getTokenSNO())
                    .compose(RxUtil.netTransformer(this)).subscribe(new MsgObserver<NaturalUser>() {
                @Override
                public void onData(NaturalUser msg) {
                    // The natural user is decrypted before it is stored and passed to
                    // Manager.updateNatural, so both hold the same copy.
                    msg = msg.decrypte();
                    SpUtil.setLoginNature(msg);
                    Manager.getInst().updateNatural(msg);
                    Intent intent = UiConf.getProfileIntent();
                    if (intent == null) {
                        intent = ProfileActivity.getProfileIntent(getContext());
                    }
                    String msgHint = getString(R.string.tacsdk_modify_phone_succ);
                    String buttonHint = getString(R.string.tacsdk_profile_center);
                    ResultFrg frg = ResultFrg.newInstance(true, getTitle(), msgHint, intent, buttonHint);
                    frg.setTransaction(getTransaction());
                    pushFragment(frg);
                }
            });
        } else {
            RxUtil.getTacSdkService().corpGetInfo(SpUtil.getLoginToken().getTokenSNO())
                    .compose(RxUtil.netTransformer(this)).subscribe(new MsgObserver<CorpUser>() {
                @Override
                public void onData(CorpUser msg) {
                    // The corporate record is stored exactly as received; no decrypt step and no
                    // Manager update happen on this path.
                    SpUtil.setLoginCorporation(msg);
                    // The profile intent configured in UiConf wins; the built-in ProfileActivity
                    // is the fallback.
                    Intent intent = UiConf.getProfileIntent();
                    if (intent == null) {
                        intent = ProfileActivity.getProfileIntent(getContext());
                    }
                    String msgHint = getString(R.string.tacsdk_modify_phone_succ);
                    String buttonHint = getString(R.string.tacsdk_profile_center);
                    ResultFrg frg = ResultFrg.newInstance(true, getTitle(), msgHint, intent, buttonHint);
                    frg.setTransaction(getTransaction());
                    pushFragment(frg);
                }
            });
        }

    }

    private void updatePhone() {
        // The endpoint follows the transaction type, but both take the token serial, the new
        // mobile and the code, and both finish in onPhoneModify.
        if (transaction.isNature()) {
            RxUtil.getTacSdkService().natureUpdateMobile(SpUtil.getLoginToken().getTokenSNO(),
                    mobile.getValue(), verifyCode.getValue())
                    .compose(RxUtil.netTransformer(this)).subscribe(new MsgObserver<Void>() {
                @Override
                public void onData(Void msg) {
                    onPhoneModify();
                }
            });
        } else {
            RxUtil.getTacSdkService().corpUpdateMobile(SpUtil.getLoginToken().getTokenSNO(),
                    mobile.getValue(), verifyCode.getValue())
                    .compose(RxUtil.netTransformer(this)).subscribe(new MsgObserver<Void>() {
                @Override
                public void onData(Void msg) {
                    onPhoneModify();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tacsdk_next) {
            updatePhone();
        } else if (id == R.id.tacsdk_send_verify_code) {
            // Both branches send the same request: the typed new mobile with the XGSJH type. The
            // countdown starts only on success.
            if (transaction.isNature()) {
                RxUtil.getTacSdkService().sendMobileVerifyCode(mobile.getText().toString(), VerifyCodeType.XGSJH.getType())
                        .compose(RxUtil.netTransformer(this)).subscribe(new MsgObserver<Void>() {
                    @Override
                    public void onData(Void msg) {
                        sendVerifyCode.countdown();
                    }
                });
            } else {
                RxUtil.getTacSdkService().sendMobileVerifyCode(mobile.getText().toString(), VerifyCodeType.XGSJH.getType())
                        .compose(RxUtil.netTransformer(this)).subscribe(new MsgObserver<Void>() {
                    @Override
                    public void onData(Void msg) {
                        sendVerifyCode.countdown();
                    }
                });
            }
        }
    }
}
