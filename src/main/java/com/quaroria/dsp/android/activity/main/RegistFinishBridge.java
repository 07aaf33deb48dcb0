/*
 * An object that WebViewActivity exposes to page JavaScript under the name
 * OnMobileRegistFinishListener.
 */
package com.quaroria.dsp.android.activity.main;

final class RegistFinishBridge {
    final WebViewActivity activity;
    RegistFinishBridge(WebViewActivity activity) {
        this.activity = activity;
    }
}
