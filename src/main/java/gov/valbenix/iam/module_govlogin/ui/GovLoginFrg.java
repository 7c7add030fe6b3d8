/*
 * Runs the staff login screen: a password form that calls staffLogin, plus an OTP button and a QR
 * scan that hand off to an injected SIM-key service. A successful login, direct or after a VPN
 * detour, goes to onStaffLogin, which passes the user to Manager and closes the host activity.
 * When staffLogin fails with NeedVpnException, the response carried in that exception is checked,
 * a VPN connection is opened through the injected VPN service, and the reply is parsed as the
 * login result. A scan result returns through onActivityResult, is parsed as a QrInfo, and its
 * qrid is signed once extra permissions are granted.
 */
package gov.valbenix.iam.module_govlogin.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import gov.valbenix.iam.module_govlogin.Manager;
import gov.valbenix.iam.module_govlogin.R;
import gov.valbenix.iam.module_govlogin.api.GovService;
import gov.valbenix.iam.tacsdk.api.LoginMode;
import gov.valbenix.iam.tacsdk.api.NeedVpnException;
import gov.valbenix.iam.tacsdk.router.business.ISimKeyService;
import gov.valbenix.iam.tacsdk.router.business.IVPNService;
import gov.valbenix.iam.tacsdk.rpc.msg.Callback;
import gov.valbenix.iam.tacsdk.rpc.msg.GovUser;
import gov.valbenix.iam.tacsdk.rpc.msg.LoginUser;
import gov.valbenix.iam.tacsdk.rpc.msg.Msg;
import gov.valbenix.iam.tacsdk.rpc.msg.QrInfo;
import gov.valbenix.iam.tacsdk.ui.BaseFragment;
import gov.valbenix.iam.tacsdk.utils.ClickUtils;
import gov.valbenix.iam.tacsdk.utils.DeviceUtils;
import gov.valbenix.iam.tacsdk.utils.MsgObserver;
import gov.valbenix.iam.tacsdk.utils.PermissionsUtils;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;
import gov.valbenix.iam.third.zxing.CaptureActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;

public class GovLoginFrg extends BaseFragment implements View.OnClickListener {


    public static GovLoginFrg newInstance() {
        return new GovLoginFrg();
    }

    private static final String TAG = "GovLoginFrg";
    /**
     * Request codes as bit flags: REQ_BASE_PERMS is 32 and REQ_SCAN_QRCODE is 32 | 1 = 33, the
     * value onActivityResult matches.
     */
    private static final int REQ_BASE_PERMS = 0b0010_0000;
    private static final int REQ_SCAN_QRCODE = REQ_BASE_PERMS | 0b00001;

    private GovService govService;
    private Button loginBtn;
    private InfoItemEdit username;
    private InfoItemEdit password;
    /**
     * Set by the generated ARouter syringe; null means no provider is registered.
     */
    @Autowired
    ISimKeyService simKeyService;

    @Autowired
    IVPNService vpnService;

    private View otp_btn;

    /**
     * Needs the inflated view, since every widget is looked up by id here.
     */
    private void assignViews() {
        loginBtn = (Button) findViewById(R.id.login_btn_login);
        // The login button is wrapped by ClickUtils.onClickProxy, while the OTP and scan buttons
        // call this listener directly.
        loginBtn.setOnClickListener(ClickUtils.onClickProxy(this));
        username = (InfoItemEdit) findViewById(R.id.login_username);
        password = (InfoItemEdit) findViewById(R.id.login_password);
        otp_btn = findViewById(R.id.otp_btn);
        otp_btn.setOnClickListener(this);
        // OTP and scan are hidden without a SIM-key provider, so onClick never calls simKeyService
        // for those ids while it is null.
        otp_btn.setVisibility(simKeyService == null ? View.GONE : View.VISIBLE);
        View scan = findViewById(R.id.btn_scan);
        scan.setOnClickListener(this);
        scan.setVisibility(simKeyService == null ? View.GONE : View.VISIBLE);


        // One listener is shared by both fields, so an edit to either reruns setBtnEnabled.
        InfoItemEdit.OnValueChangedListener onValueChangedListener = new InfoItemEdit.OnValueChangedListener() {
            @Override
            public void onValueChanged(Editable text) {
                setBtnEnabled();
            }
        };
        username.setOnValueChangedListener(onValueChangedListener);
        password.setOnValueChangedListener(onValueChangedListener);
        setBtnEnabled();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tacsdk_frg_login, container, false);
        // The proxy uses RxUtil's shared Retrofit instance, so GovService's relative paths resolve
        // against its base URL.
        govService = RxUtil.getRetrofit().create(GovService.class);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onValueBind() {
        super.onValueBind();
        assignViews();
    }

