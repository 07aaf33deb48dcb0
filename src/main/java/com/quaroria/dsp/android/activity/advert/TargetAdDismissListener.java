/*
 * Cancel callback for a TargetAdActivity dialog: pressing cancel only dismisses the dialog, and
 * the page and its fields stay as they are.
 */
package com.quaroria.dsp.android.activity.advert;

import com.quaroria.dsp.android.view.exview.ActionDialog;
import com.quaroria.dsp.android.view.exview.DialogCancelCallback;

class TargetAdDismissListener implements DialogCancelCallback {

    // 持有对象
    final TargetAdActivity activity;
    final ActionDialog dialog;

    // 创建操作
    TargetAdDismissListener(TargetAdActivity activity, ActionDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    // 取消修改
    @Override
    public void onCancelClick() {
        dialog.dismiss();
    }
}
