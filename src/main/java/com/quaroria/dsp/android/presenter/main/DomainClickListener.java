/*
 * Opens a fresh DomainEditDialog on each click, passing itself so the dialog can reach the
 * MainPresenter and its view and model.
 */
package com.quaroria.dsp.android.presenter.main;

import android.app.Activity;
import android.view.View;

class DomainClickListener implements View.OnClickListener {
    final MainPresenter presenter;
    final Activity activity;

    DomainClickListener(MainPresenter presenter,Activity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new DomainEditDialog(this, activity).show();
    }
}
