/*
 * Save handler for the target ad form. It reads the title, price and link, takes the plan id from
 * the ad, and only when the presenter validates them does it write them into the ad and submit it
 * at once.
 */
package com.quaroria.dsp.android.activity.advert;

import android.view.View;

class TargetAdSaveClickListener implements View.OnClickListener {

    // 数据块
    final TargetAdActivity activity;

    // 创建操作
    TargetAdSaveClickListener(TargetAdActivity activity) {
        this.activity = activity;
    }

    // 点击保存, 转入提交
    @Override
    public void onClick(View v) {
        String title = activity.titleEdit.getText().toString();
        String basePrice = activity.basePriceEdit.getText().toString();
        String clickThrough = activity.clickThroughEdit.getText().toString();
        String planID = activity.advertisement.planId;
        // Invalid input leaves the ad's fields unchanged and submits nothing.
        if (activity.presenter.validateInput(title, basePrice, clickThrough, planID)) {
            activity.presenter.updateAdData(activity.advertisement, title, basePrice, clickThrough, planID);
            activity.presenter.submitAd(activity.advertisement);
        }
    }
}
