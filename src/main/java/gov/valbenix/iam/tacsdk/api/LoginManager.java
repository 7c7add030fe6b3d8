/*
 * Runs the login flows for natural persons and corporate accounts as RxJava chains against the SDK
 * service that RxUtil provides. Natural logins first build a SecHeader through
 * createHoofooRequest, which may run an activation check for the account and, when key-split
 * signing is on, add signed meta data; then they call the login endpoint and pass the result
 * through naturalRealValidity. Corporate logins call their endpoint with the device id and pass
 * the result through loadCorpType, which makes sure the account's type code is in the cached corp
 * type map. Each chain that gets built is composed with netTransformer bound to the fragment,
 * handed to the observer, then subscribed.
 */
package gov.valbenix.iam.tacsdk.api;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.android.arouter.launcher.ARouter;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.router.business.IAlipayService;
import gov.valbenix.iam.tacsdk.router.business.IFidoService;
import gov.valbenix.iam.tacsdk.router.business.IHoofooService;
import gov.valbenix.iam.tacsdk.rpc.msg.CorpType;
import gov.valbenix.iam.tacsdk.rpc.msg.CorpUser;
import gov.valbenix.iam.tacsdk.rpc.msg.LoginUser;
import gov.valbenix.iam.tacsdk.rpc.msg.Msg;
import gov.valbenix.iam.tacsdk.rpc.msg.NaturalAccount;
import gov.valbenix.iam.tacsdk.rpc.msg.NaturalUser;
import gov.valbenix.iam.tacsdk.rpc.req.SecHeader;
import gov.valbenix.iam.tacsdk.ui.BaseFragment;
import gov.valbenix.iam.tacsdk.utils.DeviceUtils;
import gov.valbenix.iam.tacsdk.utils.MsgObserver;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.utils.SpUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 登录管理类。
 */
public class LoginManager {
    private static final String TAG = "LoginManager";
    /**
     * Supplies the transaction used by the WeChat and Alipay flows, the activity for FIDO, and the
     * target of netTransformer.
     */
    private BaseFragment fragment;
    /**
     * Default for createHoofooRequest(account): when true, the header gets signed data if a
     * prepared key exists for the account.
     */
    private boolean forceOpenHoofoo;

    public LoginManager(BaseFragment fragment) {
        this(fragment, false);
    }

    public LoginManager(BaseFragment fragment, boolean forceOpenHoofoo) {
        this.fragment = fragment;
        this.forceOpenHoofoo = forceOpenHoofoo;
    }

    /**
     * Strings are read from the application resources through RxUtil, so no activity context is
     * needed.
     */
    private String getString(int strId) {
        return RxUtil.getApplication().getString(strId);
    }

    private String getString(int strId, Object... args) {
        return RxUtil.getApplication().getString(strId, args);
    }

    /**
     * Asks the server whether the account needs activation; the reply is validated in
     * createHoofooRequest before any header is built.
     */
    private Observable<Msg<Void>> createUserActivateCheck(String tag) {
        return RxUtil.getTacSdkService().natureNeedActivate(tag);
    }

    /**
     * The header step runs first with no account, so no activation check is made; the service call
     * then receives securityNo, and its result is checked by naturalRealValidity.
     */
    public void naturalLoginWithEssc(String account, String password, final String securityNo, String random, final MsgObserver<LoginUser<NaturalUser>> observer) {
        Observable<Msg<LoginUser<NaturalUser>>> ob =
                createHoofooRequest(null)
                        .flatMap(new Function<SecHeader, ObservableSource<Msg<LoginUser<NaturalUser>>>>() {
                            @Override
                            public ObservableSource<Msg<LoginUser<NaturalUser>>> apply(SecHeader secHeader) throws Exception {
                                return RxUtil.getTacSdkService().natureLoginWithEssc_2(securityNo);
                            }
                        })
                        .map(naturalRealValidity).compose(RxUtil.<LoginUser<NaturalUser>>netTransformer(fragment));
        // An RxJava Observable is cold, so nothing is sent until subscribe; the observer gets the
        // chain first and the request then starts.
        observer.setObservable(ob);
        ob.subscribe(observer);
    }

