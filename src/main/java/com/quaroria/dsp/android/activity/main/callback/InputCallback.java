package com.quaroria.dsp.android.activity.main.callback;

/**
 * Receives the version name and the version URL that the About screen shows.
 */
public interface InputCallback {
    public void showVersionName(String versionName);

    public void showVersionUrl(String versionUrl);
}
