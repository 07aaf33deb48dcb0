/*
 * Edits the client's budget through an on/off choice and an amount field, with SetBudgetPresenter
 * holding the logic. Clicks on the two options or the input go to updateBudgetSwitch together with
 * the current switch state and text. The presenter answers through showBudgetSwitch, which redraws
 * both options and the input. The submitting and updated callbacks are forwarded to the UI thread
 * as task objects that reach back into this activity's package-visible fields.
 */
package com.quaroria.dsp.android.activity.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.activity.main.callback.BudgetView;
import com.quaroria.dsp.android.base.advert.SetBudgetPresenter;
import com.quaroria.dsp.android.view.exview.CustomEditText;

public class SetClientBudget extends BaseActivity implements View.OnClickListener, BudgetView {
    private LinearLayout enableOption;
    private ImageView switchOnCheckIcon;
    private ImageView switchOffCheckIcon;
    private TextView switchOnTextView;
    private TextView switchOffTextView;
    CustomEditText budgetInput;
    SetBudgetPresenter budgetPresenter;

    /**
     * runOnUiThread runs the task at once on the UI thread, or posts it there from any other
     * thread.
     */
    @Override
    public void onBudgetSubmitting() {
        runOnUiThread(new BudgetSubmitTask(this));
    }

    /**
     * Passes the outcome and the new amount to BudgetSaveResultTask, which runs on the UI thread.
     */
    @Override
    public void onBudgetUpdated(boolean success, double newBudget) {
        runOnUiThread(new BudgetSaveResultTask(this, success, newBudget));
    }

    /**
     * The amount last handed to the presenter when enabling; it starts out empty.
     */
    String budgetText = "";
    /**
     * The switch state last shown, passed back to the presenter as the current state on each
     * click.
     */
    boolean budgetEnabled;

    /**
     * Redraws the whole switch from the presenter's answer: the active option gets the theme blue
     * text and a green check, and the other option gets green text with its check hidden.
     */
    @Override
    public void showBudgetSwitch(boolean enabled, String newBudget) {
        budgetEnabled = enabled;
        if (enabled) {
            switchOnTextView.setTextColor(getResources().getColor(R.color.ThemeBlue));
            budgetInput.setTextColor(getResources().getColor(R.color.TextGreen));
            switchOnCheckIcon.setVisibility(View.VISIBLE);
            switchOnCheckIcon.setBackgroundResource(R.drawable.icon_green_check);
            switchOffTextView.setTextColor(getResources().getColor(R.color.TextGreen));
            switchOffCheckIcon.setVisibility(View.INVISIBLE);
            // Turning the budget on puts the amount into the editable field and shows the cursor
            // for editing.
            budgetInput.setText("" + newBudget, true);
            budgetInput.setCursorVisible(true);
        } else {
            switchOnTextView.setTextColor(getResources().getColor(R.color.TextGreen));
            // Turning the budget off empties the field and hides the cursor.
            budgetInput.setText("");
            budgetInput.setCursorVisible(false);
            switchOnCheckIcon.setVisibility(View.INVISIBLE);
            switchOffTextView.setTextColor(getResources().getColor(R.color.ThemeBlue));
            switchOffCheckIcon.setVisibility(View.VISIBLE);
            switchOffCheckIcon.setBackgroundResource(R.drawable.icon_green_check);
            // Closes the soft keyboard, which may still be open from editing the amount.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(budgetInput.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_budget_enable_option: {
                // Turning the budget on sends the current text as the amount.
                budgetPresenter.updateBudgetSwitch(budgetEnabled, true, budgetText);
                break;
            }
            case R.id.set_budget_disable_option: {
                // Turning the budget off always sends "0" as the amount, whatever the field holds.
                budgetPresenter.updateBudgetSwitch(budgetEnabled, false, "0");
                break;
            }
            case R.id.set_budget_input: {
                // A tap on the input field itself counts as choosing the enabled option.
                budgetPresenter.updateBudgetSwitch(budgetEnabled, true, budgetText);
                break;
            }
        }
    }

    /**
     * Creates the presenter first, then builds the title bar and finds the views. The budget is
     * loaded only after every view field is assigned, because showBudgetSwitch dereferences them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        budgetPresenter = new SetBudgetPresenter(this);
        setLeftButtonVisibility(View.VISIBLE);
        setTitle(R.string.budget_title);
        setRightButtonVisibility(View.VISIBLE);
        setRightButtonBackground(R.drawable.selector_img_action_back_transparent);
        setRightButtonListener(new BudgetConfirmListener(this));
        enableOption = (LinearLayout) findViewById(R.id.set_budget_enable_option);
        enableOption.setOnClickListener(this);
        switchOnCheckIcon = (ImageView) findViewById(R.id.set_budget_switch_on_check_icon);
        switchOffCheckIcon = (ImageView) findViewById(R.id.set_budget_switch_off_check_icon);
        switchOnTextView = (TextView) findViewById(R.id.set_budget_switch_on_text_view);
        switchOffTextView = (TextView) findViewById(R.id.set_budget_switch_off_text_view);
        findViewById(R.id.set_budget_disable_option).setOnClickListener(this);
        budgetInput = (CustomEditText) findViewById(R.id.set_budget_input);
        budgetInput.setOnClickListener(this);
        budgetInput.addTextChangedListener(new BudgetTextWatcher(this));
        budgetPresenter.loadBudget();
    }
}
