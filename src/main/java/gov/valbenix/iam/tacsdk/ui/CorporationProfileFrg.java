/*
 * Shows the profile of a logged-in corporation user and routes the profile's actions to other
 * screens or server calls. onCreate reads the login mode and token from SpUtil. onValueBind finds
 * the views and shows or hides rows by login mode. Each onResume fetches account data through
 * corpGetInfo, and assignValue fills the rows and caches the account and agent records. onClick
 * dispatches clicks by view id, either pushing a follow-up fragment or calling the server with the
 * stored token serial. Account cancellation runs a confirm dialog, a camera permission request and
 * a face capture before the server call, and success ends in onLogout.
 */
package gov.valbenix.iam.tacsdk.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.TacSdk;
import gov.valbenix.iam.tacsdk.api.LoginMode;
import gov.valbenix.iam.tacsdk.api.Transaction;
import gov.valbenix.iam.tacsdk.api.UiConf;
import gov.valbenix.iam.tacsdk.api.UserType;
import gov.valbenix.iam.tacsdk.router.business.ISenstimeService;
import gov.valbenix.iam.tacsdk.rpc.msg.Agenter;
import gov.valbenix.iam.tacsdk.rpc.msg.CorpAccount;
import gov.valbenix.iam.tacsdk.rpc.msg.CorpUser;
import gov.valbenix.iam.tacsdk.rpc.msg.Msg;
import gov.valbenix.iam.tacsdk.rpc.msg.MyCorp;
import gov.valbenix.iam.tacsdk.rpc.msg.Token;
import gov.valbenix.iam.tacsdk.utils.ClickUtils;
import gov.valbenix.iam.tacsdk.utils.MsgObserver;
import gov.valbenix.iam.tacsdk.utils.PermissionsUtils;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.utils.SpUtil;
import gov.valbenix.iam.tacsdk.widget.InfoItemView;
import gov.valbenix.iam.tacsdk.widget.MyDialog;
import gov.valbenix.iam.third.zxing.CaptureActivity;

import io.reactivex.functions.Consumer;

import java.util.List;

public class CorporationProfileFrg extends BaseFragment implements View.OnClickListener {
    /**
     * Set by the generated ARouter injector's inject method; scanFace checks it for null before
     * use.
     */
    @Autowired
    ISenstimeService senstimeService;
    private View cancellation;

    /**
     * Request code that onActivityResult matches to pick out the QR scanner's result from other
     * activity results.
     */
    private static final int REQ_QRCODE = 32;

    private InfoItemView loginName;
    private InfoItemView loginUsername;
    private InfoItemView loginMobile;
    private InfoItemView tacsdkCorporationName;
    private InfoItemView tacsdkCorporationCreditCode;
    private InfoItemView tacsdkCorporationType;
    private InfoItemView tacsdkCorporationLegalUsername;
    private InfoItemView tacsdkCorporationLegalIdcard;

    private InfoItemView tacsdkGetMyCorps;
    private InfoItemView tacsdkGetMyProxyCorps;
    private InfoItemView tacsdkCorpOperators;
    private InfoItemView tacsdkModifyPassword;
    private View tacsdkLogout;

    /**
     * loginMode and token are set in onCreate and read by assignViews.
     */
    private LoginMode loginMode;
    private Token token;
    /**
     * corpAccount and agenter stay null until the first successful corpGetInfo response reaches
     * assignValue.
     */
    private CorpAccount corpAccount;
    private Agenter agenter;
    /**
     * True only in the agent or natural-person modes and only once agenter has been loaded. In
     * CORP_PRIME mode, or before data arrives, callers fall back to the corporation account
     * fields.
     */
    private boolean isAgenter(){
        return (loginMode == LoginMode.CORP_AGENTER || loginMode == LoginMode.CORP_NATURE) && agenter != null;
    }

    public static CorporationProfileFrg newInstance() {
        return new CorporationProfileFrg();
    }

