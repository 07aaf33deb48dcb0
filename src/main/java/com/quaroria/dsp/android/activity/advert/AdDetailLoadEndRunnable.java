/*
 * Runnable that ends the "load_ad_info" loading state on the detail activity, closing what was
 * opened under that tag.
 */
package com.quaroria.dsp.android.activity.advert;

class AdDetailLoadEndRunnable implements Runnable {

    // 持有对象
    final AdDetailActivity activity;

    AdDetailLoadEndRunnable(AdDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.stopLoading("load_ad_info");
    }
}
