/*
 * Downloads an APK from a URL passed in the start intent and, when BaseConfig.ISAUTO is set, opens
 * the system installer on it. startUpdateService puts the URL in an extra. onHandleIntent runs on
 * the IntentService worker thread: it resolves the URL through HttpUtils, streams the body into
 * the file apkFile picks, and deletes that file if the transfer throws. Failures are only logged.
 */
package com.eldero.android.product.component.versionupdate;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.utils.JLog;
import com.eldero.android.product.config.BaseConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new version's APK named by the version reply and hands it to the package installer.
 */
public class DownloadIntentService extends IntentService {

    private static final String DOWNLOAD_URL = "downloadurl";

    public DownloadIntentService() {
        super("DownloadIntentService");
    }

    public static void startUpdateService(Context context, String url) {
        Intent intent = new Intent(context, DownloadIntentService.class);
        intent.putExtra(DOWNLOAD_URL, url);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or a null result from resolve ends the work with nothing downloaded.
        HttpUrl url = intent == null ? null : HttpUtils.getInstance().resolve(intent.getStringExtra(DOWNLOAD_URL));
        if (url == null) {
            return;
        }
        File apk = apkFile(url);
        try (Response response = HttpUtils.getInstance().getOkHttpClient()
                .newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-success reply returns before the file is opened, so an APK already at that
            // path stays untouched.
            if (!response.isSuccessful() || response.body() == null) {
                JLog.v("apk download failed: HTTP " + response.code());
                return;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            JLog.v("apk download failed: " + e.getMessage());
            // Drops the partial file, and the return also skips install.
            apk.delete();
            return;
        }
        if (BaseConfig.ISAUTO) {
            install(apk);
        }
    }

    /** The file the APK goes to: its name in the URL, under the app's download folder. */
    File apkFile(HttpUrl url) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        // The last path segment names the file: for /files/app-2.apk it is app-2.apk, while
        // /latest or a trailing slash, which gives an empty segment, falls back to update.apk.
        String name = url.pathSegments().get(url.pathSize() - 1);
        return new File(dir, name.endsWith(".apk") ? name : "update.apk");
    }

    private void install(File apk) {
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk) : Uri.fromFile(apk);
        Intent install = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
    }
}
