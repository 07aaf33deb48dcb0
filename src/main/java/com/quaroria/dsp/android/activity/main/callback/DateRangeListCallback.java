package com.quaroria.dsp.android.activity.main.callback;

import java.util.List;

public interface DateRangeListCallback {
    /**
     * The list is raw; it holds the client's Plan entries.
     */
    public void onListUpdated(List plans);
}
