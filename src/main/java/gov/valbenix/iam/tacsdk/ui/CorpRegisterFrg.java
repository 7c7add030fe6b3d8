/*
 * Drives the corporate enrollment screen. onCreate loads the country list from a bundled asset and
 * requests two things from the server: the corporation types and the map from corporation type to
 * certificate types. assignViews, run from onValueBind, looks up the views and attaches their
 * listeners. Choosing a corporation type stores the CorpType in the field's tag, and
 * checkCorpCertType uses that tag and the map to show and preset the certificate-type field.
 * corpRegister validates the form in a fixed order, then chains a credit-code existence check, a
 * verification-code check and the enrollment request, and on success pushes a ResultFrg that leads
 * on to login.
 */
package gov.valbenix.iam.tacsdk.ui;

import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.adapter.CertTypeListAdapter;
import gov.valbenix.iam.tacsdk.adapter.CorpTypeListAdapter;
import gov.valbenix.iam.tacsdk.api.Transaction;
import gov.valbenix.iam.tacsdk.api.UiConf;
import gov.valbenix.iam.tacsdk.api.UserType;
import gov.valbenix.iam.tacsdk.api.VerifyCodeType;
import gov.valbenix.iam.tacsdk.router.business.ILoginService;
import gov.valbenix.iam.tacsdk.rpc.msg.CertType;
import gov.valbenix.iam.tacsdk.rpc.msg.CorpType;
import gov.valbenix.iam.tacsdk.rpc.msg.CorpTypeMap;
import gov.valbenix.iam.tacsdk.rpc.msg.Msg;
import gov.valbenix.iam.tacsdk.utils.ClickUtils;
import gov.valbenix.iam.tacsdk.utils.MsgObserver;
import gov.valbenix.iam.tacsdk.utils.PopwindowUtils;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.widget.CountDownTextView;
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 工商注册
 */

public class CorpRegisterFrg extends BaseFragment implements View.OnClickListener {
    /**
     * Form fields, each looked up in assignViews and null until it runs; corpRegister and the
     * enrollment call read them through getValue.
     */
    private InfoItemEdit tacsdkCorporationType;
    private InfoItemEdit tacsdkCorporationName;
    private InfoItemEdit tacsdkCorporationCreditCode;
    private InfoItemEdit corpCertType;
    private InfoItemEdit tacsdkNatureName;
    private InfoItemEdit tacsdkIdcardNumber;
    private InfoItemEdit tacsdkIdcardDateBegin;
    private InfoItemEdit tacsdkIdcardDateEnd;  // 证件有效期结束时间
    private InfoItemEdit certNation;
    private InfoItemEdit tacsdkUsername;
    private InfoItemEdit tacsdkMobile;
    private CountDownTextView tacsdkSendVerifyCode;
    private InfoItemEdit tacsdkVerifyCode;
    private TextView tacsdkEnrollAgreement;
    private Button tacsdkRegister;

    private InfoItemEdit tacsdkPassword;
    private InfoItemEdit tacsdkPasswordConfirm;

    /**
     * Corporation-type picker, created on first use in showCorpTypeSelectionDialog and then
     * reused; its adapter is replaced on every show.
     */
    private ListPopupWindow popupWindow;
    /**
     * Certificate-type picker, created lazily in showCertTypeListDlg in the same way.
     */
    private ListPopupWindow corpCertTypePopupWindow;

    /**
     * Shows or hides the validity-period rows when the certificate type changes; it is built from
     * the fragment's root view.
     */
    private IDCardLayout idCardLayout;

    /**
     * Filled once in onCreate from the country.list asset; positions in the nation popup index
     * straight into it.
     */
    private List<CertType> nationList; // 国家
    /**
     * Set by either corpGetTypeList response; while it is still null, a click on the type field
     * fetches it again.
     */
    private List<CorpType> corpTypeList;   // 法人类型
    /**
     * Certificate types for the chosen corporation type. checkCorpCertType replaces this list, and
     * the certificate popup's adapter and click handler both read it, so positions in the popup
     * match entries here.
     */
    private List<CertType> corpCertTypelist;   // 法人证件类型
    /**
     * Maps a corporation type code to its certificate types, taken from the corpTypeRef response;
     * it is rebuilt whole on each response and is null until the first one arrives.
     */
    private HashMap<String, List<CertType>> corpType_Cert_Map;

