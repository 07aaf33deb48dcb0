/*
 * Validates and submits the client's budget and shows the stored one. submitBudget checks the
 * format, then the minimum, and only then shows the submitting state and sends the text to
 * SetClientBudgetModel; onBudgetSaved passes the result back. The switch is on exactly when the
 * stored budget is non-zero.
 */
package com.quaroria.dsp.android.base.advert;

import android.text.TextUtils;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.activity.main.callback.BudgetView;
import com.quaroria.dsp.android.base.BaseHelper;
import com.quaroria.dsp.android.model.advert.Interface.IClientBudgetModel;
import com.quaroria.dsp.android.model.advert.SetClientBudgetModel;
import com.quaroria.dsp.android.util.AppUtils;

public class SetBudgetPresenter extends BaseHelper {
    BudgetView view;
    IClientBudgetModel model;

    public SetBudgetPresenter(BudgetView view) {
        this.view = view;
        model = new SetClientBudgetModel(this);
    }

    /**
     * With enabled false the budget is switched off, and only "0" is accepted. With it on, the
     * value must be decimal text of at least 50.
     */
    public void submitBudget(boolean enabled, String budget) {
        boolean valid = checkBudgetFormat(enabled, budget);
        boolean ok = valid && checkMinBudget(enabled, budget);
        if (valid && ok) {
            view.onBudgetSubmitting();
            model.submitToServer(budget);
        }
    }

    private boolean checkMinBudget(boolean enabled, String budget) {
        boolean check = true;
        if (enabled) {
            // This is reached only after checkBudgetFormat has passed, so the text is decimal; for
            // example, "49.5" is rejected with a toast and "50" passes.
            float budgetNum = Float.parseFloat(budget);
            if (budgetNum < 50) {
                showToastRes(R.string.valid_budget_min_range);
                check = false;
            }
        }
        return check;
    }

    private boolean checkBudgetFormat(boolean enabled, String budget) {
        boolean check = false;
        if (enabled) {
            if (TextUtils.isEmpty(budget)) {
                // Empty and non-decimal input go through handleErrorCode, which toasts the message
                // cached for that code if there is one.
                handleErrorCode(10001);
            } else if (!AppUtils.isDecimal(budget)) {
                handleErrorCode(10002);
            } else {
                check = true;
            }
        } else if (!TextUtils.isEmpty(budget) && budget.equals("0")) {
            check = true;
        }
        return check;
    }

    public void onBudgetSaved(boolean success, double budget) {
        view.onBudgetUpdated(success, budget);
    }

    public void loadBudget() {
        double budget = model.getClientBudget();
        // A stored budget of 0 gives a switched-off state, and any other value switches it on.
        boolean enabled = 0 != budget;

        view.showBudgetSwitch(enabled, AppUtils.formatDouble(budget, 2));
    }

    public void updateBudgetSwitch(boolean enabled, boolean newEnabled, String budget) {
        // Redraws only when the switch actually changes state.
        if (enabled != newEnabled)
            view.showBudgetSwitch(newEnabled, budget);
    }
}
