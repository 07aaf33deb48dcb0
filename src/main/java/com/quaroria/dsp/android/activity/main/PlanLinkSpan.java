/*
 * Clickable text span on the plan selection screen. A tap opens a fixed all-plans web page through
 * AppUtils.openUrl, with the activity as context.
 */
package com.quaroria.dsp.android.activity.main;

import android.text.style.ClickableSpan;
import android.view.View;

import com.quaroria.dsp.android.util.AppUtils;

class PlanLinkSpan extends ClickableSpan {
    final SelectPlan activity;

    PlanLinkSpan(SelectPlan activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        AppUtils.openUrl(activity, "http://portal.example/View/Adx/AllPlan.aspx");
    }
}
