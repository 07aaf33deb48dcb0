package com.quaroria.dsp.android.activity.main;

class BudgetSubmitTask implements Runnable {
    final SetClientBudget budget;

    BudgetSubmitTask(SetClientBudget b) {
        budget = b;
    }

    @Override
    public void run() {
        // Pairs with postAlert on the same key in BudgetSaveResultTask.
        budget.postMessage("submit_budget_data");
    }
}
