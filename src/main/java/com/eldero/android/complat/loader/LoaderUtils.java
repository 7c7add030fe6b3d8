/*
 * Loads a picture for an image view off the main thread with the shared OkHttp client and sets it
 * on the main thread. LATEST maps each view to the URL it was last given; show records the URL
 * before anything else, and each result is applied only if the view still maps to that URL, so
 * only the newest request for a view changes it. The weak keys let views that are no longer
 * referenced drop out of the map.
 */
package com.eldero.android.complat.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.utils.StringUtils;

import java.util.Map;
import java.util.WeakHashMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads pictures from the network into image views.
 */
public final class LoaderUtils {

    /** The URL each view was last given, so that a late picture does not land on a reused view. */
    private static final Map<ImageView, String> LATEST = new WeakHashMap<>();

    private LoaderUtils() {
    }

    /**
     * {@code new Builder().load(url).into(view).placeholder(res).error(res).show()}: the view shows
     * the placeholder at once, then the picture, or the error image when it cannot be had. A view
     * that was given another URL meanwhile (a recycled list row) keeps that one.
     */
    public static class Builder {

        private String url;
        private ImageView imageView;
        /**
         * A resource id of 0 means none: no placeholder is set, and on error the view keeps what
         * it shows.
         */
        private int placeholderRes;
        private int errorRes;
        private boolean crossFade;

        public Builder load(String url) {
            this.url = url;
            return this;
        }

        public Builder into(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder placeholder(@DrawableRes int resId) {
            this.placeholderRes = resId;
            return this;
        }

        public Builder error(@DrawableRes int resId) {
            this.errorRes = resId;
            return this;
        }

        public Builder hasCrossFade(boolean crossFade) {
            this.crossFade = crossFade;
            return this;
        }

        public void show() {
            final ImageView view = imageView;
            final String source = url;
            LATEST.put(view, source);
            if (placeholderRes != 0) {
                view.setImageResource(placeholderRes);
            }
            // A null or empty URL goes to the error image at once; LATEST now holds it, so an
            // earlier load still running for this view sees a mismatch and is dropped.
            if (StringUtils.isEmpty(source)) {
                showError(view);
                return;
            }
            Observable.fromCallable(() -> {
                // OkHttp refuses a URL that is not http or https with IllegalArgumentException,
                // which, thrown here, ends in the error handler.
                Request request = new Request.Builder().url(source).build();
                try (Response response = HttpUtils.getInstance().getOkHttpClient().newCall(request).execute()) {
                    // decodeStream gives null for bytes that are not an image, which is then
                    // treated like a failed status.
                    Bitmap bitmap = response.isSuccessful() && response.body() != null
                            ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
                    if (bitmap == null) {
                        throw new IllegalStateException("No picture at " + source);
                    }
                    return bitmap;
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bitmap -> {
                        // For a row given A and then B: when A's picture arrives, LATEST holds B,
                        // so it is skipped.
                        if (source.equals(LATEST.get(view))) {
                            view.setImageBitmap(bitmap);
                            if (crossFade) {
                                view.setAlpha(0f);
                                view.animate().alpha(1f).start();
                            }
                        }
                    }, e -> {
                        if (source.equals(LATEST.get(view))) {
                            showError(view);
                        }
                    });
        }

        private void showError(ImageView view) {
            if (errorRes != 0) {
                view.setImageResource(errorRes);
            }
        }
    }
}
