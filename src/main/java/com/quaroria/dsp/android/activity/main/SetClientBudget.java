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
    private LinearLayout budgetOption;
    private ImageView checkIcon;
    private ImageView clearIcon;
    private TextView titleView;
    private TextView amountView;
    CustomEditText budgetInput;
    SetBudgetPresenter budgetPresenter;

    @Override
    public void onBudgetSubmitting() {
        runOnUiThread(new BudgetSubmitTask(this));
    }

    @Override
    public void onBudgetUpdated(boolean success, double newBudget) {
        runOnUiThread(new BudgetSaveResultTask(this, success, newBudget));
    }

    String budgetText = "";
    boolean selected;

    @Override
    public void showBudgetSwitch(boolean enabled, String newBudget) {
        selected = enabled;
        if (enabled) {
            titleView.setTextColor(getResources().getColor(R.color.ThemeBlue));
            budgetInput.setTextColor(getResources().getColor(R.color.TextGreen));
            checkIcon.setVisibility(View.VISIBLE);
            checkIcon.setBackgroundResource(R.drawable.icon_green_check);
            amountView.setTextColor(getResources().getColor(R.color.TextGreen));
            clearIcon.setVisibility(View.INVISIBLE);
            budgetInput.setText("" + newBudget, true);
            budgetInput.setCursorVisible(true);
        } else {
            titleView.setTextColor(getResources().getColor(R.color.TextGreen));
            budgetInput.setText("");
            budgetInput.setCursorVisible(false);
            checkIcon.setVisibility(View.INVISIBLE);
            amountView.setTextColor(getResources().getColor(R.color.ThemeBlue));
            clearIcon.setVisibility(View.VISIBLE);
            clearIcon.setBackgroundResource(R.drawable.icon_green_check);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(budgetInput.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_budget_enable_option: {
                budgetPresenter.updateBudgetSwitch(selected, true, budgetText);
                break;
            }
            case R.id.set_budget_disable_option: {
                budgetPresenter.updateBudgetSwitch(selected, false, "0");
                break;
            }
            case R.id.set_budget_input: {
                budgetPresenter.updateBudgetSwitch(selected, true, budgetText);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        budgetPresenter = new SetBudgetPresenter(this);
        setLeftButtonVisibility(View.VISIBLE);
        setTitle(R.string.budget_title);
        setRightButtonVisibility(View.VISIBLE);
        setRightButtonBackground(R.drawable.selector_img_action_back_transparent);
        setRightButtonListener(new BudgetConfirmListener(this));
        budgetOption = (LinearLayout) findViewById(R.id.set_budget_enable_option);
        budgetOption.setOnClickListener(this);
        checkIcon = (ImageView) findViewById(R.id.set_budget_switch_on_check_icon);
        clearIcon = (ImageView) findViewById(R.id.set_budget_switch_off_check_icon);
        titleView = (TextView) findViewById(R.id.set_budget_switch_on_text_view);
        amountView = (TextView) findViewById(R.id.set_budget_switch_off_text_view);
        findViewById(R.id.set_budget_disable_option).setOnClickListener(this);
        budgetInput = (CustomEditText) findViewById(R.id.set_budget_input);
        budgetInput.setOnClickListener(this);
        budgetInput.addTextChangedListener(new BudgetTextWatcher(this));
        budgetPresenter.loadBudget();
    }
}
