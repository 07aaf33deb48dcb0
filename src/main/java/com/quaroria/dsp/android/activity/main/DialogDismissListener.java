/*
 * Cancel callback for an ActionDialog shown on MainActivity. Pressing cancel does nothing but
 * dismiss the dialog it was built with.
 */
package com.quaroria.dsp.android.activity.main;

import com.quaroria.dsp.android.view.exview.ActionDialog;
import com.quaroria.dsp.android.view.exview.DialogCancelCallback;

class DialogDismissListener implements DialogCancelCallback{
    final MainActivity activity;
    final ActionDialog dialog;

    DialogDismissListener(MainActivity a, ActionDialog d) {
        activity = a;
        dialog = d;
    }

    @Override
    public void onCancelClick() {
        dialog.dismiss();
    }
}
