/*
 * Shows a title bar and a WebView that loads either a remote URL or an in-memory HTML string,
 * chosen when the fragment is created. onPause, onResume and onDestroy are passed on to the
 * WebView so its state follows the fragment's lifecycle.
 */
package gov.valbenix.iam.tacsdk.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import gov.valbenix.iam.tacsdk.R;

/**
 * 显示网页或 HTML 内容
 *
 * @see BaseFragment
 */
public class WebViewFrg extends BaseFragment {

    /**
     * newInstance stores content under only one of ARG_URL and ARG_CONTENT, and onCreateView tells
     * the two cases apart by which key is present.
     */
    private static String ARG_TITLE = "title";
    private static String ARG_CONTENT = "content";
    private static String ARG_URL = "url";

    private WebView webView;

    /**
     * Creates the fragment showing the given HTML content.
     */
    public static WebViewFrg newInstance(String title, String content) {
        // Defaults to the HTML mode, so content is treated as markup.
        return newInstance(title, content, false);
    }

    /**
     * Creates the fragment; content is a URL when isUrl is true, otherwise HTML.
     */
    public static WebViewFrg newInstance(String title, String content, boolean isUrl) {
        final WebViewFrg frg = new WebViewFrg();
        final Bundle arg = new Bundle();
        arg.putString(ARG_TITLE, title);
        if (isUrl) {
            arg.putString(ARG_URL, content);
        } else {
            arg.putString(ARG_CONTENT, content);
        }
        frg.setArguments(arg);
        return frg;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.tacsdk_fragment_webview, container, false);

        TextView titleBar = view.findViewById(R.id.tacsdk_titlebar_title);
        titleBar.setText(getArguments().getString(ARG_TITLE));

        webView = view.findViewById(R.id.tacsdk_webview);

        final String url = getArguments().getString(ARG_URL);
        // A missing or empty URL selects the HTML path. For example, newInstance("t", "<p>x</p>")
        // stores only ARG_CONTENT, so url is null and the markup loads with a null base URL as
        // text/html in utf-8. A URL given as "" with isUrl true also takes this path, with null
        // content.
        if (TextUtils.isEmpty(url)) {
            webView.loadDataWithBaseURL(null, getArguments().getString(ARG_CONTENT), "text/html", "utf-8", null);
        } else {
            webView.loadUrl(url);
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        // webView is assigned in onCreateView, so these forwards expect the view to have been
        // created.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        webView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // destroy releases the WebView's resources after the fragment's own teardown.
        webView.destroy();
    }
}
