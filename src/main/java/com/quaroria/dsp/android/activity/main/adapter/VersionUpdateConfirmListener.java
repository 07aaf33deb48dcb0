/*
 * Cancel callback for the new-version dialog built by VersionUpdateTask. Pressing cancel only
 * dismisses that dialog; no download is opened.
 */
package com.quaroria.dsp.android.activity.main.adapter;

import com.quaroria.dsp.android.view.exview.ActionDialog;
import com.quaroria.dsp.android.view.exview.DialogCancelCallback;

class VersionUpdateConfirmListener implements DialogCancelCallback {
    final VersionUpdateTask parent;
    final ActionDialog dialog;

    VersionUpdateConfirmListener(VersionUpdateTask t, ActionDialog d) {
        parent = t;
        dialog = d;
    }

    @Override
    public void onCancelClick() {
        dialog.dismiss();
    }
}
