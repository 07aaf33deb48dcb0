/*
 * Handles the settings menu's confirm action: it logs out through the owning activity's settings
 * presenter, then closes the menu.
 */
package com.quaroria.dsp.android.activity.main;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final SettingsMenu owner;

    ConfirmClickListener(SettingsMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.settingsPresenter.logout();
        owner.dismiss();
    }
}
