package com.quaroria.dsp.android.activity.main;

import android.text.style.ClickableSpan;
import android.view.View;

import com.quaroria.dsp.android.util.AppUtils;

/**
 * Clickable text span that opens the all-plans web page, with SelectPlan as context.
 */
class PlanLinkSpan extends ClickableSpan {
    final SelectPlan plan;

    PlanLinkSpan(SelectPlan p) {
        plan = p;
    }

    @Override
    public void onClick(View widget) {
        AppUtils.openUrl(plan, "http://portal.example/View/Adx/AllPlan.aspx");
    }
}
