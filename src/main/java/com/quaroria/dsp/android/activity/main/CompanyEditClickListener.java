package com.quaroria.dsp.android.activity.main;

import android.view.View;

import com.quaroria.dsp.android.entity.ClientBaseInfo;
import com.quaroria.dsp.android.view.main.EditTextDialog;

class CompanyEditClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    CompanyEditClickListener(SettingsActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // Prefills the dialog with the stored company, passed through emptyToBlank, so the user
        // edits the current value.
        ClientBaseInfo baseInfo = activity.settingsPresenter.getClientBaseInfo();
        EditTextDialog menu = new CompanyEditMenu(this, activity);
        menu.setInputText(activity.settingsPresenter.emptyToBlank(baseInfo.company));
        menu.show();
    }
}
