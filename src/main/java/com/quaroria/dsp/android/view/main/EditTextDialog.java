package com.quaroria.dsp.android.view.main;

import android.app.Activity;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.view.exview.CustomEditText;
import com.quaroria.dsp.android.view.exview.ActionDialog;

/**
 * Single-field input dialog with cancel and confirm buttons; subclasses supply hint, validation
 * and the confirm action.
 */
public abstract class EditTextDialog extends ActionDialog {

	CustomEditText editText;
	Activity activity;
	
	public EditTextDialog(Activity activity) {
		super(activity);
		// Runs from the constructor, so getHint is called before subclass fields are initialised.
		setupView(activity);
	}

	private void setupView(Activity activity) {
		this.activity = activity;
		this.setButtonCount(2);
		editText = new CustomEditText(activity);
		editText.setBackgroundColor(activity.getResources().getColor(R.color.action_dialog_bodyContentColor));
		editText.setTextColor(activity.getResources().getColor(R.color.txt_messageBodyTitle));
		// A null hint leaves the field without a hint.
		if (getHint() != null) {
			editText.setHint(getHint());
		}
		setContentView(editText);
		
		this.setCancelButton(new CancelClickListener(this), AppUtils.getStringRes(R.string.cancel));
		this.setConfirmButton(new ConfirmClickListener(this), AppUtils.getStringRes(R.string.confirm));
	}
	
	/**
	 * Override this method to return the hint text of the input field
	 */
	public abstract String getHint();
	
	/**
	 * Override this method to tell the dialog the editText input is valid or not
	 */
	public abstract boolean isValid();
	
	/**
	 * Override this method to get the error message shown if isValid() returns false
	 */
	public abstract String getErrorMessage();
	
	/**
	 * Override this method to tell the dialog whether an empty input is accepted.
	 * If it returns false, confirming an empty input shakes the editText instead.
	 */
	public abstract boolean isEmptyAllowed();
	
	/**
	 * Called only after the empty check and isValid pass, just before the dialog dismisses.
	 */
	public abstract void onConfirm(String newInput);
	
	public void setInputText(String text) {
		editText.setText(text, true);
	}
	
	public String getInputText() {
		return editText.getText().toString();
	}
	
	@Override
	public void show() {
		super.show();
	}
}
