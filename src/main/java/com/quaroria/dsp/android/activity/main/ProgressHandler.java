/*
 * Shows and hides the activity's rotating loading icon for several concurrent tasks, each
 * identified by a string key in the message object. Code 10000 registers a key and starts the icon
 * if it is hidden; code 10001 removes the key and stops the icon once no keys remain.
 */
package com.quaroria.dsp.android.activity.main;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ProgressHandler extends Handler {
    final BaseActivity activity;

    ProgressHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // All reads and writes of the shared key map happen under a lock on the map itself.
        synchronized (activity.loadingKeys) {
            String key = (String) msg.obj;
            switch (msg.what) {
                case 10000: {
                    activity.loadingKeys.put(key, true);
                    if (activity.loadingIcon.getVisibility() == View.GONE) {
                        activity.loadingIcon.setVisibility(View.VISIBLE);
                        activity.loadingIcon.startAnimation(activity.getRotateAnim());
                    }
                    break;
                }
                case 10001: {
                    // Keys that were never started are ignored. For example, after starting keys A
                    // and B, stopping A keeps the icon spinning and then stopping B hides it.
                    if (activity.loadingKeys.containsKey(key) && activity.loadingKeys.get(key)) {
                        activity.loadingKeys.remove(msg.obj);
                        if (activity.loadingKeys.isEmpty() && activity.loadingIcon.getVisibility() == View.VISIBLE) {
                            activity.loadingIcon.clearAnimation();
                            activity.loadingIcon.setVisibility(View.GONE);
                        }
                    }
                    break;
                }
                default:{
                }
            }
        }
    }
}
