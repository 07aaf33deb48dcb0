/*
 * Click handler that opens a MakeAdTextEditorDialog filled with the drag-scale view's current ad
 * text; the dialog writes any confirmed text back to that view.
 */
package com.quaroria.dsp.android.activity.advert;

import android.view.View;

import com.quaroria.dsp.android.view.main.EditTextDialog;

class MakeAdTextEditClickListener implements View.OnClickListener {

    // 持有对象
    final MakeAdActivity activity;

    // 创建操作
    MakeAdTextEditClickListener(MakeAdActivity activity) {
        this.activity = activity;
    }

    // 弹出文字编辑对话框
    @Override
    public void onClick(View v) {
        EditTextDialog editDialog = new MakeAdTextEditorDialog(this, activity);
        editDialog.setInputText(activity.dragScaleView.getAdText());
        editDialog.show();
    }
}
