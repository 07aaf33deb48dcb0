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
        synchronized (activity.messageMap) {
            String message = (String) msg.obj;
            switch (msg.what) {
                case 10000: {
                    activity.messageMap.put(message, true);
                    if (activity.loadingIcon.getVisibility() == View.GONE) {
                        activity.loadingIcon.setVisibility(View.VISIBLE);
                        activity.loadingIcon.startAnimation(activity.getRotateAnim());
                    }
                    break;
                }
                case 10001: {
                    if (activity.messageMap.containsKey(message) && activity.messageMap.get(message)) {
                        activity.messageMap.remove(msg.obj);
                        if (activity.messageMap.isEmpty() && activity.loadingIcon.getVisibility() == View.VISIBLE) {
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