    /**
     * Reads loginMode and token to decide row visibility, so both must already be set; it is
     * called from onValueBind.
     */
    private void assignViews() {
        loginName = (InfoItemView) findViewById(R.id.tacsdk_login_name);
        loginUsername = (InfoItemView) findViewById(R.id.tacsdk_corporation_username);
        loginMobile = (InfoItemView) findViewById(R.id.tacsdk_mobile);
        tacsdkCorporationName = (InfoItemView) findViewById(R.id.tacsdk_corporation_name);
        tacsdkCorporationCreditCode = (InfoItemView) findViewById(R.id.tacsdk_corporation_credit_code);
        tacsdkCorporationType = (InfoItemView) findViewById(R.id.tacsdk_corporation_type);
        tacsdkCorporationLegalUsername = (InfoItemView) findViewById(R.id.tacsdk_corporation_legal_username);
        tacsdkCorporationLegalIdcard = (InfoItemView) findViewById(R.id.tacsdk_corporation_legal_idcard);
        loginMobile.setOnClickListener(this);

        tacsdkGetMyCorps = (InfoItemView) findViewById(R.id.tacsdk_my_corps);
        tacsdkGetMyProxyCorps = (InfoItemView) findViewById(R.id.tacsdk_my_proxy_corps);
        tacsdkCorpOperators = (InfoItemView) findViewById(R.id.tacsdk_corp_operator);
        tacsdkGetMyCorps.setOnClickListener(this);
        tacsdkGetMyProxyCorps.setOnClickListener(this);
        tacsdkCorpOperators.setOnClickListener(this);

        // CORP_PRIME hides proxy corps and shows operators unless the token's login type equals
        // AU09, ignoring case. CORP_AGENTER hides operators, proxy corps and the legal ID card
        // row. CORP_NATURE does the same but shows proxy corps. Any other mode keeps the layout's
        // defaults.
        if (loginMode == LoginMode.CORP_PRIME) {
            if("AU09".equalsIgnoreCase(token.getLoginType())) {
                tacsdkCorpOperators.setVisibility(View.GONE);
            } else {
                tacsdkCorpOperators.setVisibility(View.VISIBLE);
            }
            tacsdkGetMyProxyCorps.setVisibility(View.GONE);
            loginMobile.setShowDivider(true);
        } else if (loginMode == LoginMode.CORP_AGENTER) {
            tacsdkCorpOperators.setVisibility(View.GONE);
            tacsdkGetMyProxyCorps.setVisibility(View.GONE);
            loginMobile.setShowDivider(false);
            tacsdkCorporationLegalIdcard.setVisibility(View.GONE);
        } else if (loginMode == LoginMode.CORP_NATURE) {
            tacsdkCorpOperators.setVisibility(View.GONE);
            tacsdkGetMyProxyCorps.setVisibility(View.VISIBLE);
            loginMobile.setShowDivider(false);
            tacsdkCorporationLegalIdcard.setVisibility(View.GONE);
        }

        tacsdkModifyPassword = (InfoItemView) findViewById(R.id.tacsdk_modify_password);
        tacsdkLogout = findViewById(R.id.tacsdk_logout);
        tacsdkModifyPassword.setOnClickListener(this);
        // Logout and cancellation reach onClick through ClickUtils.onClickProxy, while the other
        // rows call onClick directly.
        tacsdkLogout.setOnClickListener(ClickUtils.onClickProxy(this));

        cancellation = findViewById(R.id.tacsdk_corp_cancellation);
        cancellation.setOnClickListener(ClickUtils.onClickProxy(this));

        // The title bar menu opens the QR scanner only when UiConf allows it and after the camera
        // permission is granted. The scan result comes back through onActivityResult under
        // REQ_QRCODE.
        ImageView menu = getTitlebarView().getMenu();
        if (UiConf.isShowQrinfoScan()) {
            menu.setOnClickListener(v -> PermissionsUtils.getPermissions(this.getActivity(),
                o -> startActivityForResult(new Intent(getContext(), CaptureActivity.class), REQ_QRCODE),
                Manifest.permission.CAMERA));
        } else {
            menu.setVisibility(View.GONE);
        }
    }

