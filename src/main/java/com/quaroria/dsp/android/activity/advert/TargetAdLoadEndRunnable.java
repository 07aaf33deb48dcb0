package com.quaroria.dsp.android.activity.advert;

/**
 * End of saving an ad. It uses the same tag as TargetAdLoadStartRunnable.
 */
class TargetAdLoadEndRunnable implements Runnable {

    // 数据块
    final TargetAdActivity activity;

    // 创建操作
    TargetAdLoadEndRunnable(TargetAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.stopLoading("target_ad");
    }
}
