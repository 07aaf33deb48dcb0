package com.quaroria.dsp.android.activity.main;

import android.view.View;

import com.quaroria.dsp.android.entity.Plan;

class PlanItemClickListener implements View.OnClickListener {
    final SelectPlan plan;

    PlanItemClickListener(SelectPlan p) {
        plan = p;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag must be a Plan, or this cast fails.
        Plan p = (Plan) v.getTag();
        SelectPlan.selectPlan(plan, p);
    }
}
