package com.quaroria.dsp.android.activity.advert.view;

import com.quaroria.dsp.android.entity.Advertisement;

import java.util.List;

/**
 * Display hooks for a paged advert list: clearing it, refresh state, errors and the empty view.
 */
public interface AdPageView {
    public void clearAds();
    public void setAds(List<Advertisement> ads);
    public void setRefreshing(boolean isRefresh);
    public void showError();
    public void setEmptyVisible(boolean visible);
    public void hideLoading2();

}
