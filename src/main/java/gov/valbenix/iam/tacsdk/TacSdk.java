/*
 * Static entry point of the SDK. init sets up the router, lifecycle hooks, storage and network
 * client, then looks up optional feature modules through ARouter and keeps the ones later calls
 * need in static fields. Most public methods first ask the login service whether a user is logged
 * in and show a Toast when not. Otherwise they open a routed screen or hand the call to a module;
 * a missing module gives a Toast, a silent no-op or a default return value. Token and ticket calls
 * read the stored token through SpUtil and call the backend through RxUtil. init must run before
 * any other method, since the static service fields stay null until then.
 */
package gov.valbenix.iam.tacsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;

import gov.valbenix.iam.rx.RxLifecycle;
import gov.valbenix.iam.tacsdk.api.ApiException;
import gov.valbenix.iam.tacsdk.api.ReauthMode;
import gov.valbenix.iam.tacsdk.api.UiConf;
import gov.valbenix.iam.tacsdk.api.UserType;
import gov.valbenix.iam.tacsdk.router.business.EblService;
import gov.valbenix.iam.tacsdk.router.business.ICtidService;
import gov.valbenix.iam.tacsdk.router.business.IEsscService;
import gov.valbenix.iam.tacsdk.router.business.IFidoService;
import gov.valbenix.iam.tacsdk.router.business.IHoofooService;
import gov.valbenix.iam.tacsdk.router.business.ILoginService;
import gov.valbenix.iam.tacsdk.router.business.ISenstimeService;
import gov.valbenix.iam.tacsdk.router.business.ISimKeyService;
import gov.valbenix.iam.tacsdk.router.business.IWechatService;
import gov.valbenix.iam.tacsdk.router.business.IisscService;
import gov.valbenix.iam.tacsdk.rpc.msg.Callback;
import gov.valbenix.iam.tacsdk.rpc.msg.GovUser;
import gov.valbenix.iam.tacsdk.rpc.msg.Msg;
import gov.valbenix.iam.tacsdk.rpc.msg.Token;
import gov.valbenix.iam.tacsdk.ui.FragmentContainerActivity;
import gov.valbenix.iam.tacsdk.ui.ProfileActivity;
import gov.valbenix.iam.tacsdk.ui.QrInfoResultActivity;
import gov.valbenix.iam.tacsdk.ui.ReauthActivity;
import gov.valbenix.iam.tacsdk.utils.MsgObserver;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.utils.SpUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import lombok.Builder;
import lombok.Data;

import okhttp3.HttpUrl;

public final class TacSdk {
    /**
     * Set by init to the application context, so module inits and storage never hold on to an
     * Activity.
     */
    public static Application app;
    /**
     * Read only at the start of init to decide whether ARouter logging is opened, so setDebug must
     * be called before init to have that effect.
     */
    private static boolean debug;
    /**
     * Resolved in init and used without null checks by isLogin, logout, getLoginUserType, the
     * status-listener methods and getGovUserInfo.
     */
    private static ILoginService loginService;
    private static IEsscService esscService;
    /**
     * Stays null when the module is absent or its init threw; the methods using it check for null
     * first.
     */
    private static ISenstimeService senstimeService;
    private static IisscService iisscService;

    private static final String TAG = "TacSdk";

