/*
 * Decides what the launcher shows when it receives a message whose what is 0: either the intro
 * pages or the login screen. Messages with any other code are ignored.
 */
package com.quaroria.dsp.android.activity.main;

import android.os.Handler;
import android.os.Message;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.util.AppUtils;

class LauncherHandler extends Handler {
    final LauncherActivity activity;
    LauncherHandler(LauncherActivity activity){
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0: {
                // The flag defaults to true, so on a first run with nothing stored the pages
                // appear; after LauncherClickListener writes false, this branch opens login
                // instead.
                boolean showPages = AppUtils.loadBoolean("base_settings", AppUtils.getStringRes(R.string.launcher_displayed), true);
                if (showPages)
                    activity.setupPages();
                else
                    activity.openLogin();
                return;
            }
            default: {
                return;
            }
        }
    }
}
