/*
 * Keeps a static reference to the application for getInstance and starts the location client when
 * the process is created; getInstance returns null until onCreate has run.
 */
package com.quaroria.dsp.android.activity.main;

import android.app.Application;

import com.quaroria.dsp.android.util.LocationUtil;

public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the location calls, so code they reach can already use getInstance.
        instance = this;
        LocationUtil.startLocation(this);
        LocationUtil.restartLocationClient();
    }
}
