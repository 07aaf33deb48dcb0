/*
 * Ends a pause change on the UI thread: it stops the edit_ad_pause_status loading key that
 * ModifyStatusRunnable started, clears isModifying, stores pauseValue only when pauseChanged is
 * true, then refreshes the list. Example: with pauseChanged true and pauseValue 0, ad.pause
 * becomes 0 and getView next shows tv_btnpause. With pauseChanged false the old icon stays, but
 * the toggle is clickable again.
 */
package com.quaroria.dsp.android.activity.advert.adapter;

import android.text.TextUtils;

import com.quaroria.dsp.android.entity.Advertisement;

class ResetStatusRunnable implements Runnable {
    final ManageAdsActivityAdapter activity;
    final int position;
    final String mid;
    final boolean pauseChanged;
    final int pauseValue;

    ResetStatusRunnable(ManageAdsActivityAdapter activity,int position,String mid,boolean pauseChanged,int pauseValue) {
        this.activity = activity;
        this.position = position;
        this.mid=mid;
        this.pauseChanged=pauseChanged;
        this.pauseValue=pauseValue;
    }

    @Override
    public void run() {
        if (activity.adListAdapter.getCount()>position){
            activity.stopLoading("edit_ad_pause_status");
            Advertisement ad=activity.adListAdapter.getAd(position);
            if (!TextUtils.isEmpty(mid)){
                if (mid.equals(ad.mid)){
                    ad.isModifying=false;
                    if (pauseChanged){
                        ad.pause=pauseValue;
                    }
                    activity.adListAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
