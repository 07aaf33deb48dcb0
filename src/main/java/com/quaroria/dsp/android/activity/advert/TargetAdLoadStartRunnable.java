package com.quaroria.dsp.android.activity.advert;

/**
 * Start of saving an ad. It uses the same tag as TargetAdLoadEndRunnable.
 */
class TargetAdLoadStartRunnable implements Runnable {

    // 数据块
    final TargetAdActivity activity;

    // 创建操作
    TargetAdLoadStartRunnable(TargetAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startLoading("target_ad");
    }
}
