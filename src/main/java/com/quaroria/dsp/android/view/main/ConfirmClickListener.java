/*
 * Confirm-button callback for an EditTextDialog that checks the typed text in a fixed order. Empty
 * input the dialog rejects shakes the field. Otherwise, input failing the dialog's isValid shows
 * its error message as a toast. Only input passing both checks reaches onConfirm, after which the
 * dialog closes.
 */
package com.quaroria.dsp.android.view.main;

import android.text.TextUtils;
import android.view.animation.AnimationUtils;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.activity.main.BaseActivity;
import com.quaroria.dsp.android.view.exview.DialogConfirmCallback;

class ConfirmClickListener implements DialogConfirmCallback {

	final EditTextDialog dialog;

	ConfirmClickListener(EditTextDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onConfirmClick() {
		String inputString = dialog.editText.getText().toString();
		// an empty input that is not accepted triggers a shake animation
		// on the editText instead of confirming
		if (!dialog.isEmptyAllowed() && TextUtils.isEmpty(inputString)) {
			dialog.editText.clearAnimation();
			dialog.editText.startAnimation(AnimationUtils.loadAnimation(dialog.activity, R.anim.shake));
		} else if (!dialog.isValid()) {
			BaseActivity.showToastMessage(dialog.getErrorMessage());
		} else {
			dialog.onConfirm(inputString);
			this.dialog.dismiss();
		}
	}
}
