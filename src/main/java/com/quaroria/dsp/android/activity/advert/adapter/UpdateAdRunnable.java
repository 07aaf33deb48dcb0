/*
 * Applies a finished ad load on the UI thread: it stores the range and offset on the screen,
 * refreshes the list, then hands the range and sort type to setRangeAndOrder. The screen fields
 * are written before the refresh, so anything reading currentRange or offset during it sees the
 * new load.
 */
package com.quaroria.dsp.android.activity.advert.adapter;

import com.quaroria.dsp.android.entity.DateRangeEntity;

class UpdateAdRunnable implements Runnable {
    final ManageAdsActivityAdapter activity;
    final DateRangeEntity entity;
    final int offset;
    final int sortType;

    UpdateAdRunnable(ManageAdsActivityAdapter activity,DateRangeEntity entity,int offset, int sortType) {
        this.activity = activity;
        this.entity = entity;
        this.offset = offset;
        this.sortType = sortType;
    }

    @Override
    public void run() {
        activity.currentRange = entity;
        activity.setOffset(offset);
        activity.adListAdapter.notifyDataSetChanged();
        activity.setRangeAndOrder(entity,sortType);
    }
}