    private void setBtnEnabled() {
    }


    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.login_btn_login) {
            loginWithPassword();
        } else if (vid == R.id.btn_scan) {
            // The scanner starts only inside onSuccess, after camera permission is granted, and
            // its result comes back with request code 33.
            PermissionsUtils.getPermissions(getActivity(), new Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    Intent intent = new Intent(getContext(), CaptureActivity.class);
                    startActivityForResult(intent, REQ_SCAN_QRCODE);

                }
            }, Manifest.permission.CAMERA);
        } else if (vid == R.id.otp_btn) {
            simKeyService.goToOtpPage(getActivity());
        }

    }

    private void loginWithPassword() {
        // Username is checked first, so only one toast shows when both fields are invalid.
        if (!username.validate()) {
            Toast.makeText(getContext(), R.string.gov_login_pass_failed_no_username, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!password.validate()) {
            Toast.makeText(getContext(), R.string.gov_login_pass_failed_no_pass, Toast.LENGTH_SHORT).show();
            return;
        }

        // The typed values go out as-is, and RxUtil's network transformer is applied before
        // subscribing.
        govService.staffLogin(DeviceUtils.getDeviceId(), username.getValue(), password.getValue()).compose(RxUtil.<LoginUser<GovUser>>netTransformer(this))
                .subscribe(new MsgObserver<LoginUser<GovUser>>() {
                    @Override
                    protected void onData(LoginUser<GovUser> data) {
                        onStaffLogin(data, LoginMode.PASSWORD);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A NeedVpnException leaves the normal error path for the VPN flow, and
                        // any other error falls back to MsgObserver's default handling.
                        if (e instanceof NeedVpnException) {
                            connectVpnThenLogin((NeedVpnException) e);
                        } else {
                            super.onError(e);
                        }
                    }
                });
    }

    private void connectVpnThenLogin(NeedVpnException e) {
        // With no VPN provider injected, this method does nothing.
        if (vpnService != null) {
            Observable.just(e.getMessage()).flatMap(new Function<String, ObservableSource<String>>() {
                @Override
                public ObservableSource<String> apply(String json) throws Exception {
                    // The exception message must be a JSON object whose rsp_body string holds a
                    // serialized Msg; without rsp_body, get returns null and getAsString throws,
                    // ending the chain in onError.
                    String rsp_body = new JsonParser().parse(json).getAsJsonObject().get("rsp_body").getAsString();
                    // The anonymous TypeToken subclass keeps the full generic type, which erasure
                    // would otherwise lose, so Gson builds the nested Msg correctly.
                    Type msgType = new TypeToken<Msg<LoginUser<GovUser>>>() {
                    }.getType();
                    Msg<LoginUser<GovUser>> msg = RxUtil.buildGson().fromJson(rsp_body, msgType);
                    // If validate throws, the chain errors before connectVpn runs, so no VPN is
                    // opened for a rejected response.
                    msg.validate();
                    // The VPN service gets the whole outer JSON, not just rsp_body, and its
                    // emitted string feeds the next step.
                    return vpnService.connectVpn(getActivity(), json);
                }
            }).flatMap(new Function<String, ObservableSource<Msg<LoginUser<GovUser>>>>() {
                @Override
                public ObservableSource<Msg<LoginUser<GovUser>>> apply(String json) throws Exception {
                    Type msgType = new TypeToken<Msg<LoginUser<GovUser>>>() {
                    }.getType();
                    // The string from connectVpn is read as the final login Msg, which MsgObserver
                    // unwraps into onData.
                    Msg<LoginUser<GovUser>> msg = RxUtil.buildGson().fromJson(json, msgType);
                    return Observable.just(msg);
                }
            }).subscribe(new MsgObserver<LoginUser<GovUser>>() {
                @Override
                protected void onData(LoginUser<GovUser> data) {
                    onStaffLogin(data, LoginMode.PASSWORD);
                }
            });
        }
    }

    private void onStaffLogin(LoginUser<GovUser> data, LoginMode mode) {
        // The username passed on is the one typed in the form, read again at this point.
        Manager.getInst().onStaffLogin(mode, data, username.getValue());
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 33 is handled; other codes fall through after the super call.
        switch (requestCode) {
            case REQ_SCAN_QRCODE: {
                if (resultCode == Activity.RESULT_OK) {
                    String qrInfo = CaptureActivity.getQrInfo(data);
                    QrInfo qrInfoObj = null;
                    // Malformed scan text is caught and leaves qrInfoObj null, so the check below
                    // covers both a parse failure and a missing qrid.
                    try {
                        qrInfoObj = new Gson().fromJson(qrInfo, QrInfo.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    if (qrInfoObj == null || TextUtils.isEmpty(qrInfoObj.getQrid())) {
                        Toast.makeText(getActivity(), "不支持此二维码类型", Toast.LENGTH_SHORT).show();
                    } else {
                        // qrid is never reassigned, so the anonymous callback below can capture
                        // it.
                        String qrid = qrInfoObj.getQrid();
                        if (simKeyService != null) {
                            // Signing waits until phone-state, storage and location permissions
                            // are all granted.
                            PermissionsUtils.getPermissions(getActivity(), new Callback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean data) {
                                    simKeyService.sign(getActivity(), qrid);
                                }
                            }, Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION);

                        }
                    }
                }

            }
        }
    }
}
