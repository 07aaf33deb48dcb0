/*
 * Marks one ad as being modified on the UI thread, after starting the edit_ad_pause_status loading
 * key, so its row's toggle becomes unclickable on the next refresh. The position bound check runs
 * first, and the mid match keeps the flag off a different ad that now sits at that position.
 */
package com.quaroria.dsp.android.activity.advert.adapter;

import android.text.TextUtils;

import com.quaroria.dsp.android.entity.Advertisement;

class ModifyStatusRunnable implements Runnable {
    final ManageAdsActivityAdapter activity;
    final int position;
    final String mid;

    ModifyStatusRunnable(ManageAdsActivityAdapter activity, int position,String mid) {
        this.activity = activity;
        this.position = position;
        this.mid=mid;
    }

    @Override
    public void run() {
        if (activity.adListAdapter.getCount()>position){
            activity.startLoading("edit_ad_pause_status");
            Advertisement ad=activity.adListAdapter.getAd(position);
            if (!TextUtils.isEmpty(mid)){
                if (mid.equals(ad.mid)){
                    ad.isModifying=true;
                    activity.adListAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