    /**
     * A null user is ignored and leaves the current rows and cached records unchanged. Otherwise
     * the user is stored through SpUtil and its account and agent are cached for onClick.
     */
    private void assignValue(CorpUser user) {
        if (user == null) {
            return;
        }

        SpUtil.setLoginCorporation(user);
        corpAccount = user.getAccount();
        // agenter must be assigned before the isAgenter calls below, because they test it for
        // null.
        agenter = user.getAgenter();

        // In agent modes the top three rows show the agent's own name, login number and mobile.
        // Otherwise they show the legal person's values from the account.
        loginName.setValue(isAgenter() ? agenter.getNameSec() : corpAccount.getLegalNameSec());
        loginUsername.setValue(isAgenter() ? agenter.getLoginNoSec() : corpAccount.getLoginNoSec());
        loginMobile.setValue(isAgenter() ? agenter.getMobileSec() : corpAccount.getLegalMobileSec());

        // Cancellation is offered only when not acting as an agent.
        cancellation.setVisibility(isAgenter() ? View.GONE : View.VISIBLE);

        tacsdkCorporationName.setValue(corpAccount.getName());
        tacsdkCorporationCreditCode.setValue(corpAccount.getCreditNo());
        // The type code is shown through the lookup from SpUtil.getCorpType rather than raw.
        tacsdkCorporationType.setValue(SpUtil.getCorpType().get(corpAccount.getType()));
        tacsdkCorporationLegalUsername.setValue(corpAccount.getLegalNameSec());
        tacsdkCorporationLegalIdcard.setValue(corpAccount.getLegalCertNoSec());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginMode = SpUtil.getCorpLoginMode();
        token = SpUtil.getLoginToken();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refetches on every resume, so the rows reflect changes made on a pushed screen after
        // returning from it.
        refreshCorpInfo();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tacsdk_fragment_corporation_profile, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the QR request is handled; a cancelled scan or another
        // request code is ignored.
        if (requestCode == REQ_QRCODE && resultCode == Activity.RESULT_OK) {
            onQrInfo(CaptureActivity.getQrInfo(data));
        }
    }

    /**
     * Wraps the scanned text in a corporation QR-info Transaction and pushes QrcodeConfirmFrg with
     * it.
     */
    private void onQrInfo(String qrInfo) {
        Transaction transaction = Transaction.newInstance(UserType.CORPORATION, Transaction.TYPE_QRINFO);
        transaction.setQrInfo(qrInfo);

        QrcodeConfirmFrg frg = QrcodeConfirmFrg.newInstance();
        frg.setTransaction(transaction);

        pushFragment(frg);
    }

    /**
     * Reads the token serial fresh from SpUtil on each call. The server's user data is handed to
     * assignValue through MsgObserver.onData.
     */
    private void refreshCorpInfo() {
        String tokenSNO = SpUtil.getLoginToken().getTokenSNO();
        RxUtil.getTacSdkService().corpGetInfo(tokenSNO)
            .compose(RxUtil.netTransformer(this))
            .subscribe(new MsgObserver<CorpUser>() {
                @Override
                protected void onData(CorpUser user) {
                    assignValue(user);
                }
            });
    }

