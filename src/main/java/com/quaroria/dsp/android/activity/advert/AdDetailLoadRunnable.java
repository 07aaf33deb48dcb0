/*
 * Runnable that fills the ad detail screen from one Advertisement and one date range. It shows the
 * right button and the pause box, builds the statistics map for the stat view, and writes the
 * name, price, link, plan and format and size text.
 */
package com.quaroria.dsp.android.activity.advert;

import android.view.View;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.entity.Advertisement;
import com.quaroria.dsp.android.entity.DateRangeEntity;
import com.quaroria.dsp.android.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

class AdDetailLoadRunnable implements Runnable {

    // 持有对象
    final AdDetailActivity activity;
    final Advertisement advertisement;
    final DateRangeEntity dateRange;

    AdDetailLoadRunnable(AdDetailActivity activity, Advertisement advertisement, DateRangeEntity dateRange) {
        this.activity = activity;
        this.advertisement = advertisement;
        this.dateRange = dateRange;
    }

    @Override
    public void run() {
        activity.setRightButtonVisibility(View.VISIBLE);
        // The stat view gets the keys imp, click, ctr, cpc and cpm, each with a value that is
        // already a formatted string.
        Map<String, String> stats = new HashMap<>();
        stats.put("imp", "" + advertisement.imp);
        stats.put("click", "" + advertisement.click);
        // ctr is held as a fraction and shown as a percent, so 0.0123 times 100 gives 1.23,
        // formatted to 2 places with "%" added.
        stats.put("ctr", AppUtils.formatFloat(advertisement.ctr * 100, 2) + "%");
        stats.put("cpc", AppUtils.formatDouble(advertisement.cpc, 2));
        stats.put("cpm", AppUtils.formatDouble(advertisement.cpm, 2));
        activity.statInfoView.setStatInfo(stats);
        activity.pauseCheckBox.setVisibility(View.VISIBLE);
        // The box is checked when pause is 0, so checked means the ad is running.
        activity.pauseCheckBox.setChecked(advertisement.pause == 0);
        activity.adNameText.setText(advertisement.name);
        activity.basePriceText.setText(String.format(AppUtils.getStringRes(R.string.ad_pricing), advertisement.basePrice));
        activity.clickThroughText.setText(advertisement.clickThrough);
        activity.planNameText.setText(advertisement.planName);
        activity.formatSizeText.setText(String.format(AppUtils.getStringRes(R.string.ad_date), advertisement.filenameSuffix, advertisement.width + "*" + advertisement.height));
        activity.dateRangeView.setDateRange(dateRange);
    }
}
