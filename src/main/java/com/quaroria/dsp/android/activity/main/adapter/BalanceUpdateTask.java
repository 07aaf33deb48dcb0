/*
 * Runnable posted by MainActivityAdapter.showBaseInfo that copies one ClientBaseInfo onto the main
 * screen's views. Balance and predicted cost are shown with two decimals, and the domain is bound
 * through the presenter. A coloured warning appears when the balance falls short of the predicted
 * cost. The daily-budget view is then made visible and filled from the presenter.
 */
package com.quaroria.dsp.android.activity.main.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.entity.ClientBaseInfo;
import com.quaroria.dsp.android.util.AppUtils;

class BalanceUpdateTask implements Runnable {
    final MainActivityAdapter adapter;
    final ClientBaseInfo info;

    BalanceUpdateTask(MainActivityAdapter a, ClientBaseInfo i) {
        adapter = a;
        info = i;
    }

    @Override
    public void run() {
        adapter.balanceView.setText(AppUtils.formatDouble(info.balance, 2));
        adapter.domainView.setVisibility(View.VISIBLE);
        // The adapter is passed as the context the presenter needs to bind the domain text.
        adapter.presenter.bindDomainText(adapter.domainView, info.domain, adapter);
        // The warning shows only when balance is strictly below the predicted cost; equal amounts
        // clear it.
        if (info.balance < info.predictedTodayCost) {
            String highlight = AppUtils.getStringRes(R.string.balance_warning_highlight);
            String warning = String.format(AppUtils.getStringRes(R.string.format_balance_warning), highlight);
            SpannableString spanStr = new SpannableString(warning);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(adapter.getResources().getColor(R.color.balance_warning_text));
            // The span covers the first occurrence of highlight. The format must contain highlight,
            // since indexOf returning -1 makes setSpan throw.
            int start = warning.indexOf(highlight);
            // end is exclusive: a highlight found at index 6 with length 3 colours characters 6, 7
            // and 8.
            int end = start + highlight.length();
            spanStr.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            adapter.warningView.setText(spanStr);
        } else {
            // Clearing the text matters because the same view may still hold a warning from an
            // earlier update.
            adapter.warningView.setText("");
        }
        adapter.predictedCostView.setText(AppUtils.formatDouble(info.predictedTodayCost, 2));
        // onCreate leaves this view invisible, so it first appears once base info arrives.
        adapter.dailyBudgetView.setVisibility(View.VISIBLE);
        adapter.dailyBudgetView.setText(adapter.presenter.formatAmount(adapter.presenter.getDailyBudget()));
    }
}
