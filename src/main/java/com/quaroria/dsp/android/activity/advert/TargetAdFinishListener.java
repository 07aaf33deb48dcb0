/*
 * Confirm callback for a TargetAdActivity dialog: confirming finishes the activity first, then
 * dismisses the dialog it was given.
 */
package com.quaroria.dsp.android.activity.advert;

import com.quaroria.dsp.android.view.exview.ActionDialog;
import com.quaroria.dsp.android.view.exview.DialogConfirmCallback;

class TargetAdFinishListener implements DialogConfirmCallback {

    // 持有对象
    final TargetAdActivity activity;
    final ActionDialog dialog;

    // 创建操作
    TargetAdFinishListener(TargetAdActivity activity, ActionDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirmClick() {
        activity.finish();
        dialog.dismiss();
    }
}
