/*
 * Starts the settings screen's loading indicator under the key upload_client_base_info;
 * UploadResultRunnable later stops the same key.
 */
package com.quaroria.dsp.android.activity.main;

class UploadStartRunnable implements Runnable {
    final SettingsActivity settingsActivity;

    UploadStartRunnable(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void run() {
        settingsActivity.startLoading("upload_client_base_info");
    }
}
