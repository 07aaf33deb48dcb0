/*
 * Formats one plan's impressions, clicks, ctr, cpc and cpm as strings and hands them to the
 * adapter's stat view when run. Because it is a Runnable, it can be posted to the thread that owns
 * that view.
 */
package com.quaroria.dsp.android.activity.main.adapter;

import com.quaroria.dsp.android.entity.ClientPlanInfo;
import com.quaroria.dsp.android.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

class PlanStatsTask implements Runnable {

	PlanStatsTask(MainActivityAdapter adapter, ClientPlanInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void run() {
		Map stats = new HashMap();
		stats.put("imp", info.imp + "");
		stats.put("click", info.click + "");
		// ctr is multiplied by 100 before formatting, so a ratio of 0.0345 shows as about 3.45
		// followed by %.
		stats.put("ctr", AppUtils.formatFloat(info.ctr * 100, 2) + "%");
		stats.put("cpc", AppUtils.formatDouble(info.cpc, 2));
		stats.put("cpm", AppUtils.formatDouble(info.cpm, 2));
		adapter.statInfoView.setStatInfo(stats);
	}

	final MainActivityAdapter adapter;
	final ClientPlanInfo info;
}
