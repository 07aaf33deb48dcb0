/*
 * Runnable run once plans arrive: it re-enables the plan row and selects the first plan, copying
 * its id and name into the ad and the plan label.
 */
package com.quaroria.dsp.android.activity.advert;

import com.quaroria.dsp.android.entity.Plan;

import java.util.List;

class TargetAdPlanSelectRunnable implements Runnable {

    // 持有对象
    final TargetAdActivity activity;
    final List<Plan> plans;

    // 创建操作
    TargetAdPlanSelectRunnable(TargetAdActivity activity, List<Plan> plans) {
        this.activity = activity;
        this.plans = plans;
    }

    @Override
    public void run() {
        activity.planRow.setClickable(true);
        // plans must hold at least one entry, because get(0) throws on an empty list.
        activity.selectedPlan = plans.get(0);
        activity.advertisement.planId = activity.selectedPlan.id;
        activity.advertisement.planName = activity.selectedPlan.name;
        activity.planNameView.setText(activity.advertisement.planName);
    }
}
