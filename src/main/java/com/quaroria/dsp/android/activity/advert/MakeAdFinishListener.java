/*
 * Confirm callback for a MakeAdActivity dialog: confirming finishes the activity, then dismisses
 * the dialog it was given.
 */
package com.quaroria.dsp.android.activity.advert;

import com.quaroria.dsp.android.view.exview.ActionDialog;
import com.quaroria.dsp.android.view.exview.DialogConfirmCallback;

class MakeAdFinishListener implements DialogConfirmCallback {

    // 持有对象
    final MakeAdActivity activity;
    final ActionDialog dialog;

    // 创建操作
    MakeAdFinishListener(MakeAdActivity activity, ActionDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    // 退出页面
    @Override
    public void onConfirmClick() {
        activity.finish();
        dialog.dismiss();
    }
}
