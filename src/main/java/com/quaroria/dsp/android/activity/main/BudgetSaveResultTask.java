package com.quaroria.dsp.android.activity.main;

class BudgetSaveResultTask implements Runnable {
    final SetClientBudget budget;
    final boolean saved;
    final double value;

    BudgetSaveResultTask(SetClientBudget b, boolean s, double v) {
        budget = b;
        saved = s;
        value = v;
    }

    @Override
    public void run() {
        // Runs on both outcomes. Only a successful save writes the value back and closes the
        // screen.
        budget.stopLoading("submit_budget_data");
        if (saved) {
            budget.budgetInput.setText("" + value, true);
            budget.finish();
        }
    }
}