    /**
     * Filled in by the generated ARouter injector with the login module's service. The field stays
     * null until that injection has run.
     */
    @Autowired
    ILoginService loginService;

    /**
     * Builds the fragment with an enrollment transaction for the corporation user type;
     * onRegisterSuccess later writes the login number into this transaction.
     */
    public static CorpRegisterFrg newRegisterFrg() {
        CorpRegisterFrg frg = new CorpRegisterFrg();
        frg.setTransaction(Transaction.newInstance(UserType.CORPORATION, Transaction.TYPE_ENROLL));
        return frg;
    }

    private void assignViews() {
        // IDCardLayout works on the root view, so this needs the view that onCreateView inflated.
        idCardLayout = IDCardLayout.manage(getView());

        tacsdkCorporationType = findViewById(R.id.tacsdk_corporation_type);
        tacsdkCorporationName = findViewById(R.id.tacsdk_corporation_name);
        tacsdkCorporationCreditCode = findViewById(R.id.tacsdk_corporation_credit_code);
        // On each type change, re-derive whether the certificate-type row shows, and close any
        // open certificate popup, since its list belongs to the old type.
        tacsdkCorporationType.setOnValueChangedListener(new InfoItemEdit.OnValueChangedListener() {
            @Override
            public void onValueChanged(Editable editable) {
                checkCorpCertType();    // 选择是否显示证件类型
                if (corpCertTypePopupWindow != null && corpCertTypePopupWindow.isShowing()) {
                    corpCertTypePopupWindow.dismiss();
                }
            }
        });
        certNation = (InfoItemEdit)findViewById(R.id.tacsdk_cert_nation);
        // The nation field opens its own popup through a lambda instead of going through onClick.
        certNation.setOnClickListener(view ->showCertNationListDlg());
        corpCertType = findViewById(R.id.tacsdk_cert_type);
        corpCertType.setOnClickListener(this);
        tacsdkNatureName = findViewById(R.id.tacsdk_nature_name);
        tacsdkNatureName.setHint(getString(R.string.tacsdk_hint_legal_representative_name));
        tacsdkIdcardNumber = findViewById(R.id.tacsdk_idcard_number);
        tacsdkIdcardNumber.setHint(getString(R.string.tacsdk_hint_legal_representative_id_number));
        tacsdkIdcardDateBegin = findViewById(R.id.tacsdk_idcard_date_begin);
        tacsdkIdcardDateEnd = findViewById(R.id.tacsdk_idcard_date_end);
        tacsdkIdcardDateBegin.setHint("请选择身份证件有效开始时间");
        tacsdkIdcardDateEnd.setHint("请选择身份证件有效结束时间");
        tacsdkMobile = findViewById(R.id.tacsdk_mobile);
        tacsdkUsername = findViewById(R.id.tacsdk_username);
        tacsdkPassword = findViewById(R.id.tacsdk_password);
        tacsdkPasswordConfirm = findViewById(R.id.tacsdk_password_confirm);
        tacsdkEnrollAgreement = findViewById(R.id.tacsdk_enroll_agreement);
        tacsdkRegister = findViewById(R.id.tacsdk_register);

        tacsdkCorporationType.setOnClickListener(this);
        // 显示长期选项
        tacsdkIdcardDateEnd.setLongPeroidVisibility(true);
        // 绑定开始与结束时间
        tacsdkIdcardDateBegin.setEndInfoItemEdit(tacsdkIdcardDateEnd);
        tacsdkIdcardDateEnd.setStartInfoItemEdit(tacsdkIdcardDateBegin);
        // 证件号改变的时候，同时改变开始时间的证件号，用于校验
        tacsdkIdcardNumber.setOnValueChangedListener(new InfoItemEdit.OnValueChangedListener() {
            @Override
            public void onValueChanged(Editable editable) {
                // Only a number that passes validate is copied to both date fields, so they keep
                // the last valid number while the user is still typing.
                if (tacsdkIdcardNumber.validate()) {
                    tacsdkIdcardDateBegin.setIdcardCode(tacsdkIdcardNumber.getValue());
                    tacsdkIdcardDateEnd.setIdcardCode(tacsdkIdcardNumber.getValue());
                }
            }
        });
        tacsdkMobile = findViewById(R.id.tacsdk_mobile);
        tacsdkSendVerifyCode = findViewById(R.id.tacsdk_send_verify_code);
        tacsdkVerifyCode = findViewById(R.id.tacsdk_verify_code);
        tacsdkVerifyCode.setHint("请输入6位验证码");

        // These three handlers are wrapped in ClickUtils.onClickProxy, unlike the type and
        // certificate fields, which call onClick directly.
        tacsdkSendVerifyCode.setOnClickListener(ClickUtils.onClickProxy(this));
        tacsdkEnrollAgreement.setOnClickListener(ClickUtils.onClickProxy(this));
        tacsdkRegister.setOnClickListener(ClickUtils.onClickProxy(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 软件盘弹出的时候布局上移,防止文本框被遮挡
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 加载国家，地区列表
        nationList = new ArrayList<>();
        InputStream is;
        try {
            is = getContext().getAssets().open("country.list");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.contains("-")) {
                    continue;
                }
                // Each line containing a dash is split on it: "A-B" gives the two parts A and B
                // for a CertType. Lines without a dash are skipped, and parts after the second are
                // ignored.
                String[] country = line.split("-");
                CertType certType = new CertType(country[0], country[1]);
                nationList.add(certType);
            }
            is.close();
        } catch (IOException e) {
            // On IOException the list keeps whatever lines were read before the failure, and the
            // error is only printed.
            e.printStackTrace();
        }

        // 加载法人类型
        RxUtil.getTacSdkService().corpGetTypeList()
                .compose(RxUtil.netTransformer(this))
                .subscribe(new MsgObserver<List<CorpType>>() {
                    @Override
                    public void onData(List<CorpType> list) {
                        // Both this response and the map response below call setDefaultCorpType,
                        // so the default is applied again by whichever of the two arrives last.
                        corpTypeList = list;
                        setDefaultCorpType();
                    }
                });

        // 加载法人证件
        RxUtil.getTacSdkService().corpTypeRef()
                .compose(RxUtil.netTransformer(this))
                .subscribe(new MsgObserver<List<CorpTypeMap>>() {
                    @Override
                    protected void onData(List<CorpTypeMap> corpTypeMaps) {
                        // A null body leaves corpType_Cert_Map untouched, so an earlier map, if
                        // there is one, stays in use.
                        if (corpTypeMaps == null) {
                            return;
                        }
                        // If a code appears more than once, the last entry's certificate list
                        // wins. Afterwards the default type is set again, because
                        // checkCorpCertType reads this map.
                        corpType_Cert_Map = new HashMap<>();
                        for (CorpTypeMap corpTypeMap : corpTypeMaps) {
                            corpType_Cert_Map.put(corpTypeMap.getCorpType(), corpTypeMap.getCorpSub());
                        }

                        // 设置公司类型
                        setDefaultCorpType();
                    }
                });
    }

