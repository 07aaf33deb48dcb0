/*
 * Starts ClientListActivity from the settings screen; SettingsActivity attaches this to its right
 * title button only when the client switch is to be visible.
 */
package com.quaroria.dsp.android.activity.main;

import android.content.Intent;
import android.view.View;

import com.quaroria.dsp.android.activity.user.ClientListActivity;

class OpenClientListListener implements View.OnClickListener {
    final SettingsActivity settingsActivity;

    OpenClientListListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(settingsActivity, ClientListActivity.class);
        settingsActivity.startActivity(intent);
    }
}
