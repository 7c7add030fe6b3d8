/*
 * Lets a user set a password to activate an account, then sends the activation request that fits
 * the current transaction. onValueBind finds and wires the views, then sets the title from the
 * transaction. The confirm button is enabled only while both password fields validate and hold the
 * same text. A click picks one of three activation calls. Plain success pushes a result screen
 * that leads to login, while face-based success logs the user in at once and closes the host
 * activity.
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

import com.alibaba.android.arouter.facade.annotation.Autowired;

import gov.valbenix.iam.tacsdk.Manager;
import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.api.LoginMode;
import gov.valbenix.iam.tacsdk.api.Transaction;
import gov.valbenix.iam.tacsdk.api.UiConf;
import gov.valbenix.iam.tacsdk.router.business.ILoginService;
import gov.valbenix.iam.tacsdk.router.business.ISenstimeService;
import gov.valbenix.iam.tacsdk.rpc.msg.LoginUser;
import gov.valbenix.iam.tacsdk.rpc.msg.NaturalUser;
import gov.valbenix.iam.tacsdk.utils.ClickUtils;
import gov.valbenix.iam.tacsdk.utils.MsgObserver;
import gov.valbenix.iam.tacsdk.utils.RxBus;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;

public class NaturalActivateFrg extends BaseFragment implements View.OnClickListener{
    /**
     * Filled by the ARouter injector for this fragment. Used only when UiConf gives no login
     * intent.
     */
    @Autowired
    ILoginService loginService;
    /**
     * Used only to supply the version string sent with face-based activation.
     */
    @Autowired
    ISenstimeService senstimeService;
    private InfoItemEdit tacsdkUsername;
    private InfoItemEdit tacsdkPassword;
    private InfoItemEdit tacsdkPasswordConfirm;
    private Button confirmBtn;

    /**
     * The transaction must be set here, because assignValues, onClick and activateAccount all read
     * it without a null check.
     */
    public static NaturalActivateFrg newInstance(Transaction transaction){
        NaturalActivateFrg fragment = new NaturalActivateFrg();
        fragment.setTransaction(transaction);
        return fragment;
    }

    /**
     * The username field is not part of the check. For example, "abc123" in both fields, each
     * passing validate, enables the button, while a confirmation of "abc12" disables it.
     */
    private void setLoginBtnEnableStatus() {
        boolean enable = tacsdkPassword.validate()&&tacsdkPasswordConfirm.validate()&&TextUtils.equals(tacsdkPassword.getValue(), tacsdkPasswordConfirm.getValue());
        confirmBtn.setEnabled(enable);
    }

    private void assignViews() {
        tacsdkUsername = (InfoItemEdit) findViewById(R.id.tacsdk_username);
        tacsdkPassword = (InfoItemEdit) findViewById(R.id.tacsdk_password);
        tacsdkPasswordConfirm = (InfoItemEdit) findViewById(R.id.tacsdk_password_confirm);
        tacsdkUsername.setVisibility(View.GONE);
        // One shared listener re-runs the button check on every edit of any of the three fields.
        InfoItemEdit.OnValueChangedListener listener = new InfoItemEdit.OnValueChangedListener() {
            @Override
            public void onValueChanged(Editable s) {
                setLoginBtnEnableStatus();
            }
        };
        tacsdkUsername.setOnValueChangedListener(listener);
        tacsdkPassword.setOnValueChangedListener(listener);
        tacsdkPasswordConfirm.setOnValueChangedListener(listener);
        // Mark the confirmation red once it loses focus while not matching the password
        tacsdkPasswordConfirm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The normal colour is also used while either field is empty or the confirmation
                // has focus. So red shows only after leaving focus with two non-empty, differing
                // values.
                if (TextUtils.isEmpty(tacsdkPassword.getValue()) || TextUtils.isEmpty(tacsdkPasswordConfirm.getValue()) || tacsdkPasswordConfirm.getValue().equals(tacsdkPassword.getValue()) || hasFocus) {
                    tacsdkPasswordConfirm.setTextColor(getResources().getColor(R.color.tacsdk_text_normal));
                } else {
                    tacsdkPasswordConfirm.setTextColor(getResources().getColor(R.color.tacsdk_text_validate_failed));
                }
            }
        });
        confirmBtn = (Button) findViewById(R.id.tacsdk_confirm_btn);
        confirmBtn.setOnClickListener(ClickUtils.onClickProxy(this));
        // Sets the button state from the fields' current contents, so it is right before the first
        // edit.
        setLoginBtnEnableStatus();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tacsdk_fragment_nature_activate, container, false);
    }


    @Override
    protected void onValueBind() {
        super.onValueBind();
        // Views are wired before the title logic runs, and only after the base class's own
        // binding.
        assignViews();
        assignValues();
    }

    private void assignValues() {
        // Other transaction types keep whatever title they already have.
        if (transaction.getType() == Transaction.TYPE_ACCOUNT_ACTIVATE) {
            setTitle(getString(R.string.tacsdk_nature_activate));
        }
    }

    private void onActivateSucc(){
        // A login intent from UiConf takes precedence, and loginService builds one for the
        // transaction's user type only when that is null.
        Intent intent = UiConf.getLoginIntent();
        if (intent == null) {
            intent = loginService.getLoginIntent(getContext(), transaction.getUserType());
        }
        String resultContent = getString(R.string.tacsdk_nature_activate_succ);
        String bottomBtnText =  getString(R.string.tacsdk_login_instant);
        // The result screen reuses this screen's title and gets the same transaction, so its login
        // button continues the same flow.
        ResultFrg resultFrg = ResultFrg.newInstance(true, getTitle(), resultContent, intent, bottomBtnText);
        resultFrg.setTransaction(getTransaction());
        pushFragment(resultFrg);
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing unless the transaction is an account activation.
        if (v.getId() == R.id.tacsdk_confirm_btn && transaction.getType() == Transaction.TYPE_ACCOUNT_ACTIVATE) {
            activateAccount();
        }
    }

    private void activateAccount(){
        // A natural-person transaction with no face image activates with ID number, password,
        // mobile and verify code. One with a face image activates by face and gets a logged-in
        // user back. Any other transaction activates a corporation by credit code, username and
        // password.
        if (transaction.isNature()){
            if (TextUtils.isEmpty(transaction.getFaceImg())) {
                RxUtil.getTacSdkService().natureActivate(transaction.getNatureIdcardNumber(), tacsdkPassword.getValue(), transaction.getMobile(), transaction.getVerifyCode())
                        .compose(RxUtil.netTransformer(this))
                        .subscribe(new MsgObserver<Void>() {
                    @Override
                    protected void onData(Void data) {
                        onActivateSucc();
                    }
                });
            } else {
                RxUtil.getTacSdkService().natureActivateByFace(tacsdkPassword.getValue(), transaction.getNatureIdcardNumber(), senstimeService.getVersion(), transaction.getFaceImg())
                        .compose(RxUtil.netTransformer(this))
                        .subscribe(new MsgObserver<LoginUser<NaturalUser>>() {
                    @Override
                    protected void onData(LoginUser<NaturalUser> data) {
                        // Face activation returns a logged-in user, so this skips the result
                        // screen and logs in directly.
                        onNaturalLogin(data, LoginMode.PASSWORD, transaction.getNatureIdcardNumber());
                    }
                });
            }
        } else{
            RxUtil.getTacSdkService().corpActivate(transaction.getCorpCreditCode(), tacsdkUsername.getValue(), tacsdkPassword.getValue())
                    .compose(RxUtil.netTransformer(this))
                    .subscribe(new MsgObserver<Void>() {
                @Override
                protected void onData(Void data) {
                    onActivateSucc();
                }
            });
        }
    }

    private void onNaturalLogin(LoginUser<NaturalUser> loginUser, LoginMode mode, String idcardnumber) {
        // An exception while posting the token is only printed, so Manager is still told of the
        // login and the activity still finishes.
        try {
            RxBus.post(loginUser.getToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Manager.getInst().onNaturalLogin(mode, loginUser, idcardnumber);
        // This closes the whole host activity, not just this fragment.
        getActivity().finish();
    }
}
