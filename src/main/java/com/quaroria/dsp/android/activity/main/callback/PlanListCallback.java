package com.quaroria.dsp.android.activity.main.callback;

import java.util.List;

public interface PlanListCallback {
    /**
     * The list is raw, so callers must know its element type.
     */
    void onListLoaded(List list);
}
