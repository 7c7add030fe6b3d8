package com.eldero.android.jssdklib.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import org.apache.cordova.CordovaActivity;

/**
 * Shows a web page in a Cordova web view, so the page reaches the JS-SDK's plugins (res/xml/config.xml names them,
 * LoginPlugin among them).
 */
public class WebviewActivity extends CordovaActivity {

    private static final String URL = "url";
    private static final String TITLE = "title";
    private static final String SUPPORT_WIDGET = "android.support.v7.widget.";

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
        // Cordova 10's activity is androidx's AppCompatActivity, while the app's appcompat resources are the support
        // library's: the window frame layouts they share name support-library widgets, made here as androidx's.
        LayoutInflater.from(this).setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                return onCreateView(name, context, attrs);
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                if (!name.startsWith(SUPPORT_WIDGET)) {
                    return null;
                }
                try {
                    return (View) Class.forName("androidx.appcompat.widget." + name.substring(SUPPORT_WIDGET.length()))
                            .getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
                } catch (ReflectiveOperationException e) {
                    return null;
                }
            }
        });
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(TITLE);
        if (title != null && !title.isEmpty()) {
            setTitle(title);
        }
        loadUrl(getIntent().getStringExtra(URL));
    }
}
