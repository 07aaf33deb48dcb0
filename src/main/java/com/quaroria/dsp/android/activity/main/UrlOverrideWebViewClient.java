/*
 * Handles link navigation inside the WebView by loading the requested URL into the same view,
 * rather than handing it to another app.
 */
package com.quaroria.dsp.android.activity.main;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlOverrideWebViewClient extends WebViewClient {
    final WebViewActivity activity;

    UrlOverrideWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return false;
    }
}
