/*
 * Text watcher that copies the budget input into SetClientBudget.budgetText after each edit, but
 * only while budgetEnabled is set; the two other callbacks do nothing.
 */
package com.quaroria.dsp.android.activity.main;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps budgetText in step with the budget input while the budget switch is on.
 */
class BudgetTextWatcher implements TextWatcher {
    /**
     * The watcher reads and writes this activity's fields directly, so it must be built with the
     * activity whose input it watches.
     */
    final SetClientBudget activity;

    BudgetTextWatcher(SetClientBudget activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Switching off clears the input; the guard keeps the typed value for switching back on.
        if (activity.budgetEnabled) {
            activity.budgetText = s.toString();
        }
    }
}
