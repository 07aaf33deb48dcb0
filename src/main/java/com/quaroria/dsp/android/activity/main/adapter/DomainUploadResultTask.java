/*
 * UI-thread task carrying a domain upload outcome. It ends the "upload_domain" loading state on
 * every outcome. Only on success does it show the domain view, set it to the returned text and
 * re-bind it through the presenter.
 */
package com.quaroria.dsp.android.activity.main.adapter;

import android.view.View;

class DomainUploadResultTask implements Runnable {
    final MainActivityAdapter adapter;
    final boolean success;
    final String message;

    DomainUploadResultTask(MainActivityAdapter a, boolean s, String m) {
        adapter = a;
        success = s;
        message = m;
    }

    @Override
    public void run() {
        adapter.stopLoading("upload_domain");
        if (success) {
            adapter.domainView.setVisibility(View.VISIBLE);
            adapter.domainView.setText(message);
            adapter.presenter.bindDomain(adapter.domainView, adapter);
        }
    }
}
