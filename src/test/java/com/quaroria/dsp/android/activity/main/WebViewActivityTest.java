/*
 * Checks that WebViewActivity loads the address passed as intent_extra_url with JavaScript enabled
 * and puts the page's reported title in its title bar. It must also keep followed links inside its
 * own WebView instead of starting another activity. The shadow WebView records the last loaded
 * address and exposes the clients the activity installed, so the test calls those clients directly
 * as a page would.
 */
package com.quaroria.dsp.android.activity.main;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Test
    public void loadsTheGivenPageTakesItsTitleAndKeepsLinksInside() throws Exception {
        Screens.loginLicensed("demo", "demo123", 1001);
        Intent intent = new Intent().putExtra("intent_extra_url", "http://www.adservice.example/register");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Drops intents started during setup, so the closing null check sees only what the link
        // started.
        shadowOf(activity).clearNextStartedActivities();
        WebView webView = (WebView) activity.findViewById(R.id.webview_browser);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("http://www.adservice.example/register", shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        shadow.getWebChromeClient().onReceivedTitle(webView, "注册账号");
        assertEquals("注册账号", ((TextView) activity.findViewById(R.id.bt_txt_title)).getText().toString());

        // Returning false keeps navigation in this WebView. The recorded last address shows the
        // link was loaded there, and no other activity may be started.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "http://www.adservice.example/next"));
        assertEquals("http://www.adservice.example/next", shadow.getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
