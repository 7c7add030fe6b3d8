/*
 * Drives the natural-person identity verification screen at one of three target levels taken from
 * the transaction. CLASS_3 submits a typed name, ID number and validity dates, CLASS_4 submits a
 * captured face image, and CLASS_5 submits the face image plus an ID card DN read over NFC.
 * onValueBind lays out the sections for the level and wires the listeners. Every field change,
 * capture result or NFC result reruns setBtnEnableStatus, which gates the submit button. The face
 * bytes and the DN string are kept as view tags and the NFC stream number in the realname field,
 * so a CLASS_5 submit needs the capture, the stream-number request and the NFC read all completed
 * first. On a successful server reply, onRealnameAuthorized branches on the transaction type to
 * show a result screen, finish the activity, or go back and post the transaction on RxBus.
 */
package gov.valbenix.iam.tacsdk.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import gov.valbenix.iam.tacsdk.Manager;
import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.api.ApiException;
import gov.valbenix.iam.tacsdk.api.Transaction;
import gov.valbenix.iam.tacsdk.router.business.ISenstimeService;
import gov.valbenix.iam.tacsdk.rpc.msg.AutonymClass;
import gov.valbenix.iam.tacsdk.rpc.msg.Callback;
import gov.valbenix.iam.tacsdk.rpc.msg.Msg;
import gov.valbenix.iam.tacsdk.rpc.msg.NaturalUser;
import gov.valbenix.iam.tacsdk.rpc.msg.Realname;
import gov.valbenix.iam.tacsdk.utils.ClickUtils;
import gov.valbenix.iam.tacsdk.utils.MsgObserver;
import gov.valbenix.iam.tacsdk.utils.RxBus;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.utils.SpUtil;
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Expects its Transaction to be attached before onCreate, because onCreate reads the type and
 * target level from it; newInstance does this.
 */
public class NatureRealManFrg extends BaseFragment implements View.OnClickListener {


    private static final String TAG = "NatureRealManFrg";

    /**
     * Request codes that onActivityResult uses to tell a face capture result from an NFC ID card
     * result.
     */
    private static final int REQ_FACE_CHECK = 1;
    private static final int REQ_IDCARD_DN = 2;

    private LinearLayout tacsdkRealManLayout;
    private LinearLayout tacsdkRealIDCardLayout;
    private LinearLayout tacsdkRealNameLayout;
    private InfoItemEdit tacsdkNatureName;
    private InfoItemEdit tacsdkIdcardDn;
    /**
     * The begin and end date items are linked to each other in assignViews and receive the ID
     * number once it validates.
     */
    private InfoItemEdit tacsdkIdcardDateBegin;
    private InfoItemEdit tacsdkIdcardDateEnd;
    /**
     * Besides showing status text, this item holds the captured face bytes as its tag; a null tag
     * means no face has been captured yet.
     */
    private InfoItemEdit tacsdkFacePreview;
    private Button realnameBtn;
    /**
     * Copied from the transaction in onCreate; onClick picks the submit path from autonymClass,
     * while other methods reread the transaction each time.
     */
    private int type;
    private AutonymClass autonymClass;
    /**
     * Its tag stays unused; the NFC DN is kept on tacsdkIdcardDn instead, whose tag holds the
     * base64 DN string and is null until a read succeeds.
     */
    private InfoItemEdit tacsdkIdcardNumber;

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int REQ_PERMISSIONS = 0x10;
    /**
     * Sent as the NFC plugin version both when asking for a stream number and when submitting a
     * CLASS_5 verification.
     */
    private static final String NFC_PLUGIN_VERSION = "4050";

    /**
     * Filled by the generated ARouter injector; onClick refuses every action while it is null, and
     * requestFaceVerify returns early on null.
     */
    @Autowired
    ISenstimeService senstimeService;

