/*
 * Cancel callback for the save confirmation dialog built by TargetAdSubmitListener; pressing
 * cancel only dismisses the dialog and uploads nothing.
 */
package com.quaroria.dsp.android.activity.advert;

import com.quaroria.dsp.android.view.exview.ActionDialog;
import com.quaroria.dsp.android.view.exview.DialogCancelCallback;

class DialogCancelDismissListener implements DialogCancelCallback {

    // 数据块
    final TargetAdSubmitListener owner;
    final ActionDialog dialog;

    // 构造方法
    DialogCancelDismissListener(TargetAdSubmitListener owner, ActionDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    // 关闭
    @Override
    public void onCancelClick() {
        dialog.dismiss();
    }
}
