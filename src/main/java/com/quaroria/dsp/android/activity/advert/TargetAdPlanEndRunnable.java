/*
 * Runnable that ends the "download_plan_list" loading state that TargetAdPlanStartRunnable opens
 * under the same tag.
 */
package com.quaroria.dsp.android.activity.advert;

class TargetAdPlanEndRunnable implements Runnable {

    // 持有对象
    final TargetAdActivity activity;

    // 创建操作
    TargetAdPlanEndRunnable(TargetAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.stopLoading("download_plan_list");
    }
}