    /**
     * The transaction is attached before the fragment is added, so it is already there when
     * onCreate runs.
     */
    public static NatureRealManFrg newInstance(Transaction transaction) {
        NatureRealManFrg inst = new NatureRealManFrg();
        inst.setTransaction(transaction);
        return inst;
    }

    /**
     * Shows the sections for the target level: CLASS_3 only the name section, CLASS_4 only the
     * face section, CLASS_5 the face and ID card sections. A level outside these three passes the
     * switch without changing any visibility.
     */
    private void assignViews() {
        View layoutRoot = getView();
        IDCardLayout.manage(layoutRoot);

        tacsdkRealNameLayout = findViewById(R.id.tacsdk_realname_layout);
        tacsdkRealManLayout = findViewById(R.id.tacsdk_realman_layout);
        tacsdkRealIDCardLayout = findViewById(R.id.tacsdk_realidcard_layout);

        switch (transaction.getTargetAutonymClass()) {
            case CLASS_3:
                tacsdkRealNameLayout.setVisibility(View.VISIBLE);
                tacsdkRealManLayout.setVisibility(View.GONE);
                tacsdkRealIDCardLayout.setVisibility(View.GONE);
                break;
            case CLASS_4:
                tacsdkRealNameLayout.setVisibility(View.GONE);
                tacsdkRealManLayout.setVisibility(View.VISIBLE);
                tacsdkRealIDCardLayout.setVisibility(View.GONE);
                break;
            case CLASS_5:
                tacsdkRealNameLayout.setVisibility(View.GONE);
                tacsdkRealManLayout.setVisibility(View.VISIBLE);
                tacsdkRealIDCardLayout.setVisibility(View.VISIBLE);
                break;
        }

        tacsdkNatureName = findViewById(R.id.tacsdk_nature_name);
        tacsdkIdcardNumber = findViewById(R.id.tacsdk_idcard_number);
        tacsdkIdcardDateBegin = findViewById(R.id.tacsdk_idcard_date_begin);
        //过期时间需显示永久有效按钮
        tacsdkIdcardDateEnd = findViewById(R.id.tacsdk_idcard_date_end);
        tacsdkIdcardDateEnd.setLongPeroidVisibility(true);

        // Links the begin and end date items in both directions so each knows its counterpart.
        tacsdkIdcardDateBegin.setEndInfoItemEdit(tacsdkIdcardDateEnd);
        tacsdkIdcardDateEnd.setStartInfoItemEdit(tacsdkIdcardDateBegin);

        tacsdkFacePreview = findViewById(R.id.tacsdk_face_preview);
        tacsdkFacePreview.setOnClickListener(this);
        realnameBtn = findViewById(R.id.tacsdk_realname_btn);
        realnameBtn.setOnClickListener(ClickUtils.onClickProxy(this));
        tacsdkIdcardDn = findViewById(R.id.tacsdk_idcard);
        tacsdkIdcardDn.setOnClickListener(this);
        // setBtnEnableStatus treats a null face tag as "not captured", so the tag is cleared
        // before the first check to start with submit disabled.
        tacsdkFacePreview.setTag(null);
        setBtnEnableStatus();
        InfoItemEdit.OnValueChangedListener valueChangedListener = new InfoItemEdit.OnValueChangedListener() {
            @Override
            public void onValueChanged(Editable s) {
                setBtnEnableStatus();
            }
        };
        tacsdkNatureName.setOnValueChangedListener(valueChangedListener);
        // Besides rechecking the button, a valid ID number is passed to both date items; an
        // invalid one leaves their previous code in place.
        tacsdkIdcardNumber.setOnValueChangedListener(new InfoItemEdit.OnValueChangedListener() {
            @Override
            public void onValueChanged(Editable s) {
                setBtnEnableStatus();
                if (tacsdkIdcardNumber.validate()) {
                    tacsdkIdcardDateBegin.setIdcardCode(tacsdkIdcardNumber.getValue());
                    tacsdkIdcardDateEnd.setIdcardCode(tacsdkIdcardNumber.getValue());
                }
            }
        });
        tacsdkIdcardDateBegin.setOnValueChangedListener(valueChangedListener);
        tacsdkIdcardDateEnd.setOnValueChangedListener(valueChangedListener);
    }

