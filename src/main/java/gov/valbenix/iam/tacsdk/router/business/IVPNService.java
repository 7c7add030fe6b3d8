/*
 * Contract for a VPN provider: it connects with a config string and reports through an RxJava
 * Observable of String, stops and checks the service, and supplies an OkHttp Interceptor to add to
 * HTTP clients.
 */
package gov.valbenix.iam.tacsdk.router.business;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import gov.valbenix.iam.tacsdk.rpc.msg.Callback;

import io.reactivex.Observable;

import okhttp3.Interceptor;

public interface IVPNService extends IProvider {

    /**
     * 链接VPN
     *
     * @param activity
     * @param config
     * @return
     */
    Observable<String> connectVpn(Activity activity, String config);

    /**
     * 停止服务
     *
     * @param context
     */
    void StopVpnService(Context context);

    /**
     * 判断服务是否运行
     *
     * @param context
     * @return
     */
    boolean isVpnRunning(Context context);

    /**
     * 创建VPNInterceptor
     *
     * @return
     */
    Interceptor createVPNInterceptor();
    /**
     * Registers a separate String callback, apart from the Observable returned by connectVpn; it
     * has no default body, so every implementation must provide it.
     */
    void setVpnCallBack(Callback<String> callback);

}