    /**
     * Corporate password login sends the device id, account and password with no SecHeader;
     * loadCorpType then validates the reply and checks the account type.
     */
    public void corpLoginWithPassword(final String account, final String password, final MsgObserver<LoginUser<CorpUser>> observer) {
        Observable<Msg<LoginUser<CorpUser>>> ob =
                RxUtil.getTacSdkService().corpLogin(DeviceUtils.getDeviceId(), account, password)
                        .flatMap(loadCorpType).compose(RxUtil.<LoginUser<CorpUser>>netTransformer(fragment));
        observer.setObservable(ob);
        ob.subscribe(observer);
    }

    /**
     * Same flow as corpLoginWithPassword but against the endpoint for a corporate login with
     * natural-person credentials.
     */
    public void corpLoginWithNaturalPassword(final String account, final String password, final MsgObserver<LoginUser<CorpUser>> observer) {
        Observable<Msg<LoginUser<CorpUser>>> ob =
                RxUtil.getTacSdkService().corpNatureLogin(DeviceUtils.getDeviceId(), account, password)
                        .flatMap(loadCorpType).compose(RxUtil.<LoginUser<CorpUser>>netTransformer(fragment));
        observer.setObservable(ob);
        ob.subscribe(observer);
    }

    /**
     * The tag is first checked for activation and then sent as the login account. The header's
     * data and sign fields are set only when this manager was built with forceOpenHoofoo true.
     */
    public void naturalLoginWithPassword(final String tag, final String password, final MsgObserver<LoginUser<NaturalUser>> observer) {
        Observable<Msg<LoginUser<NaturalUser>>> ob =
                createHoofooRequest(tag)
                        .flatMap(new Function<SecHeader, ObservableSource<Msg<LoginUser<NaturalUser>>>>() {
                            @Override
                            public ObservableSource<Msg<LoginUser<NaturalUser>>> apply(SecHeader secHeader) throws Exception {
                                // When the header was not signed, data and signData are still null
                                // here and are passed as they are; the last two arguments are sent
                                // as null.
                                return RxUtil.getTacSdkService().natureLoginWithPassword(secHeader.getDeviceId(), secHeader.getData(),
                                        secHeader.getSignData(), tag, password, null, null);
                            }
                        }).map(naturalRealValidity).compose(RxUtil.<LoginUser<NaturalUser>>netTransformer(fragment));
        observer.setObservable(ob);
        ob.subscribe(observer);
    }

    /**
     * 自然人微信登录。
     * @param tag 认证码
     * @param observer 登录结果观察者
     */
    public void naturalLoginWithWechat(final String tag, final MsgObserver<LoginUser<NaturalUser>> observer) {
        // The header is built unsigned and with no account, whatever forceOpenHoofoo holds, so no
        // activation check is made and only the device id is used.
        Observable<Msg<LoginUser<NaturalUser>>> ob =
                createHoofooRequest(null, false)
                        .flatMap(new Function<SecHeader, ObservableSource<Msg<LoginUser<NaturalUser>>>>() {
                            @Override
                            public ObservableSource<Msg<LoginUser<NaturalUser>>> apply(SecHeader secHeader) throws Exception {
                                // The fragment's transaction is attached to the observer once the
                                // header is ready, and its session number is set to the WeChat tag
                                // before the login request goes out.
                                observer.setTrans(fragment.getTransaction());
                                observer.getTrans().setSessionNo(tag);
                                return RxUtil.getTacSdkService().natureLoginWithWechat(secHeader.getDeviceId(), tag);
                            }
                        }).map(naturalRealValidity).compose(RxUtil.<LoginUser<NaturalUser>>netTransformer(fragment));
        observer.setObservable(ob);
        ob.subscribe(observer);
    }

