/*
 * An object that WebViewActivity exposes to page JavaScript under the name
 * OnMobilePurchaseFinishListener.
 */
package com.quaroria.dsp.android.activity.main;

final class PurchaseFinishBridge {
    final WebViewActivity activity;

    PurchaseFinishBridge(WebViewActivity activity) {
        this.activity = activity;

    }
}
