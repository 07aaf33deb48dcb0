/*
 * UI-thread task that records the new date range as the adapter's currentRange and draws it in the
 * date range view. openSelectDateRange later sends that range to the picker.
 */
package com.quaroria.dsp.android.activity.main.adapter;

import com.quaroria.dsp.android.entity.DateRangeEntity;

class DateRangeUpdateTask implements Runnable {
    final MainActivityAdapter adapter;
    final DateRangeEntity entity;

    DateRangeUpdateTask(MainActivityAdapter a, DateRangeEntity e) {
        adapter = a;
        entity = e;
    }

    @Override
    public void run() {
        adapter.currentRange = entity;
        adapter.dateRangeView.setDateRange(entity);
    }
}