    @Override
    protected void onValueBind() {
        super.onValueBind();
        assignViews();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tacsdk_modify_password) {
            // A password change needs the account's login number, so nothing happens until
            // corpAccount has loaded.
            if (corpAccount == null) {
                return;
            }
            Transaction transaction = Transaction.newInstance(UserType.CORPORATION, Transaction.TYPE_MODIFY_PASSWORD);
            transaction.setLoginNumber(corpAccount.getLoginNo());
            transaction.setTokenSno(SpUtil.getLoginToken().getTokenSNO());

            ResetPasswordFrg frg = ResetPasswordFrg.newInstance();
            frg.setTransaction(transaction);
            pushFragment(frg);
        } else if (id == R.id.tacsdk_logout) {
            // Logout ends the local session in onLogout whether the server call succeeds or fails.
            // A network error therefore never leaves the user logged in locally.
            RxUtil.getTacSdkService().logout(SpUtil.getLoginToken().getTokenSNO())
                .compose(RxUtil.netTransformer(this))
                .subscribe(new Consumer<Msg<Void>>() {
                    @Override
                    public void accept(Msg<Void> msg) throws Exception {
                        Log.i("CorpPorfileFrg", msg.toString());
                        onLogout();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("CorpPorfileFrg", "logout failed", throwable);
                        onLogout();
                    }
                });
        } else if (id == R.id.tacsdk_my_corps) {
            // The fetched list is passed on only through SpUtil before CorpListFrg is pushed, not
            // as a fragment argument.
            RxUtil.getTacSdkService().corpGetMyCorps(SpUtil.getLoginToken().getTokenSNO())
                .compose(RxUtil.netTransformer(this))
                .subscribe(new MsgObserver<List<MyCorp>>() {
                    @Override
                    public void onData(List<MyCorp> value) {
                        showMyCorps(value);
                    }
                });
        } else if (id == R.id.tacsdk_my_proxy_corps) {
            // Same flow as the own-corps list, but the result goes to the proxy-corps store and
            // the proxy list screen.
            RxUtil.getTacSdkService().corpGetMyProxyCorps(SpUtil.getLoginToken().getTokenSNO())
                .compose(RxUtil.netTransformer(this))
                .subscribe(new MsgObserver<List<MyCorp>>() {
                    @Override
                    public void onData(List<MyCorp> value) {
                        showMyProxyCorps(value);
                    }
                });
        } else if (id == R.id.tacsdk_corp_operator) {
            showMyOperators();
        } else if (id == R.id.tacsdk_mobile) {
            // Requires the record that supplies the mobile number to be loaded. The value shown in
            // the mobile row is then passed to ModifyPhoneFrg.
            if (isAgenter()) {
                if (agenter == null) return;
            } else {
                if (corpAccount == null) return;
            }
            ModifyPhoneFrg frg = ModifyPhoneFrg.newInstance();
            Transaction trans = Transaction.newInstance(UserType.CORPORATION, Transaction.TYPE_MODIFY_PHONE);
            trans.setMobile(isAgenter() ? agenter.getMobileSec() : corpAccount.getLegalMobileSec());
            frg.setTransaction(trans);
            pushFragment(frg);
        } else if (id == R.id.tacsdk_corp_cancellation) {
            corpCancellation();
        }
    }

    /**
     * Asks for confirmation. On confirm it requests the camera permission and, only if that is
     * granted, starts scanFace. The dialog is dismissed right after the request is made, not after
     * the scan.
     */
    private void corpCancellation() {
        new MyDialog.RoundDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("您确定要注销账号吗？")
                .setPositiveButton("注销", (dialog, which) -> {
                    PermissionsUtils.getPermissions(CorporationProfileFrg.this.getActivity(),
                        o -> scanFace(), Manifest.permission.CAMERA);
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.tacsdk_cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Without a face service it shows a toast and stops. Otherwise the captured image bytes are
     * Base64-encoded and sent to corpCancelAccount with the token serial and the service's
     * version. Nothing is sent if either string is empty. On success a toast is shown and onLogout
     * ends the session.
     */
    final void scanFace(){
        if(senstimeService == null){
            Toast.makeText(getActivity(), "公安扫脸模块未加载", Toast.LENGTH_SHORT).show();
            return;
        }
        senstimeService.goToGetFaceImg(getActivity(), (byte[] imgData) -> {
            String token = Base64.encodeToString(imgData, Base64.DEFAULT);
            final String tokenSNO = SpUtil.getLoginToken().getTokenSNO();
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(tokenSNO)) {
                RxUtil.getTacSdkService().corpCancelAccount(tokenSNO, senstimeService.getVersion(), token)
                        .compose(RxUtil.netTransformer(CorporationProfileFrg.this))
                        .subscribe(new MsgObserver<String>(true, true) {
                            @Override
                            protected void onData(String value) {
                                Toast.makeText(getActivity(), "注销成功", Toast.LENGTH_SHORT).show();
                                onLogout();
                            }
                        });
            }
        });
    }

    /**
     * Opens the operator list without fetching data here.
     */
    private void showMyOperators() {
        pushFragment(AgenterListFrg.newInstance());
    }

    /**
     * Saves the list before pushing the screen that shows it.
     */
    private void showMyCorps(List<MyCorp> corps) {
        SpUtil.setMyCorps(corps);
        pushFragment(CorpListFrg.newCorpListFrg());
    }

    /**
     * Saves the list before pushing the proxy-corps screen that shows it.
     */
    private void showMyProxyCorps(List<MyCorp> corps) {
        SpUtil.setMyProxyCorps(corps);
        pushFragment(CorpListFrg.newProxyCorpListFrg());
    }

    /**
     * Clears the SDK login state through TacSdk.logout, then closes the hosting activity. Used
     * after logout and after a successful cancellation.
     */
    final void onLogout() {
        TacSdk.logout();
        finishActivity();
    }
}
