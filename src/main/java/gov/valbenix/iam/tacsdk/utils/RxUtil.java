/*
 * Builds the SDK's shared Retrofit client and the RxJava transformers that wrap each network call.
 * init must run first: it builds the User-Agent, stores the application, moves the base URL onto
 * the tacs-app path, and creates the Retrofit, Access and TacSdkService held in static fields. The
 * netTransformer variants tie a call to an activity, fragment or view model and hand it to
 * mapMsgResult. That method repeats the request after a token refresh, validates each Msg, runs
 * the work on io threads, drives progress UI and login or CTID handling, and for an activity
 * retries once after face authentication or certificate-info completion.
 */
package gov.valbenix.iam.tacsdk.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tbruyelle.rxpermissions2.RxPermissions;

import gov.valbenix.iam.rx.RxLifecycle;
import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.TacSdk;
import gov.valbenix.iam.tacsdk.api.ApiException;
import gov.valbenix.iam.tacsdk.api.NeedCompeleteCertInfoException;
import gov.valbenix.iam.tacsdk.api.NeedFaceAuthException;
import gov.valbenix.iam.tacsdk.api.NeedLoginException;
import gov.valbenix.iam.tacsdk.api.OpenCtidException;
import gov.valbenix.iam.tacsdk.api.TacSdkService;
import gov.valbenix.iam.tacsdk.base.vm.RxViewModel;
import gov.valbenix.iam.tacsdk.router.business.ICtidService;
import gov.valbenix.iam.tacsdk.router.business.IVPNService;
import gov.valbenix.iam.tacsdk.rpc.converter.CustomGsonConverterFactory;
import gov.valbenix.iam.tacsdk.rpc.msg.Msg;
import gov.valbenix.iam.tacsdk.rpc.msg.NatureNeedCompleteData;
import gov.valbenix.iam.tacsdk.rpc.transport.ACLConverter;
import gov.valbenix.iam.tacsdk.rpc.transport.SecOkHttpInterceptor;
import gov.valbenix.iam.tacsdk.rpc.transport.sec.Access;
import gov.valbenix.iam.tacsdk.ui.CompleteCertInfoActivity;
import gov.valbenix.iam.tacsdk.utils.rx_start_activity_for_result_util.OnActivityResultException;
import gov.valbenix.iam.tacsdk.utils.rx_start_activity_for_result_util.RxCallBackUtil;
import gov.valbenix.iam.tacsdk.widget.MyDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RxUtil {
    private static final String TAG = "RxUtil";
    /**
     * These statics are null until init runs, and the getters below return them as they are.
     */
    private static Application application;
    private static Retrofit retrofit;
    private static TacSdkService tacSdkService;
    /**
     * Read by the header interceptor on every request, so init sets it before it builds the
     * client.
     */
    private static String UA;
    private static Access access;

    /**
     * serializeNulls writes null fields as JSON null rather than leaving them out; Date values go
     * through DateGsonAdapter.
     */
    public static Gson buildGson() {
        return new GsonBuilder()
                .serializeNulls()
                .registerTypeAdapter(Date.class, DateGsonAdapter.create())
                .create();
    }

    /**
     * Values are in milliseconds; in debug they are multiplied by ten, giving 100 s to connect and
     * 150 s to read.
     */
    private static final long DEFAULT_CONN_TIMEOUT = 10000;
    private static final long DEFAULT_SOCKET_TIMEOUT = 15000;

    /**
     * Keeps tab and 0x20 to 0x7E and replaces every other UTF-16 char with one '?', so the length
     * is unchanged. For example, "Mi é" becomes "Mi ?", and a surrogate pair becomes "??". A null
     * input returns null.
     */
    private static String asciiHeaderValue(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            sb.append((c == '\t' || (c >= 0x20 && c < 0x7f)) ? c : '?');
        }
        return sb.toString();
    }

    public static Retrofit getRetrofit(String base) {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> {
            try {
                Log.i(TAG, message);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, message);
            }
        });
        // At level NONE the interceptor passes traffic through without calling the logger above.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        Interceptor addHeaderInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                String SNO;
                try {
                    // Any failure reading the stored login token, such as none being stored, gives
                    // an empty string, so the header is still sent.
                    SNO = SpUtil.getLoginToken().getTokenSNO();
                } catch (Exception e) {
                    SNO = "";
                }
                Request request = chain.request();
                Request build = request.newBuilder()
                        .addHeader("User-Agent", UA)
                        .addHeader("version", Utils.getVersionName(application))
                        .addHeader("InQDh4Gvz", Utils.getSDKVersionName())
                        .addHeader("VYvBW2eq", SNO)
                        .build();
                return chain.proceed(build);
            }
        };
        long CONN_TIMEOUT;
        long SOCKET_TIMEOUT;
        if (TacSdk.isDebug()) {
            CONN_TIMEOUT = DEFAULT_CONN_TIMEOUT * 10;
            SOCKET_TIMEOUT = DEFAULT_SOCKET_TIMEOUT * 10;
        } else {
            CONN_TIMEOUT = DEFAULT_CONN_TIMEOUT;
            SOCKET_TIMEOUT = DEFAULT_SOCKET_TIMEOUT;
        }
        // Application interceptors run in the order they are added: the headers come first and are
        // seen by SecOkHttpInterceptor and the logger, and the optional VPN interceptor runs last.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .readTimeout(SOCKET_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONN_TIMEOUT, TimeUnit.MILLISECONDS)
                .addInterceptor(addHeaderInterceptor)
                .addInterceptor(SecOkHttpInterceptor.create())
                .addInterceptor(logging);

        // ARouter returns null when no IVPNService implementation is registered, and then the
        // client has no VPN interceptor.
        IVPNService ivpnService = ARouter.getInstance().navigation(IVPNService.class);
        if (ivpnService != null) {
            Interceptor vpnInterceptor = ivpnService.createVPNInterceptor();
            clientBuilder.addInterceptor(vpnInterceptor);
        }
        // Retrofit asks converter factories in the order they are added, so ACLConverter gets the
        // first chance and the Gson converter handles the types it declines.
        return new Retrofit.Builder()
                .baseUrl(base)
                .client(clientBuilder.build())
                .addConverterFactory(ACLConverter.Factory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create(buildGson()))
                .build();
    }

    public static <T> ObservableTransformer<Msg<T>, Msg<T>> netTransformer() {
        // The cast picks the Activity overload for the otherwise ambiguous null. With no activity
        // there is no lifecycle binding, dialog, toast, login redirect or retry.
        return netTransformer((FragmentActivity) null);
    }

    public static <T> ObservableTransformer<Msg<T>, Msg<T>> netTransformer(Activity activity) {

        /**
         * 统一线程处理
         * 统一返回异常处理
         */
        return new ObservableTransformer<Msg<T>, Msg<T>>() {
            @Override
            public ObservableSource<Msg<T>> apply(Observable<Msg<T>> observable) {

                if (activity != null) {
                    if (TacSdk.isDebug()) {
                    }
                    // The lifecycle transformer wraps the raw request before mapMsgResult adds its
                    // own operators.
                    observable = observable.compose(RxLifecycle.with(activity).bindOnDestroy());
                }
                return mapMsgResult(observable, activity);
            }
        };
    }

    public static <T> ObservableTransformer<Msg<T>, Msg<T>> netTransformer(RxViewModel rxViewModel) {

        /**
         * 统一线程处理
         * 统一返回异常处理
         */
        return new ObservableTransformer<Msg<T>, Msg<T>>() {
            @Override
            public ObservableSource<Msg<T>> apply(Observable<Msg<T>> observable) {

                if (rxViewModel != null) {
                    observable = observable.compose(rxViewModel.bindOnDestroy());
                }
                // No activity is passed, so there is no dialog, offline toast, login redirect or
                // retry; loading is reported only through showLoading.
                return mapMsgResult(observable, null, rxViewModel);
            }
        };
    }

    //fragment的Activity内容
    public static <T> ObservableTransformer<Msg<T>, Msg<T>> netTransformer(Fragment fragment) {

        /**
         * 统一线程处理
         * 统一返回异常处理
         */
        return new ObservableTransformer<Msg<T>, Msg<T>>() {
            @Override
            public ObservableSource<Msg<T>> apply(Observable<Msg<T>> observable) {
                Activity activity = null;

                if (fragment != null) {
                    // The activity is read when the transformer is applied. A fragment with no
                    // activity yet gets no lifecycle binding and no UI handling.
                    activity = fragment.getActivity();
                    if (activity != null) {
                        if (TacSdk.isDebug()) {
                        }
                        observable = observable.compose(RxLifecycle.with(fragment).bindOnDestroy());
                    }
                }
                return mapMsgResult(observable, fragment == null ? null : activity);
            }
        };
    }

    private static <T> Observable<Msg<T>> mapMsgResult(Observable<Msg<T>> observable, @Nullable final Activity activity) {
        return mapMsgResult(observable, activity, null);
    }

    private static <T> Observable<Msg<T>> mapMsgResult(Observable<Msg<T>> observable, @Nullable final Activity activity, RxViewModel rxViewModel) {

        // The raw request is passed to tokenRefresh so that after a refresh it can be subscribed
        // again. Its new response goes straight to messageFilter and is not checked for token
        // expiry a second time.
        Observable<Msg<T>> pipeline = observable
                .<Msg<T>>flatMap(tokenRefresh(observable, activity))
                .map(RxUtil.<T>messageFilter())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // This runs on the thread that subscribes, before the work moves to io.
                        // When offline, disposing stops the request, and the subscriber gets no
                        // error or completion, so no dialog or loading state is left to clear.
                        if (!Utils.isNetConnect(getApplication())) {
                            disposable.dispose();

                            if (activity != null) {
                                Toast.makeText(getApplication(), R.string.tacsdk_toast_network_error, Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                        if (activity != null) {
                            // The dialog opens only after the connectivity check passes; doOnError
                            // or doOnComplete closes it.
                            MyDialog.showProgress(activity, "正在加载…");
                        }
                        if (rxViewModel != null) {
                            rxViewModel.showLoading.postValue(true);
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (rxViewModel != null) {
                            rxViewModel.showLoading.postValue(false);
                        }
                        if (activity != null) {
                            MyDialog.dismissProgress();
                            // After logout the login screen opens, and the current activity
                            // finishes so the user does not return to it.
                            if (e instanceof NeedLoginException) {
                                TacSdk.logout();
                                TacSdk.openLoginActivity(activity);
                                activity.finish();
                            } else if (e instanceof OpenCtidException) {
                                // doOnError sits above observeOn, so it runs on the thread that
                                // delivers the error, usually an io thread; the dialog is
                                // therefore posted to the UI thread.
                                activity.runOnUiThread(() -> {
                                    ICtidService ictid = ARouter.getInstance().navigation(ICtidService.class);
                                    // With no ICtidService registered no dialog appears, and the
                                    // error still passes on to the subscriber.
                                    if (ictid != null) {
                                        new MyDialog.RoundDialog
                                                .Builder(activity)
                                                .setMessage("证件信息不正确，请检查证件信息。或还没有开通CTID网证，请开通")
                                                .setPositiveButton("开通CTID网证", (di, i) -> {
                                                    ictid.openCtid(activity, null);
                                                    di.dismiss();
                                                })
                                                .setNegativeButton("检查证件信息", (di, i) -> {
                                                    di.dismiss();
                                                })
                                                .show();
                                    }
                                });
                            }
                        }
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs only on completion, not after each item, so loading stays on until
                        // the stream ends.
                        if (rxViewModel != null) {
                            rxViewModel.showLoading.postValue(false);
                        }
                        if (activity != null) {
                            MyDialog.dismissProgress();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
        // faceAuth is the inner handler, so a NeedCompeleteCertInfoException passes through it
        // untouched to compeleteCertInfo. Each retry subscribes the whole pipeline again,
        // including the connectivity check, the dialog and the request. retryWhen calls its
        // handler again on each subscription, so an outer retry also resets faceAuth's single
        // retry.
        if (activity != null) {
            return pipeline
                    .retryWhen(faceAuth(activity))
                    .retryWhen(compeleteCertInfo(activity));
        }
        return pipeline;
    }

    private static <T> Function<? super Msg<T>, Msg<T>> messageFilter() {
        return new Function<Msg<T>, Msg<T>>() {
            @Override
            public Msg<T> apply(Msg<T> msg) throws Exception {
                if (TacSdk.isDebug()) {
                }
                // Any exception validate throws ends the stream with that error, which doOnError
                // and the retryWhen handlers then see.
                msg.validate();
                return msg;
            }
        };
    }

    // 80011：刷新token后重新请求；80012：需要重新登录
    private static <T> Function<? super Msg<T>, ? extends ObservableSource<Msg<T>>> tokenRefresh(Observable<Msg<T>> observable, Activity lifeCycleBindActivity) {
        // On the expired-token code, an empty stored refresh token forces login. Otherwise
        // delayToken is called: a failed reply forces login, and a successful one stores the new
        // token and repeats the original request. The invalid-token code forces login at once. Any
        // other code passes the message on unchanged.
        return msg -> {
            if (TacSdkService.RESULT_TOKEN_EXPIRED.equals(msg.getCode())) {
                String refreshToken = SpUtil.getLoginToken().getRefreshToken();
                if (TextUtils.isEmpty(refreshToken))
                    throw new NeedLoginException("refreshToken 不存在");
                // This call uses the shared service directly, without netTransformer, so it opens
                // no dialog and cannot start a second token refresh.
                return getTacSdkService()
                        .delayToken(refreshToken)
                        .flatMap(delayTokenMsg -> {
                            if (!delayTokenMsg.isOk()) {
                                throw new NeedLoginException(delayTokenMsg);
                            }
                            // The token is stored before the request repeats, since the header
                            // interceptor reads the login token from SpUtil on each request.
                            SpUtil.setLoginToken(lifeCycleBindActivity, delayTokenMsg.getData());
                            return observable;
                        });
            }
            if (TacSdkService.RESULT_TOKEN_INVALIDATE.equals(msg.getCode())) {
                throw new NeedLoginException(msg);
            }
            return Observable.just(msg);
        };
    }

    /**
     * Null until init has run.
     */
    public static TacSdkService getTacSdkService() {
        return tacSdkService;
    }

    public static void init(Context context, String base) {
        // The hex text of Utils.sha256 over the app's signature becomes one slash-separated field
        // of the User-Agent.
        String signature = Hex.encodeHexString(Utils.sha256(Utils.loadSignature(context, context.getPackageName())));
        // Characters outside printable ASCII become "?", since the HTTP client refuses them in a
        // header value.
        UA = asciiHeaderValue(String.format(Locale.US, "%s/%s/%s/%s/Android(%s,%s)/%s(%s,%s)",
                context.getPackageName(),
                signature,
                "1.0.25",
                "release",
                Build.VERSION.RELEASE,
                Build.VERSION.CODENAME,
                Build.MANUFACTURER,
                Build.MODEL,
                Build.VERSION.INCREMENTAL));
        application = ((Application) context.getApplicationContext());

        // HttpUrl.get throws on a malformed base. Only scheme, host and port are kept, and any
        // path or query is replaced with the tacs-app segment. The trailing slash from "tacs-app/"
        // adds an empty last segment, which Retrofit requires of a base URL.
        HttpUrl httpUrl = HttpUrl.get(base);
        HttpUrl newBase = new HttpUrl.Builder()
                .scheme(httpUrl.scheme())
                .host(httpUrl.host())
                .port(httpUrl.port())
                .addPathSegments("tacs-app/")
                .build();
        retrofit = getRetrofit(newBase.toString());

        // Access is chosen from the host of the final base URL.
        access = Access.hostEnv(retrofit.baseUrl().host());
        tacSdkService = retrofit.create(TacSdkService.class);
    }

    public static Access getAccess() {
        return access;
    }

    public static Retrofit getRetrofit() {
        return retrofit;
    }

    public static Application getApplication() {
        return application;
    }

    // 自动重新认证实名认证
    public static Function<Observable<Throwable>, ObservableSource<?>> faceAuth(final Activity activity) {
        return new Function<Observable<Throwable>, ObservableSource<?>>() {

            @Override
            public ObservableSource<?> apply(Observable<Throwable> observable) {
                return observable.flatMap(new Function<Throwable, ObservableSource<?>>() {

                    // Set to one in each new handler, so one NeedFaceAuthException per
                    // subscription triggers the face flow; a second one in the same subscription
                    // is passed on as an error.
                    int retryConut = 1;

                    @Override
                    public ObservableSource<?> apply(Throwable throwable) throws Exception {
                        if (throwable instanceof NeedFaceAuthException && retryConut > 0) {
                            retryConut--;
                            // An item from this flow makes retryWhen resubscribe, while an error
                            // from it, such as a denied camera permission, ends the stream with
                            // that error.
                            return checkCameraPermission(activity);
                        }
                        return Observable.error(throwable);
                    }
                });
            }
        };
    }

    public static Observable checkCameraPermission(Activity activity) {
        // RxPermissions emits one grant result for the camera permission, which decides between
        // the face page and an error.
        return new RxPermissions(activity)
                .request(Manifest.permission.CAMERA)
                .flatMap((Function<Boolean, ObservableSource<?>>) granted -> {
                    if (granted) {
                        return RxUtil.toFacePage(activity);
                    } else {
                        return Observable.error(new ApiException("用户未授权[相机]"));
                    }
                });
    }

    public static Observable toFacePage(Activity activity) {
        // Never completes. A successful authentication emits one item, which triggers the retry,
        // and an auth error ends the stream. Each callback removes the listener, so it reacts only
        // once.
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                TacSdk.fastAuthRealMan(activity,
                        new TacSdk.OnAuthResultListener() {
                            @Override
                            public void onAuthSuccess() {
                                TacSdk.removeOnAuthResultListener(this);
                                emitter.onNext(new Object());
                            }

                            @Override
                            public void onAuthError(String s) {
                                TacSdk.removeOnAuthResultListener(this);
                                emitter.onError(new ApiException(s));
                                // The activity is finished after the error is signalled.
                                activity.finish();
                            }
                        });
            }
        });
    }

    // 自动重新补全个人信息
    public static Function<Observable<Throwable>, ObservableSource<?>> compeleteCertInfo(final Activity activity) {
        return new Function<Observable<Throwable>, ObservableSource<?>>() {

            @Override
            public ObservableSource<?> apply(Observable<Throwable> observable) {
                return observable.flatMap(new Function<Throwable, ObservableSource<?>>() {

                    // As in faceAuth, one completion attempt is allowed per subscription of the
                    // retry handler.
                    int retryCount = 1;

                    @Override
                    public ObservableSource<?> apply(Throwable throwable) {
                        if (retryCount > 0 && throwable instanceof NeedCompeleteCertInfoException) {
                            retryCount--;
                            return toCompletePage(throwable, activity);
                        }
                        return Observable.error(throwable);
                    }
                });
            }
        };
    }

    private static Observable toCompletePage(Throwable throwable, Activity activity) {
        // The cast holds because compeleteCertInfo calls this only after its instanceof check.
        NatureNeedCompleteData natureNeedCompleteData = ((NeedCompeleteCertInfoException) throwable).getData();
        Intent starter = new Intent(activity, CompleteCertInfoActivity.class);
        starter.putExtra("NatureNeedCompleteData", natureNeedCompleteData);
        // A result from the completion screen makes retryWhen resubscribe. An
        // OnActivityResultException becomes an ApiException, and other errors pass unchanged and
        // end the stream.
        return RxCallBackUtil.getInstance()
                .startForResult(activity, starter, CompleteCertInfoActivity.REQUEST_COMPLETE_INFO)
                .onErrorResumeNext(throwable1 -> {
                    if (throwable1 instanceof OnActivityResultException) {
                        return Observable.error(new ApiException("未补全信息"));
                    } else {
                        return Observable.error(throwable1);
                    }
                });
    }
}
