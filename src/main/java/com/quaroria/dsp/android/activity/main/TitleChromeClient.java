/*
 * Copies each page title the WebView reports into WebViewActivity's title bar. Null or empty
 * titles are ignored, so the last title shown stays in place.
 */
package com.quaroria.dsp.android.activity.main;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class TitleChromeClient extends WebChromeClient {

    final WebViewActivity activity;
    public TitleChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (!TextUtils.isEmpty(title)) {
            activity.setTitleText(title);

        }
    }
}
