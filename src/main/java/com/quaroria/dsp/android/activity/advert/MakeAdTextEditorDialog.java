/*
 * Text dialog for the ad slogan: on confirm it writes the new text into the activity's drag-scale
 * view, which it reaches through the click listener that owns it.
 */
package com.quaroria.dsp.android.activity.advert;

import android.app.Activity;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.view.main.EditTextDialog;

class MakeAdTextEditorDialog extends EditTextDialog {

    // 持有对象
    final MakeAdTextEditClickListener owner;

    // 创建操作
    MakeAdTextEditorDialog(MakeAdTextEditClickListener owner, Activity activity) {
        super(activity);
        this.owner = owner;
    }

    // 更新广告文字
    @Override
    public void onConfirm(String newInput) {
        owner.activity.dragScaleView.setAdText(newInput);
    }

    /**
     * Every input passes validation, so no error message is supplied.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public String getErrorMessage() {
        return null;
    }

    /**
     * Empty text is accepted.
     */
    @Override
    public boolean isEmptyAllowed() {
        return true;
    }

    /**
     * The placeholder is the slogan hint string resource.
     */
    @Override
    public String getHint() {
        return AppUtils.getStringRes(R.string.reg_slogan_hint);
    }
}
