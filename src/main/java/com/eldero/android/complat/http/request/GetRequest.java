/*
 * Builds, runs and reports a GET, and is the base PostRequest reuses by overriding request.
 * Parameters collect in params; each execute builds a new Observable with call, which resolves the
 * URL through HttpUtils, runs the OkHttp call on an I/O thread and maps failures to ApiException;
 * observer then turns the outcome into RequestCallBack calls on the main thread. Nothing is sent
 * until execute, and each execute sends its own request.
 */
package com.eldero.android.complat.http.request;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.http.exception.ApiException;
import com.eldero.android.complat.http.observer.BaseObserver;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A GET whose parameters go in the query string. It runs on an I/O thread and reports on the main
 * thread: the body on success, the status and a message on failure.
 */
public class GetRequest {

    private final String url;

    /**
     * Insertion order is kept, so parameters go out in the order added; a repeated key replaces
     * its value but keeps its first place. Package-private so PostRequest can read it.
     */
    final Map<String, String> params = new LinkedHashMap<>();

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public GetRequest addParams(Map<String, String> map) {
        params.putAll(map);
        return this;
    }

    public void execute(RequestCallBack<String> callBack) {
        call().subscribe(observer(callBack));
    }

    /**
     * The request ends with the owner's matching lifecycle event.
     */
    public <E> void execute(LifecycleProvider<E> lifecycle, RequestCallBack<String> callBack) {
        // When the lifecycle ends the stream, it completes, so neither callback runs.
        call().compose(lifecycle.<String>bindToLifecycle()).subscribe(observer(callBack));
    }

    /**
     * The request ends at {@code untilEvent} of the owner.
     */
    public <E> void execute(LifecycleProvider<E> lifecycle, E untilEvent, RequestCallBack<String> callBack) {
        call().compose(lifecycle.<String>bindUntilEvent(untilEvent)).subscribe(observer(callBack));
    }

    private Observable<String> call() {
        return Observable.fromCallable(() -> {
            HttpUrl httpUrl = HttpUtils.getInstance().resolve(url);
            if (httpUrl == null) {
                // Thrown inside the callable, so it reaches onError unchanged and the callback
                // gets code -1.
                throw new ApiException(-1, "Bad URL: " + url);
            }
            try (Response response = HttpUtils.getInstance().getOkHttpClient().newCall(request(httpUrl)).execute()) {
                if (!response.isSuccessful()) {
                    // A non-2xx status gives its code and reason, such as 404 with "404 Not
                    // Found".
                    throw new ApiException(response.code(), response.code() + " " + response.message());
                }
                ResponseBody body = response.body();
                // A response without a body counts as success with "".
                return body == null ? "" : body.string();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** The request to send to url with the parameters. */
    Request request(HttpUrl url) {
        HttpUrl.Builder builder = url.newBuilder();
        // Added after any query already in the URL, so "a?x=1" with y=2 becomes "a?x=1&y=2"; a key
        // already in the URL then appears twice.
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        return new Request.Builder().url(builder.build()).get().build();
    }

    private static BaseObserver<String> observer(RequestCallBack<String> callBack) {
        return new BaseObserver<String>() {
            @Override
            public void onSuccess(String response) {
                callBack.onSuccess(response);
            }

            @Override
            public void onFail(ApiException e) {
                callBack.onFail(e.getCode(), e.getMessage());
            }
        };
    }
}
