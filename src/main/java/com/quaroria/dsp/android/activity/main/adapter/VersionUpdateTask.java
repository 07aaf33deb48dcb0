package com.quaroria.dsp.android.activity.main.adapter;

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
        // Two-button prompt. Cancel only dismisses; confirm opens the version's download path.
        ActionDialog actionDialog = new ActionDialog(adapter);
        actionDialog.setButtonCount(2);
        // The message formats versionName into a resource string.
        actionDialog.setMessage(String.format(AppUtils.getStringRes(2131427492), version.versionName));
        actionDialog.setCancelButton(new VersionUpdateConfirmListener(this, actionDialog), AppUtils.getStringRes(2131427448));
        actionDialog.setConfirmButton(new VersionDownloadListener(this, actionDialog), AppUtils.getStringRes(2131427451));
        actionDialog.show();
    }
}
