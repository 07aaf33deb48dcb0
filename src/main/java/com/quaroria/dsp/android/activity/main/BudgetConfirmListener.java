package com.quaroria.dsp.android.activity.main;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class BudgetConfirmListener implements View.OnClickListener {
    final SetClientBudget budget;

    BudgetConfirmListener(SetClientBudget b) {
        budget = b;
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard before the save starts.
        InputMethodManager imm = (InputMethodManager) budget.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(budget.budgetInput.getWindowToken(), 0);
        // When no budget is selected, the typed text is ignored and "0" is sent instead.
        String value = budget.selected ? budget.budgetInput.getText().toString() : "0";
        budget.budgetPresenter.submitBudget(budget.selected, value);
    }
}