    public static void init(Context context, String baseUrl) {
        TacSdk.app = (Application) context.getApplicationContext();
        if (isDebug()) {//ARouter 输出日志
            ARouter.openLog();
        }
        // ARouter has to be initialised before any of the navigation lookups below.
        ARouter.init(app);
        RxLifecycle.injectRxLifecycle(app);
        // SpUtil and RxUtil are set up here, which the token, ticket and login-state methods below
        // depend on.
        SpUtil.init(app);
        RxUtil.init(app, baseUrl);
        // PROD is chosen only when the base URL contains the production host string. Any other
        // base URL selects TEST, whose Param keeps fidoUrl unset.
        Env env = Env.PROD;
        if (!baseUrl.contains("login.gjzwfw.gov.cn")) {
            env = Env.TEST;
        } else {
            HttpUrl url = HttpUrl.parse(baseUrl);
            HttpUrl fidoUrl = new HttpUrl.Builder().host(url.host()).scheme(url.scheme()).port(url.port()).addPathSegments("tacs-fido-ctrl/uaf").build();
            // Writes into the PROD enum constant, which is shared for the whole process, so the
            // value stays and is overwritten on each init.
            env.getParam().setFidoUrl(fidoUrl.toString());
        }

        IFidoService fidoService = ARouter.getInstance().navigation(IFidoService.class);
        if (fidoService != null) {
            // Reads the field directly; in TEST this passes null because nothing was set.
            fidoService.initUrl(env.getParam().fidoUrl);
        }


        IWechatService wechatService = ARouter.getInstance().navigation(IWechatService.class);
        if (wechatService != null) {
            // Passes true only when the production environment was selected.
            wechatService.initEblMiniProgramType(env == Env.PROD);
        }
        // Each optional module init is wrapped in a catch of Throwable. A module that fails, even
        // with an Error such as a missing class, therefore does not stop the rest of init; the
        // failure is only printed.
        try {
            IHoofooService hoofooService = ARouter.getInstance().navigation(IHoofooService.class);
            if (hoofooService != null) {
                hoofooService.initSdk(app);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        try {
            senstimeService = ARouter.getInstance().navigation(ISenstimeService.class);
            if (senstimeService != null) {
                senstimeService.senstimeInit(app);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        try {
            // Looked up by route path and cast, rather than by interface; the result is null when
            // no module registers that path.
            esscService = (IEsscService) ARouter.getInstance().build("/essc/EsscServiceImpl").navigation();
            if (esscService != null) {
                esscService.esscInit(app);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // Prefers the gov_login implementation and falls back to tac_login. If neither is
        // registered, loginService stays null and every login-dependent call throws
        // NullPointerException.
        loginService = (ILoginService) ARouter.getInstance().build("/gov_login/GOVLoginServiceImpl").navigation();
        if (loginService == null) {
            loginService = (ILoginService) ARouter.getInstance().build("/tac_login/TacLoginServiceImpl").navigation();
        }

        // Only stored for openIsscPage; no init call is made on this module.
        iisscService = ARouter.getInstance().navigation(IisscService.class);

        ISimKeyService simKeyService = ARouter.getInstance().navigation(ISimKeyService.class);
        if (simKeyService != null) {
            simKeyService.initSimKeySdk(app);
        }
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        TacSdk.debug = debug;
    }

    public static boolean isLogin() {
        // The answer comes from the resolved login service, not from any state held in this class.
        return loginService.isLogin();
    }

    /**
     * 打开登录页
     */
    public static void openLoginActivity(Context context) {
        loginService.openLoginActivity(context);
    }

    public static void openLoginUserProfileActivity(Activity context) {
        // A profile intent set through UiConf takes precedence; the built-in ProfileActivity is
        // used only when none is set.
        Intent intent = UiConf.getProfileIntent();
        if (intent == null) {
            intent = ProfileActivity.getProfileIntent(context);
        }
        context.startActivity(intent);
    }

    @Deprecated
    public static UserType getLoginUserType() {
        return loginService.getLoginUserType();
    }

    public static void getTokenUserType(Activity ctx, Callback<String> callback) {
        // Fails at once, without a network call, when no token is stored or its TokenSNO is null
        // or empty.
        if (SpUtil.getLoginToken() == null || TextUtils.isEmpty(SpUtil.getLoginToken().getTokenSNO())) {
            callback.onFailed("获取 TokenSNO 失败");
        } else {
            // On success the callback receives the subjectType field of the server's Token. On
            // error it receives the throwable's message, after the observer's own error handling
            // has run.
            RxUtil.getTacSdkService().getToken(SpUtil.getLoginToken().getTokenSNO()).compose(RxUtil.netTransformer(ctx)).subscribe(new MsgObserver<Token>() {
                @Override
                protected void onData(Token data) {
                    String subjectType = data.getSubjectType();
                    callback.onSuccess(subjectType);
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    callback.onFailed(throwable.getMessage());
                }
            });
        }
    }

    /**
     * 获取 ticket
     * 先登录
     */
    public static Observable<String> getTicket() {
        // When no user is logged in, the stream errors at once with an ApiException carrying code
        // 400 and the backend is not called.
        if (!isLogin()) {
            Msg msg = new Msg();
            msg.setCode("400");
            msg.setMsg("尚未登录");
            return Observable.error(new ApiException(msg));
        }
        String tokenSNO = SpUtil.getLoginToken().getTokenSNO();
        return RxUtil.getTacSdkService().getTicket(tokenSNO).compose(RxUtil.netTransformer()).map(new Function<Msg<String>, String>() {
            @Override
            public String apply(Msg<String> msg) throws Exception {
                // Runs inside map, whose apply may throw, so an exception from validate reaches
                // subscribers through onError instead of a value.
                msg.validate();
                return msg.getData();
            }
        });
    }

    /**
     * 获取当前登录用户的 TokenSNO
     */
    public static String getCurrentTokenSNO() {
        String tokenSNO = "";
        try {
            // Any exception here, such as a NullPointerException when no token is stored, is
            // caught and printed, and the empty string is returned.
            tokenSNO = SpUtil.getLoginToken().getTokenSNO();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tokenSNO;
    }

    /**
     * 获取当前登录用户的 Token
     */
    public static Observable<String> getToken() {
        if (!isLogin()) {
            Msg msg = new Msg();
            msg.setCode("400");
            msg.setMsg("尚未登录，请先登录");
            return Observable.error(new ApiException(msg));
        }
        String tokenSNO = SpUtil.getLoginToken().getTokenSNO();
        // Calls the same ticket endpoint as getTicket, but only to check the session; the ticket
        // in the reply is discarded.
        return RxUtil.getTacSdkService()
                .getTicket(tokenSNO)
                .compose(RxUtil.netTransformer())
                .map(new Function<Msg<String>, String>() {
                    @Override
                    public String apply(Msg<String> msg) throws Exception {
                        msg.validate();
                        // Returns the TokenSNO read again from storage when the reply arrives, not
                        // the value captured for the request.
                        return SpUtil.getLoginToken().getTokenSNO();
                    }
                });
    }

    /**
     * 退出登录
     */
    public static void logout() {
        loginService.logout();
    }

    /**
     * 重新认证
     */
    public static Intent getReauthIntent(ReauthMode reauthMode) {
        return ReauthActivity.getReauthIntent(reauthMode);
    }

    /**
     * 处理扫码结果
     */
    public static void onQrInfo(Activity ctx, String qrInfo) {
        QrInfoResultActivity.startQrInfoResult(ctx, qrInfo);
    }

    public static void addOnStatusChangedListener(OnStatusChangedListener l) {
        // Registration goes through the login service, not straight to Manager.
        loginService.addOnStatusChangedListener(l);
    }

    public static void removeOnStatusChangedListener(OnStatusChangedListener l) {
        loginService.removeOnStatusChangedListener(l);
    }

    public static void fastAuthRealMan(Activity activity, OnAuthResultListener l) {
        if (!isLogin()) {
            // Login is checked before the module is, so a logged-out user gets the login message
            // even when the liveness module is missing.
            Toast.makeText(activity, "尚未登录，无法使用快速实人认证功能", Toast.LENGTH_SHORT).show();
        } else {
            if (senstimeService == null) {
                Toast.makeText(activity, "公安活体控件未载入", Toast.LENGTH_SHORT).show();
            } else {
                senstimeService.fastAuthRealMan(activity, l);
            }
        }
    }

    public static void addOnAuthResultListener(OnAuthResultListener l) {
        // Silently ignored when the liveness module did not load, as is the matching removal
        // below.
        if (senstimeService != null) {
            senstimeService.addOnAuthResultListener(l);
        }
    }

    public static void removeOnAuthResultListener(OnAuthResultListener l) {
        if (senstimeService != null) {
            senstimeService.removeOnAuthResultListener(l);
        }
    }

    public static void openEssc(Activity ctx) {
        if (isLogin()) {
            if (esscService == null) {
                Toast.makeText(ctx, "社保卡模块未载入", Toast.LENGTH_SHORT).show();
            } else {
                esscService.openEssc(ctx);
            }
        } else {
            Toast.makeText(ctx, "尚未登录，无法使用电子社保卡功能", Toast.LENGTH_SHORT).show();

        }
    }

    public static void niaSearchCertificateList(Activity ctx) {
        if (!isLogin()) {
            Toast.makeText(ctx, "尚未登录，无法使用移民局相关功能", Toast.LENGTH_SHORT).show();
        } else {
            ARouter.getInstance().build("/tacsdk_nia/NIACertificateListActivity").navigation();
        }
    }

    public static void niaExitAndEntryRecord(Activity ctx) {
        if (!isLogin()) {
            Toast.makeText(ctx, "尚未登录，无法使用移民局相关功能", Toast.LENGTH_SHORT).show();
        } else {
            ARouter.getInstance().build("/tacsdk_nia/NIASearchRecordActivity").navigation();
        }
    }

    public static void niaProgressSearch(Activity ctx) {
        if (!isLogin()) {
            Toast.makeText(ctx, "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            ARouter.getInstance().build("/tacsdk_nia/NiaRegistrationProgressActivity").navigation();
        }
    }

    public static void niaVisa(Activity ctx) {
        if (!isLogin()) {
            Toast.makeText(ctx, "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            ARouter.getInstance().build("/tacsdk_nia/NiaVisaActivity").navigation();
        }
    }

    public static void niaVisaAll(Activity ctx) {
        if (!isLogin()) {
            Toast.makeText(ctx, "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            ARouter.getInstance().build("/tacsdk_nia/NiaVisaAllInfoActivity").navigation();
        }
    }

    public static void eblDownload(final Activity ctx) {
        if (!isLogin()) {
            Toast.makeText(ctx, "尚未登录", Toast.LENGTH_SHORT).show();
        } else {
            // The anonymous listener unregisters itself after either success or error, so it
            // serves a single authentication. On success, the web view opens with businesstype
            // 101.
            TacSdk.fastAuthRealMan(ctx, new OnAuthResultListener() {
                @Override
                public void onAuthSuccess() {
                    ARouter.getInstance().build("/tacsdk_ebl/EblWebViewActivity")
                            .withString("businesstype", "101")
                            .navigation();

                    TacSdk.removeOnAuthResultListener(this);
                }

                @Override
                public void onAuthError(String errorMsg) {
                    TacSdk.removeOnAuthResultListener(this);
                }
            });
        }
    }

    public static void eblShowLicense(Activity ctx) {
        if (!isLogin()) {
            Toast.makeText(ctx, "尚未登录", Toast.LENGTH_SHORT).show();
        } else {
            ARouter.getInstance().build("/tacsdk_ebl/EblWebViewActivity")
                    .withString("businesstype", "102")
                    .navigation();
        }
    }

    public static void eblSign(Activity ctx) {
        if (!isLogin()) {
            Toast.makeText(ctx, "尚未登录", Toast.LENGTH_SHORT).show();
        } else {
            // Looked up on every call rather than stored during init.
            EblService eblService = ARouter.getInstance().navigation(EblService.class);
            if (eblService == null) {
                Toast.makeText(ctx, "电子营业执照模块未载入", Toast.LENGTH_SHORT).show();
            } else {
                eblService.eblSign(ctx);
            }
        }
    }

    public static void eblLogin(Activity ctx, String qrCode) {
        // Unlike the other EBL entries, no login check is made before opening the page.
        ARouter.getInstance().build("/tacsdk_ebl/EblWebViewActivity")
                .withString("businesstype", "112")
                .withString("QRcode", qrCode)
                .navigation();
    }

    public static void fastAutonymClass_4(Context ctx) {
        if(isLogin()) {
            FragmentContainerActivity.fastAutonymClass_4(ctx);
        } else {
            Toast.makeText(ctx, "先登录", Toast.LENGTH_SHORT).show();
        }
    }

    public static void openIsscPage(Context context) {
        if (isLogin()) {
            // When this module is absent, a call from a logged-in user does nothing and shows no
            // message.
            if (iisscService != null) {
                iisscService.openIsscPage(context);
            }
        } else {
            Toast.makeText(context, "先登录", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 住房公积金 - 缴存账户列表
     */
    public static void openFundsAccountList(Context ctx) {
        if (isLogin()) {
            // Decides by the type of the last login stored in SpUtil; a missing or corporate type
            // is refused.
            UserType type = SpUtil.getLastLoginType();
            if (type == null || type != UserType.NATURE) {
                Toast.makeText(ctx, "自然人才可使用此功能", Toast.LENGTH_SHORT).show();
            } else {
                // The literal comes first, so a null certificate type fails the check instead of
                // throwing. Only the exact code 111 reaches the fund screen.
                if (!"111".equals(SpUtil.getLoginNature().getAccount().getCertType())) {
                    Toast.makeText(ctx, "此功能只支持证件类型为中华人民共和国居民身份证的用户", Toast.LENGTH_SHORT).show();
                } else {
                    ARouter.getInstance()
                            .build("/houseingfund/FundAccountsActivity")
                            .navigation();
                }
            }
        } else {
            Toast.makeText(ctx, "先登录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 住房公积金 - 贷款账户列表
     */
    public static void openLoanAccountList(Context ctx) {
        if (isLogin()) {
            UserType type = SpUtil.getLastLoginType();
            if (type == null || type != UserType.NATURE) {
                Toast.makeText(ctx, "自然人才可使用此功能", Toast.LENGTH_SHORT).show();
            } else {
                // Same two checks as openFundsAccountList; only the target route differs.
                if (!"111".equals(SpUtil.getLoginNature().getAccount().getCertType())) {
                    Toast.makeText(ctx, "此功能只支持证件类型为中华人民共和国居民身份证的用户", Toast.LENGTH_SHORT).show();
                } else {
                    ARouter.getInstance()
                            .build("/houseingfund/LoanAccountsActivity")
                            .navigation();
                }
            }
        } else {
            Toast.makeText(ctx, "先登录", Toast.LENGTH_SHORT).show();
        }
    }

    public static void downloadCtid(Activity ctx, Callback callback) {
        // Each CTID method looks up the module on every call. When it is absent, the void methods
        // do nothing and the others return an empty string or false.
        ICtidService ctidService = ARouter.getInstance().navigation(ICtidService.class);
        if (ctidService != null) {
            // A null callback is replaced with a no-op, so the module always receives a non-null
            // callback.
            ctidService.downloadCtidByToken(ctx, callback == null ? new Callback() {
                @Override
                public void onSuccess(Object data) {

                }
            } : callback);
        }
    }

    public static void showCtid(Activity ctx) {
        ICtidService ctidService = ARouter.getInstance().navigation(ICtidService.class);
        if (ctidService != null) {
            ctidService.showCtid(ctx);
        }
    }

    public static void openCtid(Activity ctx, Callback<Integer> callback) {
        ICtidService ctidService = ARouter.getInstance().navigation(ICtidService.class);
        if (ctidService != null) {
            ctidService.openCtid(ctx, callback);
        }
    }

    public static String getLocalCtid() {
        ICtidService ctidService = ARouter.getInstance().navigation(ICtidService.class);
        return ctidService != null ? ctidService.getLocalCtid() : "";
    }

    public static boolean deleteCurrentUsersCtid() {
        // Returns false unless a user is logged in and the login service reports a natural-person
        // user; only then is the module consulted.
        if (TacSdk.isLogin() && TacSdk.getLoginUserType() == UserType.NATURE) {
            ICtidService ctidService = ARouter.getInstance().navigation(ICtidService.class);
            return ctidService != null ? ctidService.deleteCurrentUsersCtid() : false;
        }
        return false;
    }

    public static boolean deleteLocalCtid() {
        ICtidService ctidService = ARouter.getInstance().navigation(ICtidService.class);
        return ctidService != null ? ctidService.deleteLocalCtid() : false;
    }

    public static void getGovUserInfo(Activity ctx, final MsgObserver<GovUser> observer) {
        // Passes the observer straight to the login service without a login check.
        loginService.getUserInfo(ctx, observer);
    }

    /**
     * Manager calls these on the Android main thread, once for each listener in its set.
     */
    public interface OnStatusChangedListener {
        void onLogin();

        void onLogout();

        void onUserInfoUpdate();
    }

    /**
     * Results of real-person authentication; eblDownload shows a listener that removes itself
     * after either callback.
     */
    public interface OnAuthResultListener {
        void onAuthSuccess();

        void onAuthError(String errorMsg);
    }

    /**
     * Each constant holds one mutable Param for the lifetime of the process. Both start with
     * fidoUrl unset, and init fills it in only for PROD.
     */
    private enum Env {
        PROD(Param.builder().build()),
        TEST(Param.builder().build());
        private final Param param;

        Env(Param param) {
            this.param = param;
        }

        public Param getParam() {
            return param;
        }

        /**
         * Lombok generates the getter and setFidoUrl used by init, along with equality methods and
         * the builder the constants use.
         */
        @Data
        @Builder
        static class Param {
            private String fidoUrl;
        }
    }
}