    /**
     * Recomputes whether submit is allowed from the current view state, so it must run after any
     * change to the fields or tags it reads. CLASS_3 needs all four text items valid, CLASS_4 a
     * non-null face tag, and CLASS_5 both the face tag and the DN tag; any other level leaves the
     * button disabled.
     */
    private void setBtnEnableStatus() {
        boolean enable = false;
        switch (transaction.getTargetAutonymClass()) {
            case CLASS_3:
                enable = tacsdkNatureName.validate() && tacsdkIdcardNumber.validate()
                        && tacsdkIdcardDateBegin.validate() && tacsdkIdcardDateEnd.validate();
                break;
            case CLASS_4:
                enable = tacsdkFacePreview.getTag() != null;
                break;
            case CLASS_5:
                enable = tacsdkFacePreview.getTag() != null
                        && tacsdkIdcardDn.getTag() != null;
                break;
        }
        realnameBtn.setEnabled(enable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values are read once here, so the transaction must already be set; later changes to
        // its type are not seen by onClick.
        type = transaction.getType();
        autonymClass = transaction.getTargetAutonymClass();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tacsdk_fragment_nature_real_man, container, false);
    }

    /**
     * Views are looked up only here, once the layout exists, and assignValues runs second because
     * it writes into the items that assignViews found.
     */
    @Override
    protected void onValueBind() {
        super.onValueBind();
        assignViews();
        assignValues();
    }

    private void assignValues() {
        // For the login validity check, the form starts prefilled with the identity details
        // already stored on the transaction; other types start empty.
        if(transaction.getType() == Transaction.TYPE_LOGIN_REAL_VALIDITY){
            tacsdkNatureName.setText(transaction.getNatureIdcardName());
            tacsdkIdcardNumber.setText(transaction.getNatureIdcardNumber());
            tacsdkIdcardDateBegin.setText(transaction.getNatureIdcardFromDate());
            tacsdkIdcardDateEnd.setText(transaction.getNatureIdcardToDate());
        }
    }

    /** 实名认证完成后继续等级提升 */
    private void onAutonymClassLevelUp() {
        //触发登录用户信息获取
        Manager.getInst().onUserInfoUpdate();
        //本地更新自然人用户资质
        updateLocalAutonymClass();
        //跳转等级提升
        AutonymClass autonymClass = transaction.getTargetAutonymClass();
        // The message starts as the generic success text and is replaced by the level-specific
        // one, e.g. a CLASS_4 target shows the class 4 success text; the button always shows the
        // OK text.
        int strId = R.string.tacsdk_autonym_succ;
        int btnStrId = R.string.tacsdk_ok;
        if (autonymClass.equals(AutonymClass.CLASS_5)) {
            strId = R.string.tacsdk_autonym_class_5_succ;
        } else if (autonymClass.equals(AutonymClass.CLASS_4)) {
            strId = R.string.tacsdk_autonym_class_4_succ;
        } else if (autonymClass.equals(AutonymClass.CLASS_3)) {
            strId = R.string.tacsdk_autonym_class_3_succ;
        }
        String content = getString(strId);
        String btnStr = getString(btnStrId);
        // The result screen reuses this fragment's title and the same transaction, and it takes
        // this fragment's place.
        ResultFrg inst = ResultFrg.newInstance(true, getTitle(), content, null, btnStr);
        inst.setTransaction(getTransaction());
        replaceFragment(inst);
    }


