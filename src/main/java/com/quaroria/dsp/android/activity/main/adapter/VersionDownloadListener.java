/*
 * Confirm callback for the new-version dialog. It opens the Version's downloadPath through
 * AppUtils.openUrl with the main screen as context, then dismisses the dialog it was created with.
 */
package com.quaroria.dsp.android.activity.main.adapter;

import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.view.exview.ActionDialog;
import com.quaroria.dsp.android.view.exview.DialogConfirmCallback;

class VersionDownloadListener implements DialogConfirmCallback {
    final VersionUpdateTask parent;
    final ActionDialog dialog;

    VersionDownloadListener(VersionUpdateTask t, ActionDialog d) {
        parent = t;
        dialog = d;
    }

    @Override
    public void onConfirmClick() {
        AppUtils.openUrl(parent.adapter, parent.version.downloadPath);
        dialog.dismiss();
    }
}
