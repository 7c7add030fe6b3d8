package com.eldero.android.jssdklib.intent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.apache.cordova.CordovaActivity;

/**
 * Shows a web page in a Cordova web view, so the page reaches the JS-SDK's plugins (res/xml/config.xml names them,
 * LoginPlugin among them).
 */
public class WebviewActivity extends CordovaActivity {

    private static final String URL = "url";
    private static final String TITLE = "title";

    /**
     * Opens url; title is the screen's title ("" for none). The last two arguments are passed "" by every caller and
     * not read here.
     */
    public static void intentActivity(Activity activity, String url, String title, String arg3, String arg4) {
        Intent intent = new Intent(activity, WebviewActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(TITLE);
        if (title != null && !title.isEmpty()) {
            setTitle(title);
        }
        loadUrl(getIntent().getStringExtra(URL));
    }
}
