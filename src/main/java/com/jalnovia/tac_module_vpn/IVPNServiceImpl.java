/*
 * Connects the device to the VPN for the host app and reports the outcome through an RxJava
 * Observable, registered with ARouter so that callers can look it up through the IVPNService
 * interface. connectVpn first requests READ_PHONE_STATE and parses the JSON start parameters. It
 * then asks for system VPN consent if needed, and connect() registers mReceiver and starts
 * CSVpnService. The emitter and param fields are shared with mReceiver, which unregisters itself
 * and turns the service's "connect", "disconnect" or "secondAuth" broadcast into onNext or an
 * error. Each connectVpn subscription replaces both fields, so the receiver reports only to the
 * most recent one.
 */
package com.jalnovia.tac_module_vpn;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;
import android.util.Log;

import com.ai.vpn.CSVpnService;
import com.ai.vpn.common.Utils;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnovia.tac_module_vpn.bean.VpnStartParam;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import gov.valbenix.iam.tacsdk.router.business.IVPNService;
import gov.valbenix.iam.tacsdk.rpc.msg.Callback;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.utils.rx_start_activity_for_result_util.RxCallBackUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;

@Route(path = "/vpn/IVPNServiceImpl")
public class IVPNServiceImpl implements IVPNService {

    private ObservableEmitter<String> emitter;

    @Override
    public void StopVpnService(Context context) {
        CSVpnService instance = CSVpnService.getInstance();
        // Stopping is asynchronous: only receivers that hold the permission returned by
        // Utils.broadcastPermission get the stop action.
        context.sendBroadcast(new Intent(Utils.ACTION_STOP_SERVICER), Utils.broadcastPermission(context));
    }

    @Override
    public boolean isVpnRunning(Context context) {
        // With no ActivityManager available, the VPN is reported as not running.
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }

        // Reporting "running" takes two conditions: the CSVpnService class must appear among the
        // running services, and its static isRunning flag must be true.
        List<ActivityManager.RunningServiceInfo> serviceInfos = am.getRunningServices(Integer.MAX_VALUE);
        for (int i = 0; i < serviceInfos.size(); i++) {
            if (serviceInfos.get(i).service.getClassName().equals("com.ai.vpn.CSVpnService")) {
                CSVpnService instance = CSVpnService.getInstance();
                return CSVpnService.isRunning;
            }
        }
        return false;
    }

    @Override
    public Interceptor createVPNInterceptor() {
        return new VPNInterceptor();
    }

    private VpnStartParam param;

    @Override
    @SuppressLint("CheckResult")
    public Observable<String> connectVpn(final Activity activity, final String vpnParam) {

        RxPermissions rxPermissions = new RxPermissions(activity);
        // A denied permission becomes an Observable error, so nothing after this step runs.
        Observable<String> observable = rxPermissions.request(Manifest.permission.READ_PHONE_STATE)
                .flatMap(new Function<Boolean, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            return Observable.just(vpnParam);
                        } else {
                            return Observable.error(new NullPointerException("未授权"));
                        }
                    }
                }).map(new Function<String, VpnStartParam>() {
                    @Override
                    public VpnStartParam apply(String s) throws Exception {
                        // The lambda argument is ignored, but it holds the same captured vpnParam
                        // string. Malformed JSON throws here and reaches the subscriber as
                        // onError.
                        return new Gson().fromJson(vpnParam, VpnStartParam.class);
                    }
                })
                .flatMap(new Function<VpnStartParam, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(final VpnStartParam param) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                                // Stored so that mReceiver, which is created once per instance,
                                // can emit into the current subscription.
                                IVPNServiceImpl.this.emitter = emitter;
                                // Disposing the subscription unregisters the receiver.
                                // IllegalArgumentException is swallowed because the receiver may
                                // already have unregistered itself in onReceive, or may never have
                                // been registered while consent was still pending.
                                emitter.setCancellable(new Cancellable() {
                                    @Override
                                    public void cancel() throws Exception {
                                        try {
                                            activity.unregisterReceiver(mReceiver);
                                        } catch (IllegalArgumentException ignored) {
                                        }
                                    }
                                });
                                // prepare returns null when this app already holds VPN consent, so
                                // connect() runs at once. Otherwise the returned intent opens the
                                // system consent screen.
                                final Intent intent = VpnService.prepare(activity);
                                if (intent != null) {
                                    // The consent result is awaited with request code 999.
                                    // connect() runs only if the subscriber has not disposed in
                                    // the meantime, so no receiver is registered for an abandoned
                                    // request.
                                    RxCallBackUtil.getInstance().startForResult(activity, intent, 999).subscribe(new Observer<Intent>() {

                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(Intent value) {
                                            if (!emitter.isDisposed()) {
                                                connect(activity, param);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            emitter.onError(e);
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                                } else {
                                    connect(activity, param);
                                }

                            }
                        });
                    }
                });
        return observable;
    }


    private void connect(Activity activity, VpnStartParam param) {
        // Kept so the receiver can emit param's rsp_body once the tunnel is up.
        this.param = param;

        IntentFilter filter = new IntentFilter();
        filter.addAction("connect");
        filter.addAction("disconnect");
        filter.addAction("dw");
        filter.addAction("secondAuth");
        filter.addAction("cs");
        filter.setPriority(Integer.MAX_VALUE);
        // The receiver is registered on every connect and unregistered only by a connect,
        // disconnect or secondAuth broadcast, or by disposal.
        Utils.registerPrivateReceiver(activity, mReceiver, filter);

        String packageName = activity.getPackageName();
        // Every extra key is the package name plus "." plus a CSVpnService suffix. The password
        // slot carries subPwd, the session id obtained during pre-VPN auth, with FUNCTION fixed to
        // "sessionid" and STATE empty. The application context starts the service, so it does not
        // depend on the activity.
        conintent = new Intent(RxUtil.getApplication(), CSVpnService.class)
                .putExtra(packageName + "."
                        + CSVpnService.ESuffix.ORGANIZATION, param.getStrOrg())
                .putExtra(packageName + "."
                        + CSVpnService.ESuffix.NAME, param.getUsername())
                .putExtra(packageName + "."
                        + CSVpnService.ESuffix.PASSWORD, param.getSubPwd())
                .putExtra(packageName + "."
                        + CSVpnService.ESuffix.SERVERNAME, param.getServername())
                .putExtra(packageName + "."
                        + CSVpnService.ESuffix.SERVERPORT, param.getServerport())
                .putExtra(packageName + "."
                        + CSVpnService.ESuffix.AUTHSITE, param.getAuthType())
                .putExtra(packageName + "."
                        + CSVpnService.ESuffix.FUNCTION, "sessionid")
                .putExtra(packageName + "."
                        + CSVpnService.ESuffix.STATE, "");
        RxUtil.getApplication().startService(conintent);
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void setVpnCallBack(Callback<String> tCallback) {

    }

    /**
     * On "connect" the stream gets a single onNext carrying the login response body and is never
     * completed. A "disconnect" with code 5, for example, fails it with a message ending
     * "disconnect 5"; the code defaults to 0 when absent. "dw" and "cs" are only logged, and the
     * receiver stays registered.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("connect".equals(action)) {
                // Unregistering first stops later broadcasts from emitting again into a finished
                // attempt.
                context.unregisterReceiver(this);
                String serverIp = intent.getStringExtra("serverIp");
                Log.i("IVPNService", "成功--serverIp = " + serverIp);
                emitter.onNext(param.getRsp_body());
            } else if ("disconnect".equals(action) || "secondAuth".equals(action)) {
                context.unregisterReceiver(this);
                Log.i("IVPNService", "失败");
                // tryOnError is used so that an error arriving after disposal is dropped instead
                // of being routed to the global RxJava error handler.
                emitter.tryOnError(new IOException("VPN连接失败: " + action + " " + intent.getIntExtra("code", 0)));
            } else {
                Log.i("IVPNService", "失败");
            }
        }
    };
    private Intent conintent;


}
