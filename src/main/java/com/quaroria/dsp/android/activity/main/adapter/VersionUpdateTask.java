/*
 * UI-thread task posted by showVersionUpdate that builds and shows a two-button ActionDialog
 * announcing the new versionName. The cancel button gets VersionUpdateConfirmListener, which only
 * dismisses the dialog. The confirm button gets VersionDownloadListener, which opens
 * version.downloadPath. Both listeners hold the dialog so they can dismiss it.
 */
package com.quaroria.dsp.android.activity.main.adapter;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.entity.Version;
import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.view.exview.ActionDialog;

class VersionUpdateTask implements Runnable {
    final MainActivityAdapter adapter;
    final Version version;

    VersionUpdateTask(MainActivityAdapter a, Version v) {
        adapter = a;
        version = v;
    }

    @Override
    public void run() {
        ActionDialog actionDialog = new ActionDialog(adapter);
        actionDialog.setButtonCount(2);
        actionDialog.setMessage(String.format(AppUtils.getStringRes(R.string.format_new_version), version.versionName));
        actionDialog.setCancelButton(new VersionUpdateConfirmListener(this, actionDialog), AppUtils.getStringRes(R.string.text_cancel));
        actionDialog.setConfirmButton(new VersionDownloadListener(this, actionDialog), AppUtils.getStringRes(R.string.text_ok));
        actionDialog.show();
    }
}
