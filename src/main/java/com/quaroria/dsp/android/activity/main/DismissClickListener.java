/*
 * Handles a click by closing the owning settings menu, with no other effect on the activity or its
 * presenter.
 */
package com.quaroria.dsp.android.activity.main;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final SettingsMenu owner;

    DismissClickListener(SettingsMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}
