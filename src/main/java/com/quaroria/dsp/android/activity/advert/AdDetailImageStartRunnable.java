/*
 * Runnable that starts the "download_ad_image" loading state on the detail activity;
 * AdDetailImageRunnable stops the same tag when the download ends.
 */
package com.quaroria.dsp.android.activity.advert;

class AdDetailImageStartRunnable implements Runnable {

    // 持有对象
    final AdDetailActivity activity;

    // 创建操作
    AdDetailImageStartRunnable(AdDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startLoading("download_ad_image");
    }
}
