/*
 * Runs on the UI thread when a client info upload ends. It always stops the loading indicator
 * under the same key UploadStartRunnable started, and it refreshes the settings rows only on
 * success, so a failed upload leaves the old values showing.
 */
package com.quaroria.dsp.android.activity.main;

import java.util.Map;

class UploadResultRunnable implements Runnable {
    final SettingsActivity activity;
    final boolean success;
    final Map result;


    UploadResultRunnable(SettingsActivity activity, boolean success, Map result) {
        this.activity = activity;
        this.success = success;
        this.result = result;
    }

    @Override
    public void run() {
        activity.stopLoading("upload_client_base_info");
        if (success)
            activity.showClientInfo(result);
    }
}
