/*
 * Cancel-button callback for an EditTextDialog that dismisses the dialog without reading or
 * confirming its text.
 */
package com.quaroria.dsp.android.view.main;

import com.quaroria.dsp.android.view.exview.DialogCancelCallback;

class CancelClickListener implements DialogCancelCallback {

	final EditTextDialog dialog;

	CancelClickListener(EditTextDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCancelClick() {
		this.dialog.dismiss();
	}
}
