package com.quaroria.dsp.android.activity.main.callback;

import java.util.List;

public interface DateRangeListCallback {
    /**
     * The list is raw, so callers must know its element type.
     */
    public void onListUpdated(List dateRange);
}
