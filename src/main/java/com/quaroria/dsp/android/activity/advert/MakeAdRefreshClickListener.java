package com.quaroria.dsp.android.activity.advert;

import android.view.View;

/**
 * Back button handler. Going back between steps is left to handleBackStage.
 */
class MakeAdRefreshClickListener implements View.OnClickListener {

    // 数据块
    final MakeAdActivity activity;

    // 创建操作
    MakeAdRefreshClickListener(MakeAdActivity activity) {
        this.activity = activity;
    }

    // 后续状态处理
    @Override
    public void onClick(View v) {
        activity.handleBackStage();
    }
}
