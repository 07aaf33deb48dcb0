/*
 * Runnable carrying a budget save outcome that ends the "submit_budget_data" loading state, and
 * only on success writes the saved amount back into the input and closes the screen.
 */
package com.quaroria.dsp.android.activity.main;

class BudgetSaveResultTask implements Runnable {
    final SetClientBudget activity;
    final boolean saved;
    final double value;

    BudgetSaveResultTask(SetClientBudget activity, boolean s, double v) {
        this.activity = activity;
        saved = s;
        value = v;
    }

    @Override
    public void run() {
        activity.stopLoading("submit_budget_data");
        if (saved) {
            // String concatenation gives Java's double text, so 50 is written back as "50.0".
            activity.budgetInput.setText("" + value, true);
            activity.finish();
        }
    }
}
