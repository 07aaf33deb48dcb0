package com.quaroria.dsp.android.activity.advert;

import android.view.View;

/**
 * Cancel button handler. It only calls showLeaveConfirmDialog.
 */
class TargetAdActionClickListener implements View.OnClickListener {

    // 持有对象
    final TargetAdActivity activity;

    // 创建操作
    TargetAdActionClickListener(TargetAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLeaveConfirmDialog();
    }
}
