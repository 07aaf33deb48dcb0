/*
 * Handles a click on the launcher pages: it opens login, then stores false under the
 * launcher_displayed key in base_settings, so LauncherHandler goes straight to login next time.
 */
package com.quaroria.dsp.android.activity.main;

import android.view.View;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.util.AppUtils;

class LauncherClickListener implements View.OnClickListener {
    final LauncherActivity activity;
    LauncherClickListener(LauncherActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openLogin();
        AppUtils.saveBoolean("base_settings", AppUtils.getStringRes(R.string.launcher_displayed), false);
    }
}
