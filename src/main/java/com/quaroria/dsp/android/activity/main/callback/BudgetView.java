package com.quaroria.dsp.android.activity.main.callback;

/**
 * Budget screen callbacks. The submitted budget arrives as unparsed text.
 */
public interface BudgetView {
    public void onBudgetCancelled();

    public void onBudgetUpdated(boolean success, double budget);

    public void submitBudget(boolean setBudget, String newBudget);
}
