/*
 * Settings-screen click handler that opens AboutActivity with an explicit intent, using the stored
 * SettingsActivity both as the intent's context and to start it.
 */
package com.quaroria.dsp.android.activity.main;

import android.content.Intent;
import android.view.View;

class AboutClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    AboutClickListener(SettingsActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }
}
