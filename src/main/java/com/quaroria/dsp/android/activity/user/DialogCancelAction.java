/*
 * Cancel callback for the logout confirmation dialog; it only dismisses the dialog and leaves the
 * session and the client list screen as they were.
 */
package com.quaroria.dsp.android.activity.user;

import com.quaroria.dsp.android.view.exview.ActionDialog;
import com.quaroria.dsp.android.view.exview.DialogCancelCallback;

class DialogCancelAction implements DialogCancelCallback {
	DialogCancelAction(ClientListActivity activity, ActionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onCancelClick() {
		dialog.dismiss();
	}

	final ClientListActivity activity;
	final ActionDialog dialog;
}
