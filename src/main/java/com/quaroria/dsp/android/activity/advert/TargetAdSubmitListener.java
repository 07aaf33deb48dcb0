/*
 * Submit handler that checks the same four form values as TargetAdSaveClickListener and writes
 * them into the ad. Instead of submitting at once, it then asks for confirmation in a two-button
 * dialog.
 */
package com.quaroria.dsp.android.activity.advert;

import android.view.View;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.view.exview.ActionDialog;

class TargetAdSubmitListener implements View.OnClickListener {

    // 数据块
    final TargetAdActivity activity;

    // 创建操作
    TargetAdSubmitListener(TargetAdActivity activity) {
        this.activity = activity;
    }

    // 点击提交, 校验输入后弹出保存确认框
    @Override
    public void onClick(View v) {
        String title = activity.titleEdit.getText().toString();
        String basePrice = activity.basePriceEdit.getText().toString();
        String clickThrough = activity.clickThroughEdit.getText().toString();
        String planID = activity.advertisement.planId;
        if (activity.presenter.validateInput(title, basePrice, clickThrough, planID)) {
            activity.presenter.updateAdData(activity.advertisement, title, basePrice, clickThrough, planID);
            // Confirm uploads the ad with the activity's image path through
            // DialogConfirmSaveListener, and cancel only closes the dialog.
            ActionDialog dialog = new ActionDialog(activity);
            dialog.setButtonCount(2);
            // The ad's name is read after updateAdData and fills the format placeholder in the
            // message.
            dialog.setMessage(String.format(AppUtils.getStringRes(R.string.ad_save_not_finished_alert), activity.advertisement.name));
            dialog.setCancelButton(new DialogCancelDismissListener(this, dialog), AppUtils.getStringRes(R.string.action_canel));
            dialog.setConfirmButton(new DialogConfirmSaveListener(this, dialog), AppUtils.getStringRes(R.string.action_save_ad));
            dialog.show();
        }
    }
}