    public void naturalLoginWithAlipay(final Activity activity, final MsgObserver<LoginUser<NaturalUser>> observer) {
        // With no Alipay service registered in ARouter the method returns at once without building
        // a chain, and the observer gets no callback.
        final IAlipayService alipayService = ARouter.getInstance().navigation(IAlipayService.class);
        if (alipayService == null) {
            return;
        }
        // Steps: fetch the order string, open the Alipay auth page with it, take the auth code it
        // returns, record that code as the transaction's session number, build an unsigned header,
        // then log in with the device id and the auth code.
        Observable<Msg<LoginUser<NaturalUser>>> ob =
                RxUtil.getTacSdkService().natureGetAlipaySignature()
                        .flatMap(new Function<Msg<String>, ObservableSource<Msg<String>>>() {
                            @Override
                            public ObservableSource<Msg<String>> apply(Msg<String> msg) throws Exception {
                                // validate stops the chain on a failed reply, so the auth page is
                                // opened only with a good order string.
                                msg.validate();
                                String orderString = msg.getData();
                                return alipayService.startAuthPage(activity, orderString);
                            }
                        }).flatMap(new Function<Msg<String>, ObservableSource<Msg<LoginUser<NaturalUser>>>>() {
                    @Override
                    public ObservableSource<Msg<LoginUser<NaturalUser>>> apply(final Msg<String> authCodeMsg) throws Exception {
                        // The auth page result is validated before its data is used as the auth
                        // code and session number.
                        authCodeMsg.validate();
                        observer.setTrans(fragment.getTransaction());
                        observer.getTrans().setSessionNo(authCodeMsg.getData());
                        return createHoofooRequest(null, false)
                                .flatMap(new Function<SecHeader, ObservableSource<Msg<LoginUser<NaturalUser>>>>() {
                                    @Override
                                    public ObservableSource<Msg<LoginUser<NaturalUser>>> apply(SecHeader secHeader) throws Exception {
                                        return RxUtil.getTacSdkService().natureLoginWithAlipay(secHeader.getDeviceId(), authCodeMsg.getData());
                                    }
                                });
                    }
                }).map(naturalRealValidity)
                        .compose(RxUtil.<LoginUser<NaturalUser>>netTransformer(fragment));
        observer.setObservable(ob);
        ob.subscribe(observer);
    }

    public void naturalLoginWithFace(final String account, byte[] picture, final String sdkVersion, final MsgObserver<LoginUser<NaturalUser>> observer) {
        // Base64.DEFAULT breaks the output into lines, unlike the NO_WRAP encoding used for header
        // data and signatures.
        final String base64 = Base64.encodeToString(picture, Base64.DEFAULT);
        // A non-empty account triggers the activation check before the face login, and the header
        // may be signed when forceOpenHoofoo is true.
        Observable<Msg<LoginUser<NaturalUser>>> ob =
                createHoofooRequest(account)
                        .flatMap(new Function<SecHeader, ObservableSource<Msg<LoginUser<NaturalUser>>>>() {
                            @Override
                            public ObservableSource<Msg<LoginUser<NaturalUser>>> apply(SecHeader secHeader) throws Exception {
                                return RxUtil.getTacSdkService().natureLoginWithFace(secHeader.getDeviceId(),
                                        secHeader.getData(), secHeader.getSignData(), account, sdkVersion, base64);
                            }
                        }).map(naturalRealValidity).compose(RxUtil.<LoginUser<NaturalUser>>netTransformer(fragment));
        observer.setObservable(ob);
        ob.subscribe(observer);
    }

    /**
     * 生成请求头，是否使用密钥分割签名由构造时的 forceOpenHoofoo 决定。
     */
    Observable<SecHeader> createHoofooRequest(final String account) {
        return createHoofooRequest(account, forceOpenHoofoo);
    }

