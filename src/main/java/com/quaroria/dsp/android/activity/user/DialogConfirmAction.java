/*
 * Confirm callback for the logout dialog: it logs out through the presenter, finishes the client
 * list screen, then dismisses the dialog it was built with.
 */
package com.quaroria.dsp.android.activity.user;

import com.quaroria.dsp.android.view.exview.ActionDialog;
import com.quaroria.dsp.android.view.exview.DialogConfirmCallback;

class DialogConfirmAction implements DialogConfirmCallback {

	DialogConfirmAction(ClientListActivity activity, ActionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onConfirmClick() {
		activity.presenter.logout();
		activity.onLoginFinished();
		dialog.dismiss();
	}

	final ClientListActivity activity;
	final ActionDialog dialog;
}
