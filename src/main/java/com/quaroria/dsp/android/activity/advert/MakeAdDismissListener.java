/*
 * Cancel callback for a MakeAdActivity dialog: pressing cancel only closes the dialog and leaves
 * the activity and its work as they are.
 */
package com.quaroria.dsp.android.activity.advert;

import com.quaroria.dsp.android.view.exview.ActionDialog;
import com.quaroria.dsp.android.view.exview.DialogCancelCallback;

class MakeAdDismissListener implements DialogCancelCallback {

    // 持有对象
    final MakeAdActivity activity;
    final ActionDialog dialog;

    // 创建操作
    MakeAdDismissListener(MakeAdActivity activity, ActionDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    // 关闭
    @Override
    public void onCancelClick() {
        dialog.dismiss();
    }
}
