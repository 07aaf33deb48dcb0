/*
 * Callbacks from the ad management presenter to its screen: progress display, a finished load, and
 * the start and end of a pause change for one ad.
 */
package com.quaroria.dsp.android.activity.advert.view;

import com.quaroria.dsp.android.entity.DateRangeEntity;

public interface AdManageView {
    public void showProgress();
    public void onAdsLoaded(DateRangeEntity entity,int sortType, int offset);
    public void startAdModify(String mid,int position);
    public void finishAdModify(boolean suc,int pause,String mid,int position);
    public void hideProgress();
}
