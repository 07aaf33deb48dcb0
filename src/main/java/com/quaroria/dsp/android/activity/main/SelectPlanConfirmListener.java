/*
 * Confirm handler for plan selection. It puts the activity's currentPlan into the result intent
 * under "result_extra_select_plan", sets RESULT_OK and finishes, so the caller's onActivityResult
 * receives the chosen plan.
 */
package com.quaroria.dsp.android.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SelectPlanConfirmListener implements View.OnClickListener {
    final SelectPlan activity;

    SelectPlanConfirmListener(SelectPlan activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra("result_extra_select_plan", activity.currentPlan);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
