/*
 * Settings-screen click handler that opens the app's fixed Weibo account page through
 * AppUtils.openUrl, with the activity as context.
 */
package com.quaroria.dsp.android.activity.main;

import android.view.View;

import com.quaroria.dsp.android.util.AppUtils;

class WeiboClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    WeiboClickListener(SettingsActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openUrl(activity, "http://weibo.com/exampleaccount");
    }
}
