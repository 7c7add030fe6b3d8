/*
 * Asks the user to confirm an action encoded in a scanned QR payload, then performs it. onCreate
 * parses the Transaction's JSON with Gson. For login and license codes with no signed-in user, it
 * shows a dialog that closes the activity. If parsing fails or the last login type rejects the
 * code, it shows a toast and finishes. Once views are bound, assignValues sets the message and
 * enables confirm for known types. onClick then sends a QR login request, or captures a face image
 * through senstimeService and uploads it; success leaves via onTitlebarBackClick.
 */
package gov.valbenix.iam.tacsdk.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.google.gson.Gson;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.TacSdk;
import gov.valbenix.iam.tacsdk.api.QrType;
import gov.valbenix.iam.tacsdk.router.business.ISenstimeService;
import gov.valbenix.iam.tacsdk.rpc.msg.QrInfo;
import gov.valbenix.iam.tacsdk.utils.ClickUtils;
import gov.valbenix.iam.tacsdk.utils.MsgObserver;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.utils.SpUtil;
import gov.valbenix.iam.tacsdk.widget.MyDialog;
import gov.valbenix.iam.tacsdk.widget.TitlebarView;

public class QrcodeConfirmFrg extends BaseFragment implements View.OnClickListener {
    /**
     * Set by QrcodeConfirmFrg$$ARouter$$Autowired.inject when that runs; it can be null, and
     * confirmGotoFaceValidate checks for that.
     */
    @Autowired
    ISenstimeService senstimeService;
    private TitlebarView tacsdkTitle;
    private Button tacsdkCancel;
    private Button tacsdkConfirm;
    private TextView tacsdkQrcodeConfirmMsg;
    /**
     * Parsed form of qrInfoStr; qrInfoStr keeps the raw text so it can be shown when the type is
     * unknown or parsing gave null.
     */
    private QrInfo qrInfo;
    private String qrInfoStr;

