/*
 * Opens the domain edit dialog from the settings screen, prefilled with the client's stored domain
 * after emptyToBlank so the user edits the current value. DomainEditMenu handles validation and
 * the update.
 */
package com.quaroria.dsp.android.activity.main;

import android.view.View;

import com.quaroria.dsp.android.entity.ClientBaseInfo;
import com.quaroria.dsp.android.view.main.EditTextDialog;

class DomainEditClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    DomainEditClickListener(SettingsActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        ClientBaseInfo baseInfo = activity.settingsPresenter.getClientBaseInfo();
        EditTextDialog menu = new DomainEditMenu(this, activity);
        menu.setInputText(activity.settingsPresenter.emptyToBlank(baseInfo.domain));
        menu.show();
    }
}