    // 显示默认公司类型
    private void setDefaultCorpType() {
        // Selects the first corporation type, putting the CorpType object in the tag and its name
        // in the text; a null or empty list leaves the field as it is.
        if (corpTypeList != null && corpTypeList.size() > 0) {
            CorpType corpType = corpTypeList.get(0);
            tacsdkCorporationType.setTag(corpType);
            tacsdkCorporationType.setText(corpType.getName());
        }
    }

    @Override
    protected void onValueBind() {
        super.onValueBind();
        assignViews();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.tacsdk_frg_corp_register, container, false);
    }

    private void showCorpTypeSelectionDialog() {
        // The window and its listeners are built once; later calls only swap the adapter and show
        // it again.
        if (popupWindow == null) {
            popupWindow = new ListPopupWindow(getContext());
            // Example: an anchor 600 px wide with padding 40 left and 40 right gives width 520 and
            // offsetX 40, the left padding, so the popup lines up with the text.
            int width = tacsdkCorporationType.getWidth() - tacsdkCorporationType.getTotalPaddingLeft() - tacsdkCorporationType.getTotalPaddingRight();
            int offsetX = tacsdkCorporationType.getTotalPaddingLeft();

            // ListPopupWindow内容宽度等于anchorView宽度扣除左右内边距
            popupWindow.setWidth(width);
            popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
            popupWindow.setModal(true);
            popupWindow.setHorizontalOffset(offsetX);
            popupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
            // setDropDownGravity needs API 19, so older devices keep the default gravity.
            if (Build.VERSION.SDK_INT >= 19) {
                popupWindow.setDropDownGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }

            popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item is read through the window's own adapter, so the CorpType comes
                    // from the list that was actually shown.
                    CorpTypeListAdapter adapter = (CorpTypeListAdapter) popupWindow.getListView().getAdapter();
                    if (adapter == null) {
                        return;
                    }
                    CorpType corpType = (CorpType) adapter.getItem(position);
                    // The tag is written before the text, so a value listener that reads the tag,
                    // such as checkCorpCertType, sees the new type.
                    tacsdkCorporationType.setTag(corpType);
                    tacsdkCorporationType.setText(corpType.getName());
                    popupWindow.dismiss();
                }
            });

            // Clears the field's open-state indicator however the popup closes, whether by a
            // selection or by a touch outside the modal list.
            popupWindow.setOnDismissListener(() -> {
                tacsdkCorporationType.setRightChecked(false);
            });
        }

        // A fresh adapter on each show reflects corpTypeList as it is now, which onClick may have
        // only just loaded.
        popupWindow.setAdapter(new CorpTypeListAdapter(corpTypeList));
        popupWindow.setAnchorView(tacsdkCorporationType);
        popupWindow.setPromptPosition(ListPopupWindow.POSITION_PROMPT_BELOW);
        // Marks the field as open; the dismiss listener clears the mark again.
        tacsdkCorporationType.setRightChecked(true);
        popupWindow.show();
    }

    // 检查是否需要选择法人证件类型
    private void checkCorpCertType() {
        // With no type chosen yet there is nothing to decide, so the row's visibility is left
        // unchanged.
        CorpType corpType = (CorpType)tacsdkCorporationType.getTag();
        if (corpType == null) { return; }

        // 查询法人证件类型
        String typeId = corpType.getCode();
        boolean isShowCertType = false;
        // Only the codes C01 and C02 show the certificate-type row; every other code hides it.
        if ("C01".equals(typeId) || "C02".equals(typeId)) {
            isShowCertType = true;
        }
        // When the map has no entry for this code, corpCertTypelist becomes null; while the map
        // itself is still null, the previous list is kept.
        if (corpType_Cert_Map != null) {
            this.corpCertTypelist = corpType_Cert_Map.get(typeId);
        }

        if (isShowCertType) {
            corpCertType.setVisibility(View.VISIBLE);
            // Presets the first certificate type: code C01 with two listed types shows the first
            // type's name and stores its id in the tag. With a null or empty list the row stays
            // visible with whatever text it had before.
            if (corpCertTypelist != null && !corpCertTypelist.isEmpty()) {
                CertType certType = corpCertTypelist.get(0);
                corpCertType.setText(certType.getCodeName());
                corpCertType.setTag(certType.getCodeId());
            }
        } else {
            corpCertType.setVisibility(View.GONE);
        }
    }

    private void corpRegister() {
        // Checks run top to bottom and stop at the first failure with a toast; text fields also
        // take focus, but the picker fields do not.
        if (TextUtils.isEmpty(tacsdkCorporationType.getValue())) {
            Toast.makeText(getActivity(), "请选择法人类型", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(tacsdkCorporationName.getValue())) {
            Toast.makeText(getActivity(), "请输入法人名称", Toast.LENGTH_SHORT).show();
            tacsdkCorporationName.focus();
            return;
        }

        if (TextUtils.isEmpty(tacsdkCorporationCreditCode.getValue())) {
            Toast.makeText(getActivity(), "请输入社会统一信用代码", Toast.LENGTH_SHORT).show();
            tacsdkCorporationCreditCode.focus();
            return;
        }

        // The certificate type is required only while its row is visible, that is, for codes C01
        // and C02.
        if (corpCertType.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(corpCertType.getText().toString())) {
                Toast.makeText(getActivity(), "请选择证件类型", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (TextUtils.isEmpty(tacsdkNatureName.getValue())) {
            Toast.makeText(getActivity(), "请输入姓名", Toast.LENGTH_SHORT).show();
            tacsdkNatureName.focus();
            return;
        }

        if (TextUtils.isEmpty(tacsdkIdcardNumber.getValue())) {
            Toast.makeText(getActivity(), "请输入身份证号码", Toast.LENGTH_SHORT).show();
            tacsdkIdcardNumber.focus();
            return;
        }
        // 非身份证类型
        if (!isIDCardTypeSelect() && TextUtils.isEmpty(certNation.getValue()) && certNation.getVisibility() == View.VISIBLE) {
            Toast.makeText(getActivity(), "请选择国家或地区", Toast.LENGTH_SHORT).show();
            return;
        }

        // Validity dates are required only for the ID-card type.
        if (isIDCardTypeSelect()) {// 身份证类型
            if (TextUtils.isEmpty(tacsdkIdcardDateBegin.getValue())) {
                Toast.makeText(getActivity(), "请选择证件有效期开始日期", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(tacsdkIdcardDateEnd.getValue())) {
                Toast.makeText(getActivity(), "请选择证件有效期结束日期", Toast.LENGTH_SHORT).show();
                return;
            }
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
            Toast.makeText(getActivity(), "请输入手机验证码", Toast.LENGTH_SHORT).show();
            tacsdkVerifyCode.focus();
            return;
        }

        if (!tacsdkVerifyCode.validate()) {
            Toast.makeText(getActivity(), "验证码格式不正确", Toast.LENGTH_SHORT).show();
            tacsdkVerifyCode.focus();
            return;
        }

        if (TextUtils.isEmpty(tacsdkUsername.getValue())) {
            Toast.makeText(getActivity(), "请输入用户名", Toast.LENGTH_SHORT).show();
            tacsdkUsername.focus();
            return;
        }

        if (!tacsdkUsername.validate()) {
            Toast.makeText(getActivity(), "用户名6-20字符，字母开头，字母、数字两者组合", Toast.LENGTH_SHORT).show();
            tacsdkUsername.focus();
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

        // Both password fields must match exactly; TextUtils.equals also counts two nulls as
        // equal.
        if (!TextUtils.equals(tacsdkPassword.getValue(), tacsdkPasswordConfirm.getValue())) {
            Toast.makeText(getActivity(), "两次输入密码不一致", Toast.LENGTH_SHORT).show();
            tacsdkPasswordConfirm.focus();
            return;
        }

        // 序列调用
        CorpType type = (CorpType)tacsdkCorporationType.getTag();
        // The three requests run one after another, and each flatMap step calls validate on the
        // previous response. If validate throws, the error ends the chain and no later request is
        // sent. type is read once here and reused for the enrollment call.
        RxUtil.getTacSdkService().corpCheckExist(tacsdkCorporationCreditCode.getValue(), type.getCode())
                .flatMap(new Function<Msg<Void>, ObservableSource<Msg<Void>>>() {
                    @Override
                    public ObservableSource<Msg<Void>> apply(Msg<Void> registerResponseMsg) throws Exception {
                        // The existence-check response is passed on unchanged after validation, so
                        // the next step receives the same message.
                        registerResponseMsg.validate();
                        return Observable.just(registerResponseMsg);
                    }
                })
                .flatMap(new Function<Msg<Void>, ObservableSource<Msg<Void>>>() {
                    @Override
                    public ObservableSource<Msg<Void>> apply(Msg<Void> registerResponseMsg) throws Exception {
                        registerResponseMsg.validate();
                        // The verification code is checked only after the credit-code check has
                        // passed.
                        return RxUtil.getTacSdkService().checkMobileVerifyCode(tacsdkMobile.getValue(), tacsdkVerifyCode.getValue());
                    }
                })
                .flatMap(new Function<Msg<Void>, ObservableSource<Msg<Void>>>() {
                    @Override
                    public ObservableSource<Msg<Void>> apply(Msg<Void> msgVoid) throws Exception {
                        msgVoid.validate();
                        // Field values are read when this step runs, after both checks, not at the
                        // moment corpRegister was called.
                        return RxUtil.getTacSdkService().corpEnroll(type.getCode(),
                                tacsdkCorporationName.getValue(),
                                tacsdkCorporationCreditCode.getValue(),
                                corpCertType.getValue(),
                                certNation.getValue(),
                                tacsdkIdcardNumber.getValue(),
                                tacsdkNatureName.getValue(),
                                tacsdkIdcardDateBegin.getValue(),
                                tacsdkIdcardDateEnd.getValue(),
                                tacsdkUsername.getValue(),
                                tacsdkMobile.getValue(),
                                tacsdkPassword.getValue()
                        );
                    }
                })
                .compose(RxUtil.netTransformer(this))
                .subscribe(new MsgObserver<Void>() {
                    @Override
                    public void onData(Void v) {
                        // netTransformer is composed after the last flatMap, so it wraps the whole
                        // chain rather than a single request; this runs only once the enrollment
                        // response reaches onData.
                        onRegisterSuccess();
                    }
                });
    }

    private void onRegisterSuccess() {
        // The follow-up transaction carries the new username and password into the ResultFrg
        // pushed next, and the current transaction also records the username.
        Transaction trans = Transaction.newInstance(UserType.CORPORATION, Transaction.TYPE_LOGIN_AFTER_REGISTER);
        trans.setLoginNumber(tacsdkUsername.getValue());
        trans.setPassword(tacsdkPassword.getValue());
        this.transaction.setLoginNumber(tacsdkUsername.getValue());
        // 定制化登录页面设置
        Intent loginIntent = UiConf.getLoginIntent();
        // A login intent configured in UiConf takes priority; otherwise the injected loginService
        // supplies one, so the ARouter injection must have run before a registration succeeds.
        if (loginIntent == null) {
            loginIntent = loginService.getLoginIntent(getContext(), UserType.CORPORATION);
        }

        String message = getString(R.string.tacsdk_enroll_succ);
        String subMessage = getString(R.string.tacsdk_login_instant);
        ResultFrg fragment = ResultFrg.newInstance(true, getTitle(), message, loginIntent, subMessage);
        fragment.setTransaction(trans);
        pushFragment(fragment);
    }

    protected void gotoRegisterProtocolPage() {
        String title = getString(R.string.tacsdk_enroll_agreement_title);
        // Opens the agreement bundled in the app's assets, in a WebViewFrg pushed on top of this
        // fragment.
        pushFragment(WebViewFrg.newInstance(title, "file:///android_asset/corpProtocol.html", true));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tacsdk_register) {
            corpRegister();
        } else if (v.getId() == R.id.tacsdk_enroll_agreement) {
            gotoRegisterProtocolPage();
        } else if (v.getId() == R.id.tacsdk_corporation_type) {
            // If the type list never arrived, it is fetched again and the popup opens once it
            // does; a null response opens nothing.
            if (corpTypeList == null) {
                RxUtil.getTacSdkService().corpGetTypeList()
                        .compose(RxUtil.netTransformer(this))
                        .subscribe(new MsgObserver<List<CorpType>>() {
                            @Override
                            protected void onData(List<CorpType> corpTypes) {
                                if (corpTypes != null) {
                                    corpTypeList = corpTypes;
                                    setDefaultCorpType();
                                    showCorpTypeSelectionDialog();
                                }
                            }
                        });
            } else {
                showCorpTypeSelectionDialog();
            }
        } else if (v.getId() ==  R.id.tacsdk_send_verify_code) {
            // The same mobile checks as in corpRegister run before any code is sent.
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

            // Sends with the VerifyCodeType.ZCYW type; the countdown starts only after the server
            // accepts the request, so a failed request starts no countdown.
            RxUtil.getTacSdkService().sendMobileVerifyCode(tacsdkMobile.getValue(), VerifyCodeType.ZCYW.getType())
                    .compose(RxUtil.netTransformer(this))
                    .subscribe(new MsgObserver<Void>() {
                        @Override
                        public void onData(Void aVoid) {
                            tacsdkSendVerifyCode.countdown();
                        }
                    });

        } else if (v.getId() == R.id.tacsdk_cert_type) {
            showCertTypeListDlg();
        }
    }

    //region 法人证件类型

    // 显示法人证件类型
    private void showCertTypeListDlg() {
        // Built once, like the corporation-type popup, with the same width and offset rules.
        if (corpCertTypePopupWindow == null) {
            corpCertTypePopupWindow = new ListPopupWindow(getContext());
            int width = corpCertType.getWidth() - corpCertType.getTotalPaddingLeft() - corpCertType.getTotalPaddingRight();
            int offsetX = corpCertType.getTotalPaddingLeft();

            // ListPopupWindow内容宽度等于anchorView宽度扣除左右内边距
            corpCertTypePopupWindow.setWidth(width);
            corpCertTypePopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
            corpCertTypePopupWindow.setModal(true);
            corpCertTypePopupWindow.setHorizontalOffset(offsetX);
            corpCertTypePopupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
            if (Build.VERSION.SDK_INT >= 19) {
                corpCertTypePopupWindow.setDropDownGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }

            corpCertTypePopupWindow.setOnItemClickListener((parent, view, position, id) -> {
                // 列表为空时忽略点击
                if (corpCertTypelist == null || corpCertTypelist.isEmpty()) { return;    }

                // position indexes corpCertTypelist directly, which lines up because the shown
                // adapter was built from that same list.
                CertType certType = corpCertTypelist.get(position);
                corpCertType.setText(certType.getCodeName());
                corpCertType.setTag(certType.getCodeId());
                corpCertTypePopupWindow.dismiss();
                // Only a choice made here calls onCertTypeChanged; the preset in checkCorpCertType
                // does not.
                onCertTypeChanged();
            });
        }

        // The adapter is rebuilt on each show because corpCertTypelist changes with the
        // corporation type; the dismiss listener is set again each time as well.
        corpCertTypePopupWindow.setAdapter(new CertTypeListAdapter(corpCertTypelist));
        corpCertTypePopupWindow.setOnDismissListener(() -> corpCertType.setRightChecked(false));
        corpCertTypePopupWindow.setAnchorView(corpCertType);
        corpCertTypePopupWindow.setPromptPosition(ListPopupWindow.POSITION_PROMPT_BELOW);
        corpCertType.setRightChecked(true);
        corpCertTypePopupWindow.show();
    }

    // 选完证件类型后，重新更新UI
    private void onCertTypeChanged() {
        // For the ID-card type the validity rows show and the country is cleared and hidden, so
        // corpRegister skips the country check. Other types hide the validity rows and show the
        // country row.
        if (isIDCardTypeSelect()) {
            idCardLayout.showEffectPeriod();
            certNation.setText("");
            certNation.setTag("");
            certNation.setVisibility(View.GONE);
        } else {
            idCardLayout.hideEffectPeriod();
            certNation.setVisibility(View.VISIBLE);
        }
    }

    // 是否选择了身份证
    private boolean isIDCardTypeSelect() {
        // Uses endsWith on the literal "111", so the check holds when the selected value is a
        // suffix of it, such as "111" itself.
        return "111".endsWith(corpCertType.getValue());
    }

    //endregion

    //region 国籍选择

    private void showCertNationListDlg() {
        // Positions in the popup map straight into nationList, since the adapter is built from it;
        // the chosen name goes into the text and the id into the tag.
        PopwindowUtils.showTypeSelectPop(getActivity(), certNation, new CertTypeListAdapter(nationList), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                CertType certType = nationList.get(position);
                certNation.setText(certType.getCodeName());
                certNation.setTag(certType.getCodeId());
                PopwindowUtils.dismiss();
            }
        });
    }

    //endregion
}
