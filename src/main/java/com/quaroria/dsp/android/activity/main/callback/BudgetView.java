package com.quaroria.dsp.android.activity.main.callback;

/**
 * Budget screen callbacks. The budget shown with the switch arrives as text.
 */
public interface BudgetView {
    public void onBudgetSubmitting();

    public void onBudgetUpdated(boolean success, double budget);

    public void showBudgetSwitch(boolean enabled, String budget);
}