    public static QrcodeConfirmFrg newInstance() {
        return new QrcodeConfirmFrg();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Transaction must already be set when onCreate runs, since newInstance takes none;
        // QrInfoResultActivity sets it right after construction.
        qrInfoStr = transaction.getQrInfo();
        try {
            qrInfo = new Gson().fromJson(qrInfoStr, QrInfo.class);
            // Login and license codes need a signed-in user. The early return shows the dialog and
            // skips the support check below.
            if (!TacSdk.isLogin() && (qrInfo.getQrType() == QrType.LOGIN_NATURAL || qrInfo.getQrType() == QrType.LOGIN_CORP || qrInfo.getQrType() == QrType.LICENSE)) {
                showTipDialog();
                return;
            }

            // Throwing here reuses the catch path, so an unsupported code ends the same way as
            // unreadable JSON: a toast and a finished activity.
            if (!SpUtil.getLastLoginType().supportQrInfo(qrInfo, SpUtil.getIsLogin())) {
                throw new UnsupportedOperationException("不支持的操作");
            }
        } catch (Throwable t) {
            t.printStackTrace();
            Toast.makeText(getActivity(), "不支持的二维码内容", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }

    private void showTipDialog() {
        // Captures the fragment so the button lambda calls getActivity() only when it is tapped.
        QrcodeConfirmFrg frg = this;
        new MyDialog.RoundDialog.Builder(getContext()).setMessage("未登录，请先登录政务服务App")
                .setPositiveButton("确定", (dialog, which) -> frg.getActivity().finish())
                .show();
    }

    private void assignViews() {
        tacsdkTitle = (TitlebarView) findViewById(R.id.tacsdk_title);
        tacsdkCancel = (Button) findViewById(R.id.tacsdk_cancel);
        tacsdkConfirm = (Button) findViewById(R.id.tacsdk_confirm);
        tacsdkQrcodeConfirmMsg = (TextView) findViewById(R.id.tacsdk_qrcode_confirm_msg);
        tacsdkCancel.setOnClickListener(ClickUtils.onClickProxy(this));
        tacsdkConfirm.setOnClickListener(ClickUtils.onClickProxy(this));
    }

    private void assignValues() {
        // Confirm stays disabled unless a branch below recognises the type; unrecognised types
        // show the raw string instead.
        boolean enabled = false;
        if (qrInfo == null) {
            tacsdkQrcodeConfirmMsg.setText(qrInfoStr);
        } else {
            if (QrType.LOGIN_CORP == qrInfo.getQrType() || QrType.LOGIN_NATURAL == qrInfo.getQrType()) {
                tacsdkQrcodeConfirmMsg.setText(R.string.tacsdk_qrcode_login_confirm);
                enabled = true;
            } else if (QrType.VALIDATE_FACE == qrInfo.getQrType()) {
                tacsdkQrcodeConfirmMsg.setText("为了您的信息安全，请进行人脸识别认证身份，并确保是本人操作");
                tacsdkConfirm.setText("开始人脸识别");
                enabled = true;
            } else if (QrType.AUTH_FACE == qrInfo.getQrType()) {
                tacsdkQrcodeConfirmMsg.setText("为了您的信息安全，请进行人脸识别认证身份，并确保是本人操作");
                tacsdkConfirm.setText("开始人脸识别");
                enabled = true;
            } else if (QrType.CERT_FACE == qrInfo.getQrType()) {
                tacsdkQrcodeConfirmMsg.setText("为了您的信息安全，请进行人脸识别认证身份，并确保是本人操作");
                tacsdkConfirm.setText("开始人脸识别");
                enabled = true;
            } else if (QrType.SECONDFACE == qrInfo.getQrType()) {
                tacsdkQrcodeConfirmMsg.setText("为了您的信息安全，请进行人脸识别认证身份，并确保是本人操作");
                tacsdkConfirm.setText("开始人脸识别");
                enabled = true;
            } else if (QrType.UPGRADEFACE == qrInfo.getQrType() || QrType.UPGRADEFACE_2 == qrInfo.getQrType()) {
                tacsdkQrcodeConfirmMsg.setText("为了您的信息安全，请进行人脸识别认证身份，并确保是本人操作");
                tacsdkConfirm.setText("开始人脸识别");
                enabled = true;
            } else if (QrType.HELP_PC_COMPLETE_INFO_BY_FACE == qrInfo.getQrType()) {
                tacsdkQrcodeConfirmMsg.setText("为了您的信息安全，请进行人脸识别认证身份，并确保是本人操作");
                tacsdkConfirm.setText("开始人脸识别");
                enabled = true;
            } else if (QrType.CORP_FORGET_PASSWORD == qrInfo.getQrType()) {
                tacsdkQrcodeConfirmMsg.setText("为了您的信息安全，请进行人脸识别认证身份，并确保是本人操作");
                tacsdkConfirm.setText("开始人脸识别");
                enabled = true;
            } else if (QrType.CORP_LOGOFF == qrInfo.getQrType() || QrType.NATURE_LOGOFF == qrInfo.getQrType()
                    || QrType.LICENSE == qrInfo.getQrType()) {
                tacsdkQrcodeConfirmMsg.setText("为了您的信息安全，请进行人脸识别认证身份，并确保是本人操作");
                tacsdkConfirm.setText("开始人脸识别");
                enabled = true;
            } else {
                tacsdkQrcodeConfirmMsg.setText(qrInfoStr);
            }
        }
        tacsdkConfirm.setEnabled(enabled);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tacsdk_fragment_qrcode_confirm, container, false);
    }

    @Override
    protected void onValueBind() {
        super.onValueBind();
        assignViews();
        assignValues();
    }

    @Override
    public void onClick(View v) {
        // The type lists here must match the enabled branches in assignValues; a type enabled
        // there but missing here makes confirm do nothing.
        int id = v.getId();
        if (id == R.id.tacsdk_confirm) {
            if (QrType.LOGIN_CORP == qrInfo.getQrType() || QrType.LOGIN_NATURAL == qrInfo.getQrType()) {
                confirmLogin();
            } else if (QrType.VALIDATE_FACE == qrInfo.getQrType() || QrType.AUTH_FACE == qrInfo.getQrType() || QrType.CERT_FACE == qrInfo.getQrType()
                    || QrType.SECONDFACE == qrInfo.getQrType() || QrType.UPGRADEFACE == qrInfo.getQrType() || QrType.UPGRADEFACE_2 == qrInfo.getQrType()
                    || QrType.HELP_PC_COMPLETE_INFO_BY_FACE == qrInfo.getQrType() || QrType.CORP_FORGET_PASSWORD == qrInfo.getQrType()
                    || QrType.CORP_LOGOFF == qrInfo.getQrType() || QrType.NATURE_LOGOFF == qrInfo.getQrType() || QrType.LICENSE == qrInfo.getQrType()) {
                confirmGotoFaceValidate();
            }
        } else if (id == R.id.tacsdk_cancel) {
            onTitlebarBackClick();
        }
    }

    private void naturalQrInfoFaceValidate(byte[] facebyte) {
        // Starts empty and keeps that value if reading the stored token throws, so the upload is
        // still attempted.
        String loginSno = "";
        try {
            loginSno = SpUtil.getLoginToken().getTokenSNO();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Base64.DEFAULT inserts line breaks in the output. The encoded image is sent with the
        // code's business type and id and the version reported by senstimeService.
        String base64Image = Base64.encodeToString(facebyte, Base64.DEFAULT);
        RxUtil.getTacSdkService().natureQrInfoAuthFace(loginSno, qrInfo.getBusinessType(), qrInfo.getQrid(), senstimeService.getVersion(), base64Image)
                .compose(RxUtil.<Void>netTransformer(this))
                .subscribe(new MsgObserver<Void>() {
                    @Override
                    protected void onData(Void data) {
                        // Success shows a toast and then leaves the screen.
                        Toast.makeText(QrcodeConfirmFrg.this.getActivity(), "实人认证成功", Toast.LENGTH_SHORT).show();
                        onTitlebarBackClick();
                    }
                });
    }


    private void confirmGotoFaceValidate() {
        // Without an injected provider, the click does nothing.
        if (null == senstimeService) {
            return;
        }
        QrcodeConfirmFrg frg = this;
        // The capture result comes back in this callback, which passes the image bytes on for
        // upload.
        senstimeService.goToGetFaceImg(getActivity(), (byte[] imageByte) -> frg.naturalQrInfoFaceValidate(imageByte));
    }

    private void confirmLogin() {
        // Reads the token serial directly and sends it with the code's business type and id;
        // success leaves the screen without a toast.
        RxUtil.getTacSdkService().qrInfoLogin(SpUtil.getLoginToken().getTokenSNO(), qrInfo.getBusinessType(), qrInfo.getQrid()).compose(RxUtil.<Void>netTransformer(this))
                .subscribe(new MsgObserver<Void>() {
                    @Override
                    protected void onData(Void data) {
                        onTitlebarBackClick();
                    }
                });
    }
}
