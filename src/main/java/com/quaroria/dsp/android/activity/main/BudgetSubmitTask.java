package com.quaroria.dsp.android.activity.main;

class BudgetSubmitTask implements Runnable {
    final SetClientBudget budget;

    BudgetSubmitTask(SetClientBudget b) {
        budget = b;
    }

    @Override
    public void run() {
        // Pairs with stopLoading on the same key in BudgetSaveResultTask.
        budget.startLoading("submit_budget_data");
    }
}
