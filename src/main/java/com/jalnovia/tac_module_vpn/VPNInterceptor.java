/*
 * OkHttp interceptor that holds back selected requests until the VPN is up. When the
 * ARouter-provided IVPNService reports a running VPN, every request passes through unchanged.
 * Otherwise, for URLs that VpnUtils flags, it gathers chosen headers and form fields into "name:
 * value" lines and runs pre-VPN authentication with them. It then throws NeedVpnException carrying
 * the resulting VpnStartParam as JSON, the same shape that connectVpn parses, and the request is
 * not sent.
 */
package com.jalnovia.tac_module_vpn;

import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnovia.tac_module_vpn.bean.VpnStartParam;
import com.google.gson.Gson;

import gov.valbenix.iam.tacsdk.api.NeedVpnException;
import gov.valbenix.iam.tacsdk.router.business.IVPNService;
import gov.valbenix.iam.tacsdk.utils.RxUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 网络请求拦截器
 */

public class VPNInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        // A missing service is treated the same as a VPN that is not running.
        IVPNService service = ARouter.getInstance().navigation(IVPNService.class);
        if (service != null && (service.isVpnRunning(RxUtil.getApplication()))) {
            return chain.proceed(request);
        }

        // 如果vpn没有连接 进行判断处理
        if (VpnUtils.checkIsNeedVpn(url)) {
            String vpnString = null;
            StringBuilder builder = new StringBuilder();
            Headers headers = request.headers();
            RequestBody body1 = request.body();
            boolean hasParams = false;
            if (body1 != null) {
                hasParams = true;
            }
            int size = headers.size();
            for (int i = 0; i < size; i++) {
                String name = headers.name(i);
                // Only headers whose names contain one of these four markers are copied.
                if (name.contains("FQnbbwJ1H") || name.contains("axtGM") || name.contains("MLez3gET") || name.contains("jfL8MSNf")) {
                    builder.append(name + ": " + headers.value(i));
                    builder.append("\n");
                }
            }
            if (hasParams) {
                // The body is written into a separate buffer to read it. The charset defaults to
                // UTF-8 unless the content type names another one.
                Buffer requestBuffer = new Buffer();
                body1.writeTo(requestBuffer);
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = body1.contentType();
                if (contentType != null) {
                    charset = contentType.charset(charset);
                }
                String paramsString = requestBuffer.readString(charset);
                // Expects form encoding with '=' in every pair. For example, "a=1&b=x%20y" becomes
                // "a: 1\nb: x y\n", and the split limit of 2 keeps any '=' inside a value.
                String[] split = paramsString.split("&");
                for (int i = 0; i < split.length; i++) {
                    String item = split[i];
                    String[] kv = item.split("=", 2);
                    String decode = URLDecoder.decode(kv[1], "UTF-8");
                    builder.append(kv[0] + ": " + decode);
                    builder.append("\n");
                }
            }
            String s = builder.toString();

            Log.i(VPNInterceptor.class.getSimpleName(), "login param ---");
            // When authentication fails with one of the exceptions it catches, response is null
            // and Gson serializes it as "null".
            VpnStartParam response = VpnUtils.authBeforeVpnConnect(s);
            vpnString = new Gson().toJson(response);
            // Thrown in place of calling proceed, so the exception reaches whoever executed the
            // call.
            throw new NeedVpnException(vpnString);
        }
        return chain.proceed(request);
    }
}