    /**
     * Ends the reauth flow by reporting RESULT_OK to whoever started the activity; if the fragment
     * is no longer attached, nothing happens.
     */
    private void onReauth() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    /** 实名认证完成后的处理 */
    private void onRealnameAuthorized(String realnameLevel) {

        //用户填写的自然人实名信息
        transaction.setNatureIdcardName(tacsdkNatureName.getValue());
        // The values come from the form items as they are when the reply arrives, whatever the
        // level that was submitted.
        transaction.setNatureIdcardNumber(tacsdkIdcardNumber.getValue());
        transaction.setNatureIdcardFromDate(tacsdkIdcardDateBegin.getValue());
        transaction.setNatureIdcardToDate(tacsdkIdcardDateEnd.getValue());
        // realnameLevel is the string the server's auth call returned as its data.
        transaction.setNatureRealnameLevel(realnameLevel);

        // Chooses how the flow ends by transaction type; any other type only stores the values on
        // the transaction.
        if (transaction.getType() == Transaction.TYPE_AUTONYM_AUTH) {
            onAutonymClassLevelUp();
        } else if (transaction.getType() == Transaction.TYPE_AUTONYM_REAUTH) {
            onReauth();
        }else if (transaction.getType() == Transaction.TYPE_LOGIN_REAL_VALIDITY) {
            // The screen is left first, then the updated transaction is posted on RxBus for
            // whatever subscribes to it.
            onTitlebarBackClick();
            RxBus.post(transaction);
        }
    }