    /**
     * 生成请求头，需要时用密钥分割服务生成数据并签名。
     */
    Observable<SecHeader> createHoofooRequest(final String account, boolean forceOpenHoofoo) {
        // With a null or empty account a local message with code "0" is emitted instead of calling
        // the activation check; otherwise the server's reply to that check is used.
        Observable<Msg<Void>> ob = TextUtils.isEmpty(account) ? Observable.create(new ObservableOnSubscribe<Msg<Void>>() {
            @Override
            public void subscribe(ObservableEmitter<Msg<Void>> emitter) throws Exception {
                Msg<Void> msg = new Msg<>();
                msg.setCode("0");
                emitter.onNext(msg);
            }
        }) : createUserActivateCheck(account);
        return ob.map(new Function<Msg<Void>, SecHeader>() {

            // Maps each user's login number, cert and mobile to that user's cert key, so the
            // account can be any of the three; a later user with the same value overwrites an
            // earlier one, and a null set gives an empty map. Example: loginNo "u1" and mobile
            // "m1" with key "k" map both "u1" and "m1" to "k".
            private Map<String, String> composeUserLoginNoMap(Set<NaturalUser> naturalUserList) {
                Map<String, String> loginNoMap = new HashMap<>();
                if (null != naturalUserList) {
                    for (NaturalUser naturalUser : naturalUserList) {
                        NaturalAccount naturalAccount = naturalUser.getAccount();
                        String certKey = naturalAccount.getCertKey();
                        loginNoMap.put(naturalAccount.getLoginNo(), certKey);
                        loginNoMap.put(naturalAccount.getCert(), certKey);
                        loginNoMap.put(naturalAccount.getMobile(), certKey);
                    }
                }
                return loginNoMap;
            }

            @Override
            public SecHeader apply(Msg<Void> voidMsg) throws Exception {
                // A failed activation check throws here and ends the chain before any header is
                // built or any login request is sent.
                voidMsg.validate();
                SecHeader secHeader = new SecHeader();
                secHeader.setDeviceId(DeviceUtils.getDeviceId());
                // Data and signData are set only when forceOpenHoofoo is true, the service exists
                // and the key is prepared; otherwise the header carries just the device id.
                if (forceOpenHoofoo) {
                    Set<NaturalUser> naturalUserList = SpUtil.getNaturalList();
                    Map<String, String> map = composeUserLoginNoMap(naturalUserList);
                    // An account not found among the stored users gives a null cert key, which is
                    // passed on to isPrepared.
                    String certKey = map.get(account);
                    IHoofooService hoofooService = ARouter.getInstance().navigation(IHoofooService.class);
                    if (hoofooService != null && hoofooService.isPrepared(certKey)) {
                        // The meta block is made from the cert key and device id and stored as
                        // single-line Base64.
                        byte[] header = hoofooService.generateMeta(certKey, secHeader.getDeviceId());
                        secHeader.setData(Base64.encodeToString(header, Base64.NO_WRAP));

                        // The signature is made over the raw meta bytes, not over their Base64
                        // text.
                        byte[] sign = hoofooService.sign(certKey, header);
                        secHeader.setSignData(Base64.encodeToString(sign, Base64.NO_WRAP));
                    }
                }
                return secHeader;
            }
        });
    }

    /**
     * This login always asks for a signed header, whatever the manager was built with.
     */
    public void naturalLoginWithHoofoo(String account, final MsgObserver<LoginUser<NaturalUser>> observer) {
        // Copied to a final local so the anonymous Function can capture it.
        final String finalAccount = account;
        Observable<Msg<LoginUser<NaturalUser>>> ob =
                createHoofooRequest(account, true)
                        .flatMap(new Function<SecHeader, ObservableSource<Msg<LoginUser<NaturalUser>>>>() {
                            @Override
                            public ObservableSource<Msg<LoginUser<NaturalUser>>> apply(SecHeader secHeader) throws Exception {
                                // Only data, signData and the account are sent besides the device
                                // id; when no prepared key was found, data and signData are null.
                                return RxUtil.getTacSdkService().natureLoginWithHoofoo(secHeader.getDeviceId(), secHeader.getData(),
                                        secHeader.getSignData(), finalAccount);
                            }
                        }).map(naturalRealValidity).compose(RxUtil.<LoginUser<NaturalUser>>netTransformer(fragment));
        observer.setObservable(ob);
        ob.subscribe(observer);
    }

    public void naturalLoginWithFido(final String account, final String specAuthenticator, final MsgObserver<LoginUser<NaturalUser>> observer) {
        // With no FIDO service registered in ARouter the method returns at once without building a
        // chain, and the observer gets no callback.
        final IFidoService fidoService = ARouter.getInstance().navigation(IFidoService.class);
        if (fidoService == null) {
            return;
        }
        Observable<Msg<LoginUser<NaturalUser>>> ob =
                createHoofooRequest(null, false)
                        .flatMap(new Function<SecHeader, ObservableSource<Msg<LoginUser<NaturalUser>>>>() {
                            @Override
                            public ObservableSource<Msg<LoginUser<NaturalUser>>> apply(SecHeader secHeader) throws Exception {
                                // The header step only builds an unsigned header with no
                                // activation check; authentication itself goes through the FIDO
                                // service with the fragment's activity, the account and the
                                // requested authenticator.
                                return fidoService.authenticate(fragment.getActivity(), account, specAuthenticator);
                            }
                        })
                        .map(naturalRealValidity)
                        .compose(RxUtil.<LoginUser<NaturalUser>>netTransformer(fragment));
        observer.setObservable(ob);
        ob.subscribe(observer);
    }

