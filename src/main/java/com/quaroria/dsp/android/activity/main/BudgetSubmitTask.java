package com.quaroria.dsp.android.activity.main;

class BudgetSubmitTask implements Runnable {
    final SetClientBudget activity;

    BudgetSubmitTask(SetClientBudget activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Pairs with stopLoading on the same key in BudgetSaveResultTask.
        activity.startLoading("submit_budget_data");
    }
}