    /** 更新本地用户缓存 */
    private void updateLocalAutonymClass() {
        // The user info is fetched again with the stored login token. The reply is decrypted
        // before it is cached and posted, so listeners never see the encrypted form. It is bound to
        // the activity: this fragment is replaced by the result screen right after this call.
        String tokenSNO = SpUtil.getLoginToken().getTokenSNO();
        // Reads the login token saved in SpUtil, so a login must already have been stored there.
        RxUtil.getTacSdkService().natureGetInfo(tokenSNO)
                .compose(RxUtil.netTransformer(getActivity()))
                .subscribe(new MsgObserver<NaturalUser>() {
                    @Override
                    public void onData(NaturalUser data) {
                        NaturalUser user = data.decrypte();
                        SpUtil.setLoginNature(user);
                        //获取到用户信息就发通知更新用户信息
                        RxBus.post(user);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code other than RESULT_OK, including a cancel, marks the item as failed,
        // clears its tag and shows a toast.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_FACE_CHECK) {
                // The face bytes are kept as the preview item's tag, where realManAuthorization
                // and realIDCardAuthorization read them back.
                byte[] faceBitmap = data.getByteArrayExtra(ISenstimeService.RESULT_FACE);
                tacsdkFacePreview.setTextColor(getResources().getColor(R.color.tacsdk_text_normal));
                tacsdkFacePreview.setText(R.string.tacsdk_autonym_face_collect_succ);
                tacsdkFacePreview.setTag(faceBitmap);
            } else if (requestCode == REQ_IDCARD_DN) {
                tacsdkIdcardDn.setTextColor(getResources().getColor(R.color.tacsdk_text_normal));
                // The NFC reader returns the DN as a base64 string under dn_base64; it is kept as
                // the tag and sent as that string on submission.
                tacsdkIdcardDn.setTag(data.getStringExtra("dn_base64"));
                tacsdkIdcardDn.setText(R.string.tacsdk_idcard_dn_succ);
            }
        } else {
            if (requestCode == REQ_FACE_CHECK) {
                tacsdkFacePreview.setTextColor(getResources().getColor(R.color.tacsdk_text_validate_failed));
                tacsdkFacePreview.setText(R.string.tacsdk_autonym_face_collect_failed);
                tacsdkFacePreview.setTag(null);
                Toast.makeText(getContext(), R.string.tacsdk_face_verify_faield, Toast.LENGTH_SHORT).show();
            } else if (requestCode == REQ_IDCARD_DN) {
                tacsdkIdcardDn.setTextColor(getResources().getColor(R.color.tacsdk_text_validate_failed));
                tacsdkIdcardDn.setText(R.string.tacsdk_idcard_dn_failed);
                tacsdkIdcardDn.setTag(null);
                Toast.makeText(getContext(), R.string.tacsdk_nfc_idcard_read_faield, Toast.LENGTH_SHORT).show();
            }
        }
        // Runs for every request code, so the button follows the tags just set or cleared.
        setBtnEnableStatus();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty permissions array means the request was interrupted, and that case is reported
        // as a cancel.
        if (requestCode == REQ_PERMISSIONS) {
            if (permissions.length > 0) {
                List<String> failedPermissions = new ArrayList<>();
                // Collects the display label of each denied permission; a permission the package
                // manager cannot resolve is only logged and is not counted as denied.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        try {
                            PackageManager pm = getContext().getPackageManager();
                            PermissionInfo pi = pm.getPermissionInfo(permissions[i], 0);
                            failedPermissions.add((String) pi.loadLabel(pm));
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Face capture resumes only when the list of denied labels is empty; otherwise the
                // toast shows the failure text followed by the list.
                if (failedPermissions.isEmpty()) {
                    requestFaceVerify();
                } else {
                    String error = getString(R.string.tacsdk_permission_request_failed) + failedPermissions.toString();
                    Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
                }
            } else {
                String error = getString(R.string.tacsdk_permission_request_cancel);
                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns true when the camera can be used now. On API 23 and above without the camera grant,
     * it requests the grant and returns false, and capture then continues from
     * onRequestPermissionsResult once the user answers.
     */
    private boolean ensurePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> requestPermissions = null;
            if (getContext().checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions = new ArrayList<>();
                requestPermissions.add(Manifest.permission.CAMERA);
            }
            if (requestPermissions != null) {
                String[] permissions = new String[requestPermissions.size()];
                requestPermissions.toArray(permissions);
                requestPermissions(permissions, REQ_PERMISSIONS);
                return false;
            }
        }
        //若SDK版本低于23，则直接进入处理逻辑
        return true;
    }

    /**
     * Starts face capture through the injected service. The callback stores the bytes in the
     * preview tag on success or clears the tag on failure, and rechecks the button either way.
     */
    private void requestFaceVerify() {
        if(senstimeService == null){
            return;
        }
        senstimeService.goToGetFaceImg(getActivity() ,new Callback<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {
                tacsdkFacePreview.setTextColor(getResources().getColor(R.color.tacsdk_text_normal));
                tacsdkFacePreview.setText(R.string.tacsdk_autonym_face_collect_succ);
                tacsdkFacePreview.setTag(data);
                setBtnEnableStatus();
            }

            @Override
            public void onFailed(String msg) {
                tacsdkFacePreview.setTextColor(getResources().getColor(R.color.tacsdk_text_validate_failed));
                tacsdkFacePreview.setText(R.string.tacsdk_autonym_face_collect_failed);
                tacsdkFacePreview.setTag(null);
                setBtnEnableStatus();
            }
        });
    }

    private void realManAuthorization() {
        // Reads the face bytes captured earlier; submit is enabled only while this tag is
        // non-null.
        byte[] faceBytes = (byte[]) tacsdkFacePreview.getTag();
        // The image is sent base64-encoded together with the capture service version.
        String imgFaceData = Base64.encodeToString(faceBytes, Base64.DEFAULT);

        // The endpoint follows the type: first-time auth gets a level string back and goes through
        // onRealnameAuthorized, while reauth gets no data and finishes the activity directly. Any
        // other type sends nothing.
        if (transaction.getType() == Transaction.TYPE_AUTONYM_AUTH) {
            RxUtil.getTacSdkService().natureAuthRealMan(
                    transaction.getTokenSno(),
                    senstimeService.getVersion(),
                    imgFaceData)
                    .compose(RxUtil.netTransformer(this))
                    .subscribe(new MsgObserver<String>() {
                        @Override
                        public void onData(String data) {
                            onRealnameAuthorized(data);
                        }
                    });
        } else if (transaction.getType() == Transaction.TYPE_AUTONYM_REAUTH) {
            RxUtil.getTacSdkService().natureReauthRealMan(
                    transaction.getTokenSno(),
                    senstimeService.getVersion(),
                    imgFaceData)
                    .compose(RxUtil.netTransformer(this))
                    .subscribe(new MsgObserver<Void>() {
                        @Override
                        public void onData(Void data) {
                            onReauth();
                        }
                    });
        }
    }

    /**
     * Set by requestAdvancedVerify when a valid stream number and challenge arrive;
     * realIDCardAuthorization reads its stream number, so it must be set before a CLASS_5 submit.
     */
    private Realname realname;

    /**
     * Starts an NFC ID card read: it drops any earlier DN, fetches a stream number and random
     * challenge from the server, then opens the service's NFC reader with the decoded challenge
     * bytes.
     */
    private void requestAdvancedVerify() {
        // Clearing the tag first disables submit until a DN is read again after this new
        // stream-number request.
        tacsdkIdcardDn.setTag(null);
        setBtnEnableStatus();

        RxUtil.getTacSdkService().authRealIDCardGetStreamNumber(senstimeService.getVersion(),NFC_PLUGIN_VERSION)
                .map(new Function<Msg<Realname>, Msg<byte[]>>() {
                    @Override
                    public Msg<byte[]> apply(Msg<Realname> authRealnameMsg) throws Exception {
                        //如果服务端返回错误则继续返回该错误
                        authRealnameMsg.validate();
                        Realname authRealname = authRealnameMsg.getData();
                        // A missing body, empty random data, an empty stream number or a challenge
                        // that decodes to zero bytes all fail with the same stream-number error.
                        if (authRealname == null ||
                                TextUtils.isEmpty(authRealname.getRandomData()) ||
                                TextUtils.isEmpty(authRealname.getStreamNumber())) {
                            throw new ApiException(getString(R.string.tacsdk_realname_get_stream_number_failed));
                        }
                        // The random data arrives base64-encoded and is decoded into the raw
                        // challenge bytes that the NFC reader receives.
                        byte[] challenge = Base64.decode(authRealname.getRandomData(), Base64.DEFAULT);
                        if (challenge.length == 0) {
                            throw new ApiException(getString(R.string.tacsdk_realname_get_stream_number_failed));
                        }
                        // Stored only after every check passes, so a failed request keeps the
                        // previous value.
                        realname = authRealname;
                        // The challenge bytes are rewrapped as a new Msg with code "0" so they can
                        // reach the downstream MsgObserver in the same message shape.
                        Msg<byte[]> msg = new Msg<>();
                        msg.setCode("0");
                        msg.setData(challenge);
                        return msg;
                    }
                }).compose(RxUtil.netTransformer(this))
                .subscribe(new MsgObserver<byte[]>() {
                    @Override
                    public void onData(byte[] data) {
                        if (senstimeService != null) {
                            //进入读NFC页面
                            Intent intent = senstimeService.getIDCardNFCReaderActivityIntent(getContext(), data);
                            // The reader's result comes back through onActivityResult under
                            // REQ_IDCARD_DN, which sets or clears the DN tag.
                            startActivityForResult(intent, REQ_IDCARD_DN);
                        }

                    }
                });
    }


    /**
     * Submits the CLASS_5 verification from three pieces collected earlier: the face bytes in the
     * preview tag, the DN string in the card tag, and the stream number from the realname field.
     * As with the face-only path, auth goes through onRealnameAuthorized and reauth finishes the
     * activity.
     */
    private void realIDCardAuthorization() {
        String imgFaceData = Base64.encodeToString((byte[]) tacsdkFacePreview.getTag(), Base64.DEFAULT);
        String dnBase64 = tacsdkIdcardDn.getTag().toString();
        String streamNumber = realname.getStreamNumber();

        if (transaction.getType() == Transaction.TYPE_AUTONYM_AUTH) {
            RxUtil.getTacSdkService().natureAuthRealIDCard(
                    transaction.getTokenSno(),
                    senstimeService.getVersion(),
                    imgFaceData,
                    NFC_PLUGIN_VERSION,
                    dnBase64,
                    streamNumber)
                    .compose(RxUtil.netTransformer(this))
                    .subscribe(new MsgObserver<String>() {
                        @Override
                        public void onData(String data) {
                            onRealnameAuthorized(data);
                        }
                    });
        } else if (transaction.getType() == Transaction.TYPE_AUTONYM_REAUTH) {
            RxUtil.getTacSdkService().natureReauthRealIDCard(
                    transaction.getTokenSno(),
                    senstimeService.getVersion(),
                    imgFaceData,
                    NFC_PLUGIN_VERSION,
                    dnBase64,
                    streamNumber)
                    .compose(RxUtil.netTransformer(this))
                    .subscribe(new MsgObserver<Void>() {
                        @Override
                        public void onData(Void data) {
                            onReauth();
                        }
                    });
        }
    }


    @Override
    public void onClick(View view) {
        // Every click, including submit, is refused with a toast while the capture service is
        // missing.
        if(senstimeService == null){
            Toast.makeText(getActivity(), "活体检测控件模块未载入", Toast.LENGTH_SHORT).show();
            return;
        }

        // The submit path follows the level cached in onCreate: CLASS_3 sends form data, CLASS_4
        // the face, and CLASS_5 the face plus the NFC card data.
        if (view.getId() == R.id.tacsdk_realname_btn) {
            if (autonymClass.equals(AutonymClass.CLASS_3)) {
                realNameAuthorization();
            } else if (autonymClass.equals(AutonymClass.CLASS_4)) {
                realManAuthorization();
            } else if (autonymClass.equals(AutonymClass.CLASS_5)) {
                realIDCardAuthorization();
            }
        } else if (view.getId() == R.id.tacsdk_face_preview) {
            requestFaceVerify();
        } else if (view.getId() == R.id.tacsdk_idcard) {
            requestAdvancedVerify();
        }
    }

    /**
     * Sends the typed ID number, name and both dates. The login validity check shares the
     * first-time auth endpoint, and its level string goes to onRealnameAuthorized, which then
     * leaves the screen and posts the transaction.
     */
    private void realNameAuthorization() {
        if(transaction.getType() == Transaction.TYPE_AUTONYM_AUTH || transaction.getType() == Transaction.TYPE_LOGIN_REAL_VALIDITY){
            RxUtil.getTacSdkService().natureAuthRealName(
                    transaction.getTokenSno(),
                    tacsdkIdcardNumber.getValue(),
                    tacsdkNatureName.getValue(),
                    tacsdkIdcardDateBegin.getValue(),
                    tacsdkIdcardDateEnd.getValue())
                    .compose(RxUtil.netTransformer(this))
                    .subscribe(new MsgObserver<String>() {
                        @Override
                        public void onData(String data) {
                            onRealnameAuthorized(data);
                        }
                    });
        } else if(transaction.getType() == Transaction.TYPE_AUTONYM_REAUTH){
            RxUtil.getTacSdkService().natureReauthRealName(
                    transaction.getTokenSno(),
                    tacsdkIdcardNumber.getValue(),
                    tacsdkNatureName.getValue(),
                    tacsdkIdcardDateBegin.getValue(),
                    tacsdkIdcardDateEnd.getValue())
                    .compose(RxUtil.netTransformer(this))
                    .subscribe(new MsgObserver<Void>() {
                        @Override
                        public void onData(Void data) {
                            onReauth();
                        }
                    });
        }
    }
}
