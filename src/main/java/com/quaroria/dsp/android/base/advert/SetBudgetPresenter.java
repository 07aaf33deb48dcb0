package com.quaroria.dsp.android.base.advert;

import android.text.TextUtils;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.activity.main.callback.BudgetView;
import com.quaroria.dsp.android.base.BaseHelper;
import com.quaroria.dsp.android.model.advert.Interface.IClientBudgetModel;
import com.quaroria.dsp.android.model.advert.SetClientBudgetModel;
import com.quaroria.dsp.android.util.AppUtils;

/**
 * Presenter for the client budget: validates input, submits it and reflects the on/off switch.
 */
public class SetBudgetPresenter extends BaseHelper {
    BudgetView view;
    IClientBudgetModel model;

    public SetBudgetPresenter(BudgetView view) {
        this.view = view;
        model = new SetClientBudgetModel(this);
    }

    /**
     * With required false the budget is switched off, and only "0" is accepted. With it on, the
     * value must be decimal text of at least 50.
     */
    public void submitBudget(boolean required, String budget) {
        boolean valid = checkBudgetFormat(required, budget);
        // The minimum check only runs on text that passed the format check.
        boolean ok = valid && checkMinBudget(required, budget);
        if (valid && ok) {
            view.onBudgetCancelled();
            model.submitToServer(budget);
        }
    }

    private boolean checkMinBudget(boolean length, String budget) {
        boolean check = true;
        if (length) {
            float budgetNum = Float.parseFloat(budget);
            if (budgetNum < 50) {
                showToastRes(R.string.valid_budget_min_range);
                check = false;
            }
        }
        return check;
    }

    private boolean checkBudgetFormat(boolean length, String budget) {
        boolean check = false;
        if (length) {
            if (TextUtils.isEmpty(budget)) {
                // 10001 and 10002 only toast through the error-code map; neither ends the session.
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

    public void showBudget(boolean status, double budget) {
        view.onBudgetUpdated(status, budget);
    }

    public void loadBudget() {
        double budget = model.getClientBudget();
        // A zero budget is shown with the switch off; the amount is formatted to 2 decimals.
        boolean visible = 0 != budget;

        view.submitBudget(visible, AppUtils.formatDouble(budget, 2));
    }

    public void updateBudgetSwitch(boolean visible, boolean newVisible, String budget) {
        // Resubmits only when the switch actually changes state.
        if (visible != newVisible)
            view.submitBudget(newVisible, budget);
    }
}
