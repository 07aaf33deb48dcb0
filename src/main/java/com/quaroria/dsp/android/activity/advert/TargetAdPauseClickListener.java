/*
 * Click handler that toggles the pause box and copies the result into the ad: checked stores pause
 * 0 and unchecked stores 1, and nothing is sent here.
 */
package com.quaroria.dsp.android.activity.advert;

import android.view.View;

class TargetAdPauseClickListener implements View.OnClickListener {

    // 动作数据块
    final TargetAdActivity activity;

    // 创建操作
    TargetAdPauseClickListener(TargetAdActivity activity) {
        this.activity = activity;
    }

    // 点击状态选择框
    @Override
    public void onClick(View v) {
        activity.pauseCheckBox.toggle();
        activity.advertisement.pause = activity.pauseCheckBox.isChecked() ? 0 : 1;
    }
}
