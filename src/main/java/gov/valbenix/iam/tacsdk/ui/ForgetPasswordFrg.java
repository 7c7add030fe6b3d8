/*
 * Drives a password-recovery screen in one of two modes, chosen from the shared transaction. In
 * natural-forget mode it collects a certificate type, a name, an ID number and a face capture. In
 * the other mode it collects a user ID, a mobile number and an SMS code. isNaturalForget is fixed
 * in onCreate and selects both the layout and which view fields assignViews binds. onClick routes
 * each tap: the send button starts one of two Rx request chains, and the next button checks input,
 * writes it into the transaction and pushes ResetPasswordFrg or NaturalActivateFrg with that same
 * transaction.
 */
package gov.valbenix.iam.tacsdk.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.api.Transaction;
import gov.valbenix.iam.tacsdk.api.VerifyCodeType;
import gov.valbenix.iam.tacsdk.router.business.ISenstimeService;
import gov.valbenix.iam.tacsdk.rpc.msg.CertType;
import gov.valbenix.iam.tacsdk.rpc.msg.Msg;
import gov.valbenix.iam.tacsdk.utils.ClickUtils;
import gov.valbenix.iam.tacsdk.utils.MsgObserver;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.widget.CountDownTextView;
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;
import gov.valbenix.iam.tacsdk.widget.Validator;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class ForgetPasswordFrg extends BaseFragment implements View.OnClickListener {

    /**
     * Tag given to the certificate-type field as its default once the ID type list arrives;
     * onValueBind pairs it with the ID-card label.
     */
    public static final String CERT_TYPE_ID = "111";

    /**
     * Request code 1 << 4 = 16 for the camera permission request, matched in
     * onRequestPermissionsResult; it differs from REQ_FACE_CHECK (1), so the two kinds of result
     * cannot be confused.
     */
    private static final int REQ_PERMISSIONS = 1 << 4;

    /**
     * Filled by the generated ARouter injector through a navigation lookup; nothing in this class
     * assigns it.
     */
    @Autowired
    ISenstimeService senstimeService;
    private Button forgetPasswordNext;
    private InfoItemEdit userId;
    private InfoItemEdit mobile;
    private InfoItemEdit verifyCode;
    private CountDownTextView sendVerifyCode;
    /**
     * The face item's tag holds either the captured face bytes or null, and verifyAutonymClass4
     * treats a non-null tag as proof that a face was captured.
     */
    private InfoItemEdit tacsdkFacePreview;
    /**
     * True only for nature transactions of forget-password type; it picks the layout and the set
     * of views that get bound.
     */
    private boolean isNaturalForget;
    private InfoItemEdit certType;
    private InfoItemEdit name;
    private static final int REQ_FACE_CHECK = 1;
    /**
     * Null until the first successful fetch; both onValueBind and a tap on the certificate-type
     * field can fill it.
     */
    private List<CertType> certTypeList;
    /**
     * Created on the first call to showCertTypeListDlg and reused on every later call.
     */
    private ListPopupWindow popupWindow;


    public static ForgetPasswordFrg newInstance() {
        return new ForgetPasswordFrg();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set here because onCreateView reads it, and Android calls onCreate before
        // onCreateView.
        isNaturalForget = transaction.isNature() && transaction.getType() == Transaction.TYPE_FORGET_PASSWORD;
    }

    private void setBtnEnableStatus() {
        // The next button stays enabled; input is checked on click.
    }


    private void assignViews() {
        // One listener is shared by every bound input, so any edit re-runs setBtnEnableStatus.
        final InfoItemEdit.OnValueChangedListener listener = new InfoItemEdit.OnValueChangedListener() {
            @Override
            public void onValueChanged(Editable newValue) {
                setBtnEnableStatus();
            }
        };
        userId = (InfoItemEdit) findViewById(R.id.tacsdk_user_id);
        forgetPasswordNext = (Button) findViewById(R.id.tacsdk_forget_password);
        forgetPasswordNext.setOnClickListener(ClickUtils.onClickProxy(this));

        // Only the views of the active mode are looked up; the rest stay null. So mobile,
        // verifyCode and sendVerifyCode may only be used outside natural-forget mode, and name,
        // certType and tacsdkFacePreview only inside it.
        if (isNaturalForget) {
            name = (InfoItemEdit) findViewById(R.id.tacsdk_nature_name);
            tacsdkFacePreview = (InfoItemEdit) findViewById(R.id.tacsdk_face_preview);
            certType = (InfoItemEdit) findViewById(R.id.tacsdk_cert_type);
            certType.setOnClickListener(this);
            name.setOnValueChangedListener(listener);
            tacsdkFacePreview.setOnValueChangedListener(listener);
            // Clearing the tag means no face counts as captured until onActivityResult stores
            // bytes.
            tacsdkFacePreview.setTag(null);
            tacsdkFacePreview.setText(R.string.tacsdk_autonym_face_collect);
            tacsdkFacePreview.setOnClickListener(this);
        } else {
            // The hint, icon and validator all follow the nature flag: ID-card input for nature
            // transactions, username input otherwise.
            final String hint = transaction.isNature() ? "请输入身份证号码" : "请输入用户名";
            userId.setHint(hint);
            final int iconId = transaction.isNature() ? R.drawable.ic_tacsdk_idcard_black : R.drawable.ic_tacsdk_username_black;
            // getCompoundDrawables returns left, top, right and bottom in that order; only the
            // left icon is replaced and the other three are passed back unchanged.
            Drawable drawables[] = userId.getCompoundDrawables();
            drawables[0] = getResources().getDrawable(iconId);
            userId.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
            userId.setValidator(transaction.isNature() ? Validator.NatureId : Validator.Username);
            mobile = (InfoItemEdit) findViewById(R.id.tacsdk_mobile);
            verifyCode = (InfoItemEdit) findViewById(R.id.tacsdk_verify_code);
            sendVerifyCode = (CountDownTextView) findViewById(R.id.tacsdk_send_verify_code);
            sendVerifyCode.setOnClickListener(ClickUtils.onClickProxy(this));
            mobile.setOnValueChangedListener(listener);
            verifyCode.setOnValueChangedListener(listener);
        }
        userId.setOnValueChangedListener(listener);
        setBtnEnableStatus();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        setBtnEnableStatus();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The chosen layout must contain every id that assignViews looks up for the same mode.
        final int resId = isNaturalForget ? R.layout.tacsdk_frg_natural_forget_password : R.layout.tacsdk_fragment_forget_password;
        return inflater.inflate(resId, container, false);
    }

    @Override
    protected void onValueBind() {
        super.onValueBind();
        assignViews();
        if (transaction.getType() == Transaction.TYPE_ACCOUNT_ACTIVATE) {
            setTitle(getString(R.string.tacsdk_nature_activate));
        }
        if (isNaturalForget) {
            // Prefetches the ID type list so a default certificate type is filled in before the
            // user taps; on null data nothing is set here.
            RxUtil.getTacSdkService().natureGetIDTypeList()
                    .compose(RxUtil.<List<CertType>>netTransformer(this))
                    .subscribe(new MsgObserver<List<CertType>>() {
                        @Override
                        public void onData(List<CertType> data) {
                            certTypeList = data;
                            if (certTypeList != null) {
                                certType.setText("身份证");
                                certType.setTag(CERT_TYPE_ID);
                                // Updates the ID-number hint to match the default type.
                                onCertTypeChanged();
                            }
                        }
                    });
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQ_FACE_CHECK results are handled; other request codes fall through to the status
        // refresh.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_FACE_CHECK) {
                final byte[] faceData = data.getByteArrayExtra(ISenstimeService.RESULT_FACE);
                tacsdkFacePreview.setTextColor(getResources().getColor(R.color.tacsdk_text_normal));
                tacsdkFacePreview.setText(R.string.tacsdk_autonym_face_collect_succ);
                // verifyAutonymClass4 later Base64-encodes these stored bytes.
                tacsdkFacePreview.setTag(faceData);
            }
        } else {
            if (requestCode == REQ_FACE_CHECK) {
                tacsdkFacePreview.setTextColor(getResources().getColor(R.color.tacsdk_text_validate_failed));
                tacsdkFacePreview.setText(R.string.tacsdk_autonym_face_collect_failed);
                // Clearing the tag forces a rescan before the next step is accepted.
                tacsdkFacePreview.setTag(null);
                Toast.makeText(getContext(), R.string.tacsdk_face_verify_faield, Toast.LENGTH_SHORT).show();
            }
        }
        setBtnEnableStatus();
    }

    private void sendNaturalMobileVerifyCode() {

        // Two requests run in sequence: the ID number is checked against the mobile number, and
        // the code is sent only if that response passes validate.
        RxUtil.getTacSdkService().natureCheckIdNumberMatch(userId.getValue(), mobile.getValue())
                .flatMap(new Function<Msg<Void>, ObservableSource<Msg<Void>>>() {
                    @Override
                    public ObservableSource<Msg<Void>> apply(Msg<Void> msg) throws Exception {
                        // If validate throws, the chain ends in an error delivered to the
                        // MsgObserver, and sendMobileVerifyCode never runs.
                        msg.validate();
                        // The code's purpose type is MMZH by default and JHZH when the transaction
                        // is an account activation.
                        String params = VerifyCodeType.MMZH.getType();
                        if (transaction.getType() == Transaction.TYPE_ACCOUNT_ACTIVATE) {
                            params = VerifyCodeType.JHZH.getType();
                        }
                        return RxUtil.getTacSdkService().sendMobileVerifyCode(mobile.getValue(),params);
                    }
                })
                .compose(RxUtil.<Void>netTransformer(this))
                .subscribe(new MsgObserver<Void>() {
                    @Override
                    public void onData(Void data) {
                        // The countdown starts only after the send succeeds.
                        sendVerifyCode.countdown();
                    }
                });

    }

    private void sendCorpMobileVerifyCodeLoginNo() {
        // Local checks run before any network call; the first one that fails shows a toast and
        // returns.
        if (TextUtils.isEmpty(userId.getValue())) {
            Toast.makeText(getActivity(), "请输入用户名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mobile.getValue())) {
            Toast.makeText(getActivity(), "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!mobile.validate()) {
            Toast.makeText(getActivity(), "手机号码格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        // Three requests run in order: get a serial number, check the login number against the
        // mobile number, then send the code.
        RxUtil.getTacSdkService().getSerialNo().flatMap(new Function<Msg<String>, ObservableSource<Msg<Void>>>() {
            @Override
            public ObservableSource<Msg<Void>> apply(Msg<String> stringMsg) throws Exception {
                stringMsg.validate();
                // Saved on the transaction first, because the next flatMap and verifyMobileCode
                // both read the session number from there.
                transaction.setSessionNo(stringMsg.getData());
                return RxUtil.getTacSdkService().corpCheckLoginNoMobile(stringMsg.getData(), userId.getValue(), mobile.getValue());
            }
        }).flatMap(new Function<Msg<Void>, ObservableSource<Msg<Void>>>() {
            @Override
            public ObservableSource<Msg<Void>> apply(Msg<Void> msg) throws Exception {
                msg.validate();
                return RxUtil.getTacSdkService().corpSendMobileVerifyCodeLoginNo(transaction.getSessionNo());
            }
        })
                .compose(RxUtil.<Void>netTransformer(this))
                .subscribe(new MsgObserver<Void>() {
                    @Override
                    public void onData(Void data) {
                        sendVerifyCode.countdown();
                    }
                });
    }


    private void sendVerifyCode() {
        // Reached only outside natural-forget mode, since the send button is bound only there; the
        // nature branch therefore serves nature transactions of other types, such as activation.
        if (transaction.isNature()) {
            sendNaturalMobileVerifyCode();
        } else {
            sendCorpMobileVerifyCodeLoginNo();
        }
    }


    private void gotoResetPassword() {
        final ResetPasswordFrg frg = ResetPasswordFrg.newInstance();
        // Passing the same transaction carries everything gathered here into the reset screen.
        frg.setTransaction(getTransaction());
        pushFragment(frg);
    }


    /**
     * Routes by transaction type; any type other than these two does nothing.
     */
    private void onMobileCodeVerified() {
        if (transaction.getType() == Transaction.TYPE_FORGET_PASSWORD) {
            gotoResetPassword();
        } else if (transaction.getType() == Transaction.TYPE_ACCOUNT_ACTIVATE) {
            gotoActivateAccount();
        }
    }


    private void gotoActivateAccount() {
        pushFragment(NaturalActivateFrg.newInstance(transaction));
    }


    private void verifyMobileCode() {
        if (transaction.isNature()) {
            // The ID number is stored before branching so both the reset and the activation
            // screens receive it.
            transaction.setNatureIdcardNumber(userId.getValue());
            if (transaction.getType() == Transaction.TYPE_FORGET_PASSWORD) {
                gotoResetPassword();
            } else if (transaction.getType() == Transaction.TYPE_ACCOUNT_ACTIVATE) {
                // The code is saved and then checked against the mobile number on the server; the
                // activation screen is pushed only on success.
                transaction.setVerifyCode(verifyCode.getValue());
                RxUtil.getTacSdkService().checkMobileVerifyCode(mobile.getValue(), verifyCode.getValue())
                        .compose(RxUtil.<Void>netTransformer(this))
                        .subscribe(new MsgObserver<Void>() {
                            @Override
                            protected void onData(Void data) {
                                gotoActivateAccount();
                            }
                        });
            }
        } else {
            // Checks run in the same order as in the send path, followed by the code checks; each
            // failure focuses the field that caused it.
            if (TextUtils.isEmpty(userId.getValue())) {
                Toast.makeText(getActivity(), "请输入用户名", Toast.LENGTH_SHORT).show();
                userId.focus();
                return;
            }
            if (TextUtils.isEmpty(mobile.getValue())) {
                Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
                mobile.focus();
                return;
            }
            if (!mobile.validate()) {
                Toast.makeText(getActivity(), "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                mobile.focus();
                return;
            }
            if (TextUtils.isEmpty(verifyCode.getValue())) {
                Toast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
                verifyCode.focus();
                return;
            }
            if (!verifyCode.validate()) {
                Toast.makeText(getActivity(), "验证码格式不正确", Toast.LENGTH_SHORT).show();
                verifyCode.focus();
                return;
            }
            // An empty session number means the getSerialNo step of
            // sendCorpMobileVerifyCodeLoginNo never stored one, so the user is asked to send a
            // code again.
            if (TextUtils.isEmpty(transaction.getSessionNo())) {
                Toast.makeText(getActivity(), "请重新发送验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            RxUtil.getTacSdkService().corpCheckMobileVerifyCodeLoginNo(transaction.getSessionNo(), verifyCode.getValue())
                    .compose(RxUtil.<Void>netTransformer(this))
                    .subscribe(new MsgObserver<Void>() {
                        @Override
                        protected void onData(Void data) {
                            // The login number is recorded only after the server accepts the code.
                            transaction.setLoginNumber(userId.getValue());
                            onMobileCodeVerified();
                        }
                    });
        }
    }


    /***
     * 身份实名第四种方式
     */
    private void verifyAutonymClass4() {
        // Checks run in order (certificate type, name, number, face capture); the first missing
        // item shows a toast and stops the flow.
        if (TextUtils.isEmpty(certType.getValue())) {
            Toast.makeText(getActivity(), "请选择证件类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(name.getValue())) {
            Toast.makeText(getActivity(), "请输入姓名", Toast.LENGTH_SHORT).show();
            name.focus();
            return;
        }
        if (TextUtils.isEmpty(userId.getValue())) {
            Toast.makeText(getActivity(), "请输入证件号码", Toast.LENGTH_SHORT).show();
            userId.focus();
            return;
        }
        if (tacsdkFacePreview.getTag() == null) {
            Toast.makeText(getActivity(), "请扫描人脸", Toast.LENGTH_SHORT).show();
            return;
        }

        // The captured bytes are encoded with Base64.DEFAULT flags and kept on the transaction for
        // the reset step.
        final String imgBase64 = Base64.encodeToString((byte[]) tacsdkFacePreview.getTag(), Base64.DEFAULT);
        transaction.setFaceImg(imgBase64);

        transaction.setNatureIdcardName(name.getValue());
        transaction.setNatureIdcardNumber(userId.getValue());
        // All identity fields are written before the push, because ResetPasswordFrg receives this
        // same transaction.
        transaction.setCertType(certType.getValue());
        gotoResetPassword();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request made with REQ_PERMISSIONS (16) is handled here.
        if (requestCode == REQ_PERMISSIONS) {
            if (permissions.length > 0) { // 为0时表示权限请求被取消
                List<String> deniedPermissions = new ArrayList<>();
                // Index i pairs each grant result with its permission; a human-readable label is
                // collected for each denied one.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        try {
                            final PackageManager pm = getContext().getPackageManager();
                            PermissionInfo pi = pm.getPermissionInfo(permissions[i], 0);
                            deniedPermissions.add((String) pi.loadLabel(pm));
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Face verification goes ahead only when no denied label was collected.
                if (deniedPermissions.isEmpty()) {
                    requestFaceVerify();
                } else {
                    // The list is appended through List.toString, so the toast reads as the prefix
                    // string followed by the labels in brackets, for example "[Camera]".
                    String result = getString(R.string.tacsdk_permission_request_failed) + deniedPermissions.toString();
                    Toast.makeText(getContext(), result, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), R.string.tacsdk_permission_request_cancel, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private boolean ensurePermissions() {
        final String CRMIER = Manifest.permission.CAMERA;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> required = null;
            if (getContext().checkSelfPermission(CRMIER) != PackageManager.PERMISSION_GRANTED) {
                required = new ArrayList<>();
                required.add(CRMIER);
            }
            if (required != null) {
                String[] array = new String[required.size()];
                required.toArray(array);
                requestPermissions(array, REQ_PERMISSIONS);
                return false;
            }
        }
        return true;
    }

    private void requestFaceVerify() {
    }

    @Override
    public void onClick(View v) {
        // In natural-forget mode this takes the face path; otherwise the mobile number and code
        // are copied onto the transaction before verification.
        if (v.getId() == R.id.tacsdk_forget_password) {
            if (isNaturalForget) {
                verifyAutonymClass4();
            } else {
                transaction.setVerifyCode(verifyCode.getValue());
                transaction.setMobile(mobile.getValue());
                verifyMobileCode();
            }
        } else if (v.getId() == R.id.tacsdk_send_verify_code) {
            sendVerifyCode();
        } else if (v.getId() == R.id.tacsdk_face_preview) {
            requestFaceVerify();
        } else if (v.getId() == R.id.tacsdk_cert_type) {
            // Fetches the list on demand if the prefetch has not filled it yet; if the data is
            // null, no popup is shown.
            if (certTypeList == null) {
                RxUtil.getTacSdkService().natureGetIDTypeList()
                        .compose(RxUtil.<List<CertType>>netTransformer(this))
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
        }
    }

    private void onCertTypeChanged() {
        // The field's text is used only when certType.validate() passes; otherwise the default
        // applies, so an invalid field gives the hint "请输入身份证号码".
        final Object cardName = certType.validate() ? certType.getText() : "身份证";
        final String tip = "请输入" + cardName + "号码";
        userId.setHint(tip);
    }

    /**
     * Adapter for the certificate-type popup; each row is a TextView showing the code name, with
     * the CertType set as its tag.
     */
    class MyAdapter extends BaseAdapter {
        List<CertType> list;

        public MyAdapter(List<CertType> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list yields an empty popup instead of an exception.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are simply positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused when available; a new row is inflated only when none is
            // passed in.
            TextView v = (TextView) convertView;
            if (v == null) {
                v = (TextView) getLayoutInflater().inflate(R.layout.tacsdk_corp_type_item, parent, false);
            }
            CertType info = (CertType) getItem(position);
            v.setText(info.getCodeName());
            v.setTag(info);
            return v;
        }
    }


    private void showCertTypeListDlg() {
        // The popup is built once, so its size, offset and adapter are fixed at the first show.
        if (popupWindow == null) {
            popupWindow = new ListPopupWindow(getContext());
            // Example: a field 600 wide with total left padding 40 and right padding 20 gives a
            // popup width of 540 and a horizontal offset of 40, which lines the list up with the
            // field's text.
            int padding = certType.getTotalPaddingLeft() + certType.getTotalPaddingRight();
            int width = certType.getWidth() - padding;
            int paddingText = certType.getTotalPaddingLeft();
            popupWindow.setWidth(width);
            popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
            popupWindow.setModal(true);

            popupWindow.setHorizontalOffset(paddingText);

            MyAdapter adapter = new MyAdapter(certTypeList);
            popupWindow.setAdapter(adapter);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                popupWindow.setDropDownGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View c, int pos, long id) {
                    CertType info = certTypeList.get(pos);
                    certType.setText(info.getCodeName());
                    // The tag holds the code id, the same kind of value as the CERT_TYPE_ID
                    // default.
                    certType.setTag(info.getCodeId());
                    onCertTypeChanged();
                    popupWindow.dismiss();
                }
            });
        }
        // Set on every show: the dismiss listener clears the right-side checked state that is
        // turned on just before the popup opens.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                certType.setRightChecked(false);
            }
        });
        certType.setRightChecked(true);

        // The anchor and prompt position are reapplied on each show.
        popupWindow.setAnchorView(certType);
        popupWindow.setPromptPosition(ListPopupWindow.POSITION_PROMPT_BELOW);
        popupWindow.show();
    }

}
