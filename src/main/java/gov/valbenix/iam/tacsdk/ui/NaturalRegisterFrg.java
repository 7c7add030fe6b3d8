/*
 * Runs the natural-person registration form. The user picks a certificate type and, for some
 * non-ID types, a country or region, then enters name, number, validity dates, mobile, SMS code
 * and password, which register submits to natureEnroll. onCreate loads the country list from an
 * asset and requests the certificate type list from the server. onValueBind wires the views
 * through assignViews, and onCertTypeChanged keeps the hint, date rows and nation field in step
 * with the chosen type. When the number field loses focus, a server check shows a dialog if the
 * account already exists. On successful enrollment a ResultFrg is pushed, carrying a
 * login-after-register transaction built from the mobile and password.
 */
package gov.valbenix.iam.tacsdk.ui;

import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.adapter.CertTypeListAdapter;
import gov.valbenix.iam.tacsdk.api.AccountExistException;
import gov.valbenix.iam.tacsdk.api.LoginMode;
import gov.valbenix.iam.tacsdk.api.Transaction;
import gov.valbenix.iam.tacsdk.api.UiConf;
import gov.valbenix.iam.tacsdk.api.UserType;
import gov.valbenix.iam.tacsdk.api.VerifyCodeType;
import gov.valbenix.iam.tacsdk.databinding.TacsdkFrgNatureRegisterBinding;
import gov.valbenix.iam.tacsdk.router.business.ILoginService;
import gov.valbenix.iam.tacsdk.rpc.msg.AutonymClass;
import gov.valbenix.iam.tacsdk.rpc.msg.CertType;
import gov.valbenix.iam.tacsdk.ui.vm.NatureRegisterVm;
import gov.valbenix.iam.tacsdk.utils.ClickUtils;
import gov.valbenix.iam.tacsdk.utils.MsgObserver;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.widget.CountDownTextView;
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;
import gov.valbenix.iam.tacsdk.widget.MyDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class NaturalRegisterFrg extends BaseFragment implements View.OnClickListener {

    /**
     * Code id that isIDCardTypeSelect treats as the ID-card type. It is also the default tag set
     * on certType and the type id that the ID-card branch of register sends.
     */
    public static final String CERT_TYPE_ID = "111";

    /**
     * certType holds the chosen type, with its name as text and its code id as tag. certNation
     * holds the country or region and is shown only for some types other than CERT_TYPE_ID.
     */
    private InfoItemEdit certType, certNation;

    private InfoItemEdit tacsdkNatureName;
    private InfoItemEdit tacsdkIdcardNumber;
    private InfoItemEdit tacsdkIdcardDateBegin;
    private InfoItemEdit tacsdkIdcardDateEnd;
    private InfoItemEdit tacsdkMobile;
    private InfoItemEdit tacsdkVerifyCode;
    private CountDownTextView tacsdkSendVerifyCode;
    private InfoItemEdit tacsdkPassword;
    private InfoItemEdit tacsdkPasswordConfirm;
    private TextView registerProtocol;
    private Button tacsdkRegister;
    /**
     * Null until natureGetIDTypeList returns a list; onClick fetches it again while it is still
     * null.
     */
    private List<CertType> certTypeList;
    /**
     * Filled from the country.list asset in onCreate; it stays empty or partial if the asset
     * cannot be read.
     */
    private List<CertType> nationList;
    /**
     * Both popups are built on their first show and reused afterwards.
     */
    private ListPopupWindow popupWindow;
    private ListPopupWindow popupWindowNation;
    private IDCardLayout idCardLayout;
    private TacsdkFrgNatureRegisterBinding binding;

    public static NaturalRegisterFrg newInstance() {
        return new NaturalRegisterFrg();
    }

    /**
     * Called from onValueBind, so getView() and binding must already exist. It starts the form in
     * ID-card mode with the nation field hidden.
     */
    private void assignViews() {
        idCardLayout = IDCardLayout.manage(getView());
        certType = (InfoItemEdit) findViewById(R.id.tacsdk_cert_type);
        certNation = (InfoItemEdit) findViewById(R.id.tacsdk_cert_nation);
        certType.setOnClickListener(this);
        certNation.setOnClickListener(this);
        certType.setVisibility(View.VISIBLE);
        certNation.setVisibility(View.GONE);

        certType.setText("身份证");
        certType.setTag(CERT_TYPE_ID);

        tacsdkNatureName = (InfoItemEdit) findViewById(R.id.tacsdk_nature_name);
        tacsdkIdcardNumber = (InfoItemEdit) findViewById(R.id.tacsdk_idcard_number);
        tacsdkIdcardDateBegin = (InfoItemEdit) findViewById(R.id.tacsdk_idcard_date_begin);
        tacsdkIdcardDateEnd = (InfoItemEdit) findViewById(R.id.tacsdk_idcard_date_end);
        // Links the begin and end date fields so each one can refer to the other.
        tacsdkIdcardDateBegin.setEndInfoItemEdit(tacsdkIdcardDateEnd);
        tacsdkIdcardDateEnd.setStartInfoItemEdit(tacsdkIdcardDateBegin);
        tacsdkIdcardDateEnd.setLongPeroidVisibility(true);
        tacsdkMobile = (InfoItemEdit) findViewById(R.id.tacsdk_mobile);
        tacsdkVerifyCode = (InfoItemEdit) findViewById(R.id.tacsdk_verify_code);
        tacsdkSendVerifyCode = (CountDownTextView) findViewById(R.id.tacsdk_send_verify_code);
        // The send-code, protocol and register clicks reach onClick through
        // ClickUtils.onClickProxy, while certType and certNation register this fragment directly.
        tacsdkSendVerifyCode.setOnClickListener(ClickUtils.onClickProxy(this));
        tacsdkPassword = (InfoItemEdit) findViewById(R.id.tacsdk_password);
        tacsdkPasswordConfirm = (InfoItemEdit) findViewById(R.id.tacsdk_password_confirm);

        registerProtocol = (TextView) findViewById(R.id.tacsdk_register_protocol);
        registerProtocol.setOnClickListener(ClickUtils.onClickProxy(this));

        tacsdkRegister = (Button) findViewById(R.id.tacsdk_register);
        tacsdkRegister.setOnClickListener(ClickUtils.onClickProxy(this));

        tacsdkIdcardNumber.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The existence check runs only when focus leaves the field and the number passes
                // its own validate(), so incomplete or invalid input sends no request.
                if (!hasFocus) {
                    if (tacsdkIdcardNumber.validate()) {
                        RxUtil.getTacSdkService().natureCheckAccountInexistence(tacsdkIdcardNumber.getValue())
                                .compose(RxUtil.<Void>netTransformer())
                                .subscribe(new MsgObserver<Void>() {

                                    @Override
                                    public void onError(Throwable e) {
                                        // AccountExistException means the number is already
                                        // registered; any other error keeps MsgObserver's default
                                        // handling.
                                        if (e instanceof AccountExistException) {
                                            showAccountAlreadyRegisterDlg();
                                        } else {
                                            super.onError(e);
                                        }
                                    }

                                    // A successful reply needs no action because the number is
                                    // free.
                                    @Override
                                    protected void onData(Void aVoid) {

                                    }
                                });
                    }
                }
            }
        });

        tacsdkIdcardNumber.setOnValueChangedListener(new InfoItemEdit.OnValueChangedListener() {
            @Override
            public void onValueChanged(Editable s) {
                // The date fields get the number only for the ID-card type and only once the
                // number validates.
                if (tacsdkIdcardNumber.validate() && isIDCardTypeSelect()) {
                    tacsdkIdcardDateBegin.setIdcardCode(tacsdkIdcardNumber.getValue());
                    tacsdkIdcardDateEnd.setIdcardCode(tacsdkIdcardNumber.getValue());
                }
            }
        });

        View view = findViewById(R.id.tacsdk_titlebar);
        // For any transaction type other than 16, the title bar is hidden and the binding gets a
        // NatureRegisterVm scoped to the activity, so it is shared with other fragments of that
        // activity. For type 16 no view model is set.
        if(transaction.getType() != 16) {
            view.setVisibility(View.GONE);
            NatureRegisterVm natureRegisterVm = ViewModelProviders.of(getActivity()).get(NatureRegisterVm.class);
            binding.setVm(natureRegisterVm);
        }
    }

    private void showAccountAlreadyRegisterDlg() {
        new MyDialog.RoundDialog.Builder(getContext())
                .setTitle(R.string.tacsdk_register)
                .setMessage(R.string.tacsdk_account_already_exist)
                .setPositiveButton(R.string.tacsdk_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming leaves the form by the same path as the title bar's back
                        // button.
                        onTitlebarBackClick();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the soft keyboard on entry and resizes the window so the fields stay above it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        nationList = new ArrayList<>();

        try {
            InputStream is = getContext().getAssets().open("country.list");
            BufferedReader bReader = new BufferedReader(new InputStreamReader(is));
            String s = null;

            // Each line that contains a dash is split on dashes, and its first two parts make a
            // CertType; for example, the line "X-Y" becomes new CertType("X", "Y"). Lines without
            // a dash are skipped.
            while ((s = bReader.readLine()) != null) {
                if (s.contains("-")) {
                    String[] strs = s.split("-");
                    CertType certType = new CertType(strs[0], strs[1]);
                    nationList.add(certType);
                }
            }

            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The reply arrives asynchronously. A non-null list resets the selection to the default
        // ID-card type and applies onCertTypeChanged again.
        RxUtil.getTacSdkService().natureGetIDTypeList().compose(RxUtil.<List<CertType>>netTransformer(this))
                .subscribe(new MsgObserver<List<CertType>>() {
                    @Override
                    public void onData(List<CertType> data) {
                        certTypeList = data;

                        if (certTypeList != null) {
                            certType.setText("身份证");
                            certType.setTag(CERT_TYPE_ID);
                            onCertTypeChanged();
                        }
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                inflater, R.layout.tacsdk_frg_nature_register, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the type-dependent layout again each time the fragment returns to the
        // foreground.
        onCertTypeChanged();
    }

    /**
     * Set by the ARouter injector, not by this class.
     */
    @Autowired
    ILoginService loginService;

    @Override
    protected void onValueBind() {
        super.onValueBind();
        assignViews();
    }

    /**
     * Checks the mobile field for emptiness, then format, and focuses it on failure. The countdown
     * starts only after the server accepts the send request, so a failed send does not start it.
     */
    private void sendVerifyCode() {
        if (TextUtils.isEmpty(tacsdkMobile.getValue())) {
            Toast.makeText(getActivity(), "请输入手机号码", Toast.LENGTH_SHORT).show();
            tacsdkMobile.focus();
            return;
        }

        if (!tacsdkMobile.validate()) {
            Toast.makeText(getActivity(), "手机号码格式不正确", Toast.LENGTH_SHORT).show();
            tacsdkMobile.focus();
            return;
        }

        RxUtil.getTacSdkService().sendMobileVerifyCode(tacsdkMobile.getValue(),
                VerifyCodeType.ZCYW.getType())
                .compose(RxUtil.<Void>netTransformer(this))
                .subscribe(new MsgObserver<Void>() {
                    @Override
                    public void onData(Void aVoid) {
                        tacsdkSendVerifyCode.countdown();
                    }
                });
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast, usually focusing the
     * field at fault. natureEnroll is called only when every check passes.
     */
    private void register() {
        if (TextUtils.isEmpty(certType.getValue())) {
            Toast.makeText(getActivity(), "请选择证件类型", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(tacsdkNatureName.getValue())) {
            Toast.makeText(getActivity(), "请输入姓名", Toast.LENGTH_SHORT).show();
            tacsdkNatureName.focus();
            return;
        }

        if (TextUtils.isEmpty(tacsdkIdcardNumber.getValue())) {
            Toast.makeText(getActivity(), "请输入证件号码", Toast.LENGTH_SHORT).show();
            tacsdkIdcardNumber.focus();
            return;
        }

        // The nation is required only for non-ID types whose nation field is visible, so a type
        // that hides the field skips this check.
        if (!isIDCardTypeSelect() && TextUtils.isEmpty(certNation.getValue()) && certNation.getVisibility() == View.VISIBLE) {
            Toast.makeText(getActivity(), "请选择国家或地区", Toast.LENGTH_SHORT).show();
            return;
        }

        // Validity dates are required only for the ID-card type; other types send empty dates.
        if (isIDCardTypeSelect() && TextUtils.isEmpty(tacsdkIdcardDateBegin.getValue())) {
            Toast.makeText(getActivity(), "请选择证件有效期开始时间", Toast.LENGTH_SHORT).show();
            return;
        }

        if (isIDCardTypeSelect() && TextUtils.isEmpty(tacsdkIdcardDateEnd.getValue())) {
            Toast.makeText(getActivity(), "请选择证件有效期结束时间", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(tacsdkMobile.getValue())) {
            Toast.makeText(getActivity(), "请输入手机号码", Toast.LENGTH_SHORT).show();
            tacsdkMobile.focus();
            return;
        }

        if (!tacsdkMobile.validate()) {
            Toast.makeText(getActivity(), "手机号码格式不正确", Toast.LENGTH_SHORT).show();
            tacsdkMobile.focus();
            return;
        }

        if (TextUtils.isEmpty(tacsdkVerifyCode.getValue())) {
            Toast.makeText(getActivity(), "请输入短信验证码", Toast.LENGTH_SHORT).show();
            tacsdkVerifyCode.focus();
            return;
        }

        if (!tacsdkVerifyCode.validate()) {
            Toast.makeText(getActivity(), "验证码格式不正确", Toast.LENGTH_SHORT).show();
            tacsdkVerifyCode.focus();
            return;
        }

        if (TextUtils.isEmpty(tacsdkPassword.getValue())) {
            Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
            tacsdkPassword.focus();
            return;
        }

        if (!tacsdkPassword.validate()) {
            Toast.makeText(getActivity(), getString(R.string.tacsdk_setup_password_hint), Toast.LENGTH_SHORT).show();
            tacsdkPassword.focus();
            return;
        }

        if (TextUtils.isEmpty(tacsdkPasswordConfirm.getValue())) {
            Toast.makeText(getActivity(), "请再次输入密码", Toast.LENGTH_SHORT).show();
            tacsdkPasswordConfirm.focus();
            return;
        }

        // Exact string match: a password that validates but differs from its confirmation stops
        // here.
        if (!tacsdkPassword.getValue().equals(tacsdkPasswordConfirm.getValue())) {
            Toast.makeText(getActivity(), "两次输入密码不一致", Toast.LENGTH_SHORT).show();
            tacsdkPasswordConfirm.focus();
            return;
        }

        // Both stay null unless the transaction is TYPE_ENROLL_AND_BIND. In that case the session
        // number goes to openId for WECHAT or to aliPayUserId for ALIPAY; for example, an
        // enroll-and-bind transaction in WECHAT mode sends openId as the session number and
        // aliPayUserId as null.
        String aliPayUserId = null;
        String openId = null;
        if (transaction.getType() == Transaction.TYPE_ENROLL_AND_BIND) {
            if (transaction.getLoginMode() == LoginMode.WECHAT) {
                openId = transaction.getSessionNo();
            } else if (transaction.getLoginMode() == LoginMode.ALIPAY) {
                aliPayUserId = transaction.getSessionNo();
            }
        }

        // Both branches send the same autonym level, CLASS_3.
        String autonymClass = AutonymClass.CLASS_3.getLevel();
        // The ID-card branch sends CERT_TYPE_ID, an empty nation and both dates. The other branch
        // sends the selected type value and nation with empty dates.
        if (isIDCardTypeSelect()) {
            RxUtil.getTacSdkService().natureEnroll(autonymClass, tacsdkMobile.getValue(),
                    tacsdkVerifyCode.getValue(), CERT_TYPE_ID, "",
                    tacsdkIdcardNumber.getValue(), tacsdkNatureName.getValue(),
                    tacsdkIdcardDateBegin.getValue(), tacsdkIdcardDateEnd.getValue(),
                    "", tacsdkPassword.getValue(), aliPayUserId, openId)
                    .compose(RxUtil.<Void>netTransformer(this))
                    .subscribe(new MsgObserver<Void>() {
                        @Override
                        public void onData(Void aVoid) {
                            onRegisterSucc();
                        }
                    });

        } else {
            RxUtil.getTacSdkService().natureEnroll(autonymClass, tacsdkMobile.getValue(),
                    tacsdkVerifyCode.getValue(), certType.getValue(), certNation.getValue(),
                    tacsdkIdcardNumber.getValue(), tacsdkNatureName.getValue(),
                    "", "", "", tacsdkPassword.getValue(), aliPayUserId, openId)
                    .compose(RxUtil.<Void>netTransformer(this))
                    .subscribe(new MsgObserver<Void>() {
                        @Override
                        public void onData(Void aVoid) {
                            onRegisterSucc();
                        }
                    });
        }
    }

    /**
     * The local transaction shadows the field. It carries the mobile as login number and the
     * password for the result page, while the field's user type still chooses the fallback login
     * intent.
     */
    private void onRegisterSucc() {
        Transaction transaction = Transaction.newInstance(UserType.NATURE, Transaction.TYPE_LOGIN_AFTER_REGISTER);
        transaction.setLoginNumber(tacsdkMobile.getValue());
        transaction.setPassword(tacsdkPassword.getValue());

        Intent intent = UiConf.getLoginIntent();
        if(intent == null) {
            intent = loginService.getLoginIntent(getContext(), this.transaction.getUserType());
        }

        String msg = getString(R.string.tacsdk_enroll_succ);
        String loginTitle = getString(R.string.tacsdk_login_instant);

        ResultFrg resultFrg = ResultFrg.newInstance(true, getTitle(), msg, intent, loginTitle);
        resultFrg.setTransaction(transaction);
        pushFragment(resultFrg);
    }

    /**
     * Opens the bundled agreement HTML from the app assets in a WebViewFrg.
     */
    protected void gotoRegisterProtocolPage() {
        String title = getString(R.string.tacsdk_enroll_agreement_title);
        String url = "file:///android_asset/naturalPersonProtocol.html";
        WebViewFrg frg = WebViewFrg.newInstance(title, url, true);
        pushFragment(frg);
    }

    /**
     * True only when certType's value equals CERT_TYPE_ID. Before any selection it rests on the
     * default that assignViews sets.
     */
    private boolean isIDCardTypeSelect() {
        return CERT_TYPE_ID.equals(certType.getValue());
    }

    /**
     * Keeps the number hint, the validity-period rows and the nation field consistent with the
     * current certificate type. It is called after each type selection, after the type list loads
     * and on every resume.
     */
    private void onCertTypeChanged() {
        String hint;
        // If certType fails validate(), the hint falls back to the default type label.
        if (certType.validate()) {
            hint = new StringBuilder().append(certType.getText()).append("号码").toString();
        } else {
            hint = new StringBuilder().append("身份证").append("号码").toString();
        }
        tacsdkIdcardNumber.setHint(hint);
        if (isIDCardTypeSelect()) {

            idCardLayout.showEffectPeriod();
            certNation.setVisibility(View.GONE);
        } else {
            idCardLayout.hideEffectPeriod();
            // For the type whose text equals this literal, the nation is cleared and hidden so no
            // stale country is sent. Every other non-ID type shows the nation field.
            boolean isSocialCard = "社保卡".equals(certType.getText().toString());
            if (isSocialCard) {
                certNation.setText("");
                certNation.setTag("");
            }
            certNation.setVisibility(isSocialCard ? View.GONE : View.VISIBLE);
        }
    }

    private void showCertTypeListDlg() {
        // Built once, so width, offset and adapter are fixed from certType's size and certTypeList
        // as they are at the first show.
        if (popupWindow == null) {
            popupWindow = new ListPopupWindow(getContext());
            // The list width matches the field's content area, and the offset is the left
            // padding. For example, a 600px field with 40px padding on each side gives a width of
            // 520 and an offset of 40.
            int width = certType.getWidth() - certType.getTotalPaddingLeft() - certType.getTotalPaddingRight();
            int offset = certType.getTotalPaddingLeft();

            popupWindow.setWidth(width);
            popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
            popupWindow.setModal(true);
            popupWindow.setHorizontalOffset(offset);
            popupWindow.setAdapter(new CertTypeListAdapter(certTypeList));
            popupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                popupWindow.setDropDownGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }
            popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Copies the picked entry's name to the text and its code id to the tag, then
                    // applies the type-dependent layout again.
                    CertType selectedCertType = certTypeList.get(position);
                    certType.setText(selectedCertType.getCodeName());
                    certType.setTag(selectedCertType.getCodeId());
                    onCertTypeChanged();
                    popupWindow.dismiss();
                }
            });
        }

        // Set on every show. Together with setRightChecked(true) below, it keeps the field's
        // right-hand indicator checked only while the list is open.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                certType.setRightChecked(false);
            }
        });
        popupWindow.setAnchorView(certType);
        popupWindow.setPromptPosition(ListPopupWindow.POSITION_PROMPT_BELOW);

        certType.setRightChecked(true);
        popupWindow.show();
    }

    /**
     * Uses the same lazy build and sizing as showCertTypeListDlg, but anchored to certNation and
     * backed by nationList.
     */
    private void showCertNationListDlg() {

        if (popupWindowNation == null) {

            popupWindowNation = new ListPopupWindow(getContext());
            int width = certNation.getWidth() - certNation.getTotalPaddingLeft() - certNation.getTotalPaddingRight();
            int offset = certNation.getTotalPaddingLeft();

            popupWindowNation.setWidth(width);
            popupWindowNation.setHeight(ListPopupWindow.WRAP_CONTENT);
            popupWindowNation.setModal(true);
            popupWindowNation.setHorizontalOffset(offset);
            popupWindowNation.setAdapter(new CertTypeListAdapter(nationList));
            popupWindowNation.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                popupWindowNation.setDropDownGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }
            popupWindowNation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a country changes only the nation field; the certificate type layout
                    // is left as it is.
                    CertType selectedCertType = nationList.get(position);
                    certNation.setText(selectedCertType.getCodeName());
                    certNation.setTag(selectedCertType.getCodeId());
                    popupWindowNation.dismiss();
                }
            });
        }

        popupWindowNation.setAnchorView(certNation);
        popupWindowNation.setPromptPosition(ListPopupWindow.POSITION_PROMPT_BELOW);
        popupWindowNation.show();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the action for each control.
        int id = v.getId();
        if (id == R.id.tacsdk_send_verify_code) {
            sendVerifyCode();
        } else if (id == R.id.tacsdk_register_protocol) {
            gotoRegisterProtocolPage();
        } else if (id == R.id.tacsdk_register) {
            register();
        } else if (id == R.id.tacsdk_cert_type) {
            // If the type list has not loaded yet, it is fetched first and the popup opens only on
            // a non-null reply; otherwise the popup opens at once.
            if (certTypeList == null) {
                RxUtil.getTacSdkService().natureGetIDTypeList().compose(RxUtil.<List<CertType>>netTransformer(this))
                        .subscribe(new MsgObserver<List<CertType>>() {
                            @Override
                            protected void onData(List<CertType> data) {
                                if (data != null) {
                                    certTypeList = data;
                                    showCertTypeListDlg();
                                }
                            }
                        });
            } else {
                showCertTypeListDlg();
            }
        } else if (id == R.id.tacsdk_cert_nation) {
            showCertNationListDlg();
        }
    }
}
