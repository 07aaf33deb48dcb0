/*
 * Handles taps on a row's pause toggle. It reads the row position from the view's tag, skips
 * positions no longer in the list and asks the presenter for the opposite pause value, 1 becoming
 * 0 and 0 becoming 1; any other value sends nothing.
 */
package com.quaroria.dsp.android.activity.advert.adapter;

import android.view.View;

import com.quaroria.dsp.android.entity.Advertisement;

class PauseToggleListener implements View.OnClickListener {
    final AdListAdapter adapter;


    PauseToggleListener(AdListAdapter adListAdapter) {
        this.adapter = adListAdapter;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer)v.getTag();
        if (adapter.activity.adListAdapter.getCount()>position){
            Advertisement ad=adapter.activity.adListAdapter.getAd(position);

            if (1==ad.pause){
                adapter.activity.presenter.changePauseStatus(0,ad.mid,position);
            }else if (0==ad.pause){
                adapter.activity.presenter.changePauseStatus(1,ad.mid,position);
            }
        }
    }
}