    /**
     * Corporate login with an electronic business licence tag, sent with the device id and then
     * checked by loadCorpType.
     */
    public void corpLoginWithEBL(String tag, final MsgObserver<LoginUser<CorpUser>> observer) {
        Observable<Msg<LoginUser<CorpUser>>> ob =
                RxUtil.getTacSdkService().corpLoginWithEBL(DeviceUtils.getDeviceId(), tag)
                        .flatMap(loadCorpType).compose(RxUtil.<LoginUser<CorpUser>>netTransformer(fragment));
        observer.setObservable(ob);
        ob.subscribe(observer);
    }

    /**
     * Shared by every corporate login. It validates the reply; if the cached corp type map already
     * has the account's type code, the reply goes on unchanged without a network call. Otherwise
     * it fetches the type list, replaces the cache with code to name pairs, and throws
     * ApiException with a formatted message if the code is still missing. Example: cache {"2001"},
     * account type "2003", and a list with "2003" stores the new map and passes the reply on.
     */
    public Function<Msg<LoginUser<CorpUser>>, ObservableSource<Msg<LoginUser<CorpUser>>>> loadCorpType = new Function<Msg<LoginUser<CorpUser>>, ObservableSource<Msg<LoginUser<CorpUser>>>>() {
        @Override
        public ObservableSource<Msg<LoginUser<CorpUser>>> apply(final Msg<LoginUser<CorpUser>> loginUserMsg) throws Exception {
            loginUserMsg.validate();
            Map<String, String> corpTypeMap = SpUtil.getCorpType();
            // A missing cache counts as a miss, just as an unknown type code does.
            if (corpTypeMap != null && corpTypeMap.containsKey(loginUserMsg.getData().getUser().getAccount().getType())) {
                return Observable.just(loginUserMsg);
            }
            return RxUtil.getTacSdkService().corpGetTypeList().map(new Function<Msg<List<CorpType>>, Msg<LoginUser<CorpUser>>>() {
                @Override
                public Msg<LoginUser<CorpUser>> apply(Msg<List<CorpType>> msg) throws Exception {
                    msg.validate();
                    // The fetched list is turned into a new map that replaces the cached one
                    // outright; if a code appears twice, its last name wins.
                    Map<String, String> corpTypeMap = new HashMap<>();
                    for (CorpType corpType : msg.getData()) {
                        corpTypeMap.put(corpType.getCode(), corpType.getName());
                    }
                    SpUtil.setCorpType(corpTypeMap);
                    String type = loginUserMsg.getData().getUser().getAccount().getType();
                    if (!corpTypeMap.containsKey(type)) {
                        // The type code is put into the error message, so the user sees which code
                        // was not found.
                        throw new ApiException(getString(R.string.tacsdk_corp_type_map, type));
                    }
                    return loginUserMsg;
                }
            });
        }
    };

    /**
     * Applied to every natural login result: it validates the reply and throws RealException,
     * carrying the login data, when the account's isRealName returns true.
     */
    private Function<Msg<LoginUser<NaturalUser>>, Msg<LoginUser<NaturalUser>>> naturalRealValidity = new Function<Msg<LoginUser<NaturalUser>>, Msg<LoginUser<NaturalUser>>>() {
        @Override
        public Msg<LoginUser<NaturalUser>> apply(Msg<LoginUser<NaturalUser>> loginUserMsg) throws Exception {
            loginUserMsg.validate();
            if (loginUserMsg.getData().getUser().getAccount().isRealName()) {
                // 实名认证已失效，需要发起实名认证
                throw new RealException("实名核验已失效，请重新实名核验", loginUserMsg.getData());
            }
            return loginUserMsg;
        }
    };
}
