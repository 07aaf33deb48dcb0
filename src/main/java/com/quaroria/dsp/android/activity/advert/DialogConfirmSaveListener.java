/*
 * Confirm callback for the save confirmation dialog: it passes the activity's ad and image path to
 * the presenter's uploadAd, then dismisses the dialog.
 */
package com.quaroria.dsp.android.activity.advert;

import com.quaroria.dsp.android.view.exview.ActionDialog;
import com.quaroria.dsp.android.view.exview.DialogConfirmCallback;

class DialogConfirmSaveListener implements DialogConfirmCallback {

    // 数据块
    final TargetAdSubmitListener owner;
    final ActionDialog dialog;

    // 创建操作
    DialogConfirmSaveListener(TargetAdSubmitListener owner, ActionDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    // 上传数据
    @Override
    public void onConfirmClick() {
        // The ad's fields were already written by updateAdData in TargetAdSubmitListener before
        // this dialog was opened.
        owner.activity.presenter.uploadAd(owner.activity.advertisement, owner.activity.imagePath);
        dialog.dismiss();
    }
}
