/*
 * Runnable run after a pause change comes back: it re-enables the box, ends the "edit_ad_pause"
 * loading state, and stores the new pause value only when updatePause is true.
 */
package com.quaroria.dsp.android.activity.advert;

class AdDetailPauseRunnable implements Runnable {

    // 实体对象
    final AdDetailActivity activity;
    final boolean updatePause;
    final int pause;

    // 构造方法
    AdDetailPauseRunnable(AdDetailActivity activity,
                          boolean updatePause, int pause) {
        this.activity = activity;
        this.updatePause = updatePause;
        this.pause = pause;
    }

    // 更新情况
    @Override
    public void run() {
        activity.pauseCheckBox.setClickable(true);
        activity.stopLoading("edit_ad_pause");
        if (updatePause) {
            activity.advertisement.pause = pause;
        }
        // The checked state is rebuilt from the stored value, so without an update the box returns
        // to the ad's old state.
        activity.pauseCheckBox.setChecked(activity.advertisement.pause == 0);
    }
}
