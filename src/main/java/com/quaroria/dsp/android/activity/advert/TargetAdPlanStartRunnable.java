/*
 * Runnable that opens the "download_plan_list" loading state; TargetAdPlanEndRunnable closes it
 * under the same tag.
 */
package com.quaroria.dsp.android.activity.advert;

class TargetAdPlanStartRunnable implements Runnable {

    // 持有对象
    final TargetAdActivity activity;

    // 创建操作
    TargetAdPlanStartRunnable(TargetAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startLoading("download_plan_list");
    }
}
