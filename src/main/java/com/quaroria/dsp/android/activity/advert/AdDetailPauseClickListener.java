/*
 * Click handler that asks the presenter to flip the ad's pause flag on the server, sending 0 when
 * the current value is 1 and 1 for any other value.
 */
package com.quaroria.dsp.android.activity.advert;

import android.view.View;

class AdDetailPauseClickListener implements View.OnClickListener {

    // 持有对象
    final AdDetailActivity activity;

    // 创建操作
    AdDetailPauseClickListener(AdDetailActivity activity) {
        this.activity = activity;
    }

    // 发送到服务器修改数值
    @Override
    public void onClick(View v) {
        activity.presenter.pauseAdOnServer(
                activity.advertisement.mid,
                activity.advertisement.pause == 1 ? 0 : 1);
    }
}
