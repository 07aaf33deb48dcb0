/*
 * Confirm-button handler for the budget screen that closes the soft keyboard and then hands the
 * switch state and the budget text to the activity's budget presenter for submission.
 */
package com.quaroria.dsp.android.activity.main;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class BudgetConfirmListener implements View.OnClickListener {
    final SetClientBudget activity;

    BudgetConfirmListener(SetClientBudget activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is closed through the input field's window token before the submit starts;
        // flag 0 asks for no special hide behaviour.
        imm.hideSoftInputFromWindow(activity.budgetInput.getWindowToken(), 0);
        // When no budget is budgetEnabled, the typed text is ignored and "0" is sent instead.
        String value = activity.budgetEnabled ? activity.budgetInput.getText().toString() : "0";
        activity.budgetPresenter.submitBudget(activity.budgetEnabled, value);
    }
}
