/*
 * Settings-screen click handler that builds a new SettingsMenu on each click and shows it, passing
 * the activity as both owner and Activity.
 */
package com.quaroria.dsp.android.activity.main;

import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsClickListener(SettingsActivity sa) {
        activity = sa;
    }

    @Override
    public void onClick(View v) {
        new SettingsMenu(activity, activity).showMenu();
    }
}
