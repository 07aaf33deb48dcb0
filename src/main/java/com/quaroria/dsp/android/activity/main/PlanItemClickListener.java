/*
 * Click handler for a plan row: the row view's tag must hold its Plan, or the cast throws. The
 * plan is passed to SelectPlan.selectPlan with the activity.
 */
package com.quaroria.dsp.android.activity.main;

import android.view.View;

import com.quaroria.dsp.android.entity.Plan;

class PlanItemClickListener implements View.OnClickListener {
    final SelectPlan activity;

    PlanItemClickListener(SelectPlan activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Plan clickedPlan = (Plan) v.getTag();
        SelectPlan.selectPlan(activity, clickedPlan);
    }
}
