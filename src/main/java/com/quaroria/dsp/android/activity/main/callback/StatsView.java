package com.quaroria.dsp.android.activity.main.callback;

import java.util.Map;

/**
 * Stats arrive as a raw Map. showStatsResult also reports success.
 */
public interface StatsView {
    public void showLoading();

    public void showStats(Map stats);

    public void setRefreshing(boolean refreshing);

    public void showStatsResult(boolean success, Map stats);

    public void hideLoading();
}
