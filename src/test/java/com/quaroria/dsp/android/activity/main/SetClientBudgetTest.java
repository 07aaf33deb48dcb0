/*
 * Drives the budget screen from the main screen and checks two things: what the main screen shows
 * after a submit, and which inputs the budget screen refuses. openBudget clicks the main screen's
 * budget button, takes the intent that click started and builds the budget activity from it.
 * submit confirms and waits until that screen finishes. The test then resumes the main screen so
 * it shows the value now stored.
 */
package com.quaroria.dsp.android.activity.main;

import android.content.Intent;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.quaroria.dsp.android.activity.main.MainActivityTest.open;
import static com.quaroria.dsp.android.activity.main.MainActivityTest.started;
import static com.quaroria.dsp.android.activity.main.MainActivityTest.text;
import static com.quaroria.dsp.android.activity.main.MainActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Budget on client 1002 only; each test leaves its budget switched off, as in the seed. */
@RunWith(RobolectricTestRunner.class)
public class SetClientBudgetTest {
    private static SetClientBudget openBudget(ActivityController<MainActivity> main) {
        main.get().findViewById(R.id.rl_rightbutton_set_budget).performClick();
        Intent intent = started(main.get(), SetClientBudget.class);
        // Main is paused before the budget screen is built and resumed after each submit, so its
        // resume path is what shows the new budget.
        main.pause();
        SetClientBudget budget = Robolectric.buildActivity(SetClientBudget.class, intent).setup().get();
        Screens.onTop(budget.getClass());
        return budget;
    }

    private static void submit(SetClientBudget budget) throws Exception {
        budget.findViewById(R.id.bt_btn_right).performClick();
        // Waits on isFinishing, so the submit must be accepted and close the screen before the
        // test goes on; a refused input never lets this wait pass.
        Screens.waitFor(budget::isFinishing);
    }

    @Test
    public void budgetIsSentAndShownOnMainThenSwitchingOffSendsZero() throws Exception {
        ActivityController<MainActivity> main = open(1002);
        SetClientBudget budget = openBudget(main);
        budget.findViewById(R.id.set_budget_enable_option).performClick();
        budget.budgetInput.setText("50");
        submit(budget);
        main.resume();
        assertEquals("50.00", text(main.get(), R.id.main_last_update_value));

        // Reopening must prefill "50.00", showing the first submit was kept; switching off and
        // submitting must then leave main showing the not-available text.
        budget = openBudget(main);
        assertEquals("50.00", budget.budgetInput.getText().toString());
        budget.findViewById(R.id.set_budget_disable_option).performClick();
        submit(budget);
        main.resume();
        assertEquals(budget.getString(R.string.not_available), text(main.get(), R.id.main_last_update_value));
    }

    @Test
    public void switchedOnBudgetRefusesEmptyNonNumericAndUnderFiftyWithTheirMessages() throws Exception {
        SetClientBudget budget = openBudget(open(1002));
        budget.findViewById(R.id.set_budget_enable_option).performClick();
        String[][] cases = {{"", "请输入每日预算"}, {"5a", "每日预算须为数字"},
                {"49.99", budget.getString(R.string.valid_budget_min_range)}};
        for (String[] c : cases) {
            // Toasts are reset every round so that the latest toast belongs to this input alone.
            ShadowToast.reset();
            budget.budgetInput.setText(c[0]);
            budget.findViewById(R.id.bt_btn_right).performClick();
            // Idles the main looper so the click's toast is posted before the check; refused input
            // must leave the screen open, so nothing waits for it to finish.
            ShadowLooper.idleMainLooper();
            // The input itself is the assertion message, naming which case failed.
            assertEquals(c[0], c[1], toast());
            assertFalse(budget.isFinishing());
        }
    }
}
