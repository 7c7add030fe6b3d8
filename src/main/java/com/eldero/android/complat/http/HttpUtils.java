package com.eldero.android.complat.http;

import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.http.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Entry point for HTTP requests. Relative paths are resolved against the base URL set at start-up;
 * absolute http(s) URLs are used as they are.
 */
public class HttpUtils {

    private static volatile HttpUtils sInstance;

    private final OkHttpClient mOkHttpClient;

    private String mBaseUrl;

    private HttpUtils() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static HttpUtils getInstance() {
        if (sInstance == null) {
            synchronized (HttpUtils.class) {
                if (sInstance == null) {
                    sInstance = new HttpUtils();
                }
            }
        }
        return sInstance;
    }

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * The URL a request goes to, or null when it is neither absolute nor resolvable against the
     * base URL.
     */
    public HttpUrl resolve(String url) {
        HttpUrl absolute = url == null ? null : HttpUrl.parse(url);
        if (absolute != null) {
            return absolute;
        }
        HttpUrl base = mBaseUrl == null ? null : HttpUrl.parse(mBaseUrl);
        return base == null || url == null ? null : base.resolve(url);
    }
}
