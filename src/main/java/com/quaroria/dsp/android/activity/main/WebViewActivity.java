/*
 * Shows a web page in a WebView, taking the page address from the intent_extra_url extra. onCreate
 * wires a client that keeps navigation inside the view and a chrome client that copies page titles
 * into the title bar. It enables JavaScript, accepts cookies and clears session cookies. Two
 * bridge objects are registered for page scripts before the page loads.
 */
package com.quaroria.dsp.android.activity.main;

import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.base.BaseHelper;

public class WebViewActivity extends BaseActivity {
    private WebView webView;
    private String url;
    private BaseHelper helper;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        helper = new BaseHelper();
        setLeftButtonBackground(R.drawable.selector_img_action_back);
        url = getIntent().getStringExtra("intent_extra_url");
        webView = ((WebView)findViewById(R.id.webview_browser));
        webView.setWebViewClient(new UrlOverrideWebViewClient(this));
        webView.setWebChromeClient(new TitleChromeClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // CookieSyncManager.getInstance throws unless createInstance has been called first, so
        // this order has to stay.
        CookieSyncManager.createInstance(webView.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Session cookies are removed before loading, so the page starts without an earlier
        // session.
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();
        // The bridges are registered before loadUrl, so they are available to page scripts as the
        // page loads.
        webView.addJavascriptInterface(new PurchaseFinishBridge(this), "OnMobilePurchaseFinishListener");
        webView.addJavascriptInterface(new RegistFinishBridge(this), "OnMobileRegistFinishListener");
        webView.loadUrl(url);
    }
}
