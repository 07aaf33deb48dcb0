package com.quaroria.dsp.android.activity.main.callback;

import java.util.List;

public interface PlanListCallback {
    /**
     * The list is raw; it holds DateRangeEntity entries.
     */
    void onListLoaded(List list);
}
