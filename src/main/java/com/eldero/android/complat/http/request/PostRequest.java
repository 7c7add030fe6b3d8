package com.eldero.android.complat.http.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * A POST whose parameters go in a form body, so that they stay out of the URL and the logs that
 * record it. Otherwise it runs and reports as a {@link GetRequest}.
 */
public class PostRequest extends GetRequest {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    Request request(HttpUrl url) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        return new Request.Builder().url(url).post(form.build()).build();
    }
}
