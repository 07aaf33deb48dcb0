package com.quaroria.dsp.android.model.advert.Interface;

import com.quaroria.dsp.android.entity.DateRangeEntity;

/**
 * 单条创意详情
 */
public interface IAdOperationsModel {

    /**
     * Every method here returns void, so results must reach the caller some other way.
     */
    void loadAd(String adId, DateRangeEntity dateRange);

    void downloadAdImage(String url);

    void editAdPauseOnServer(String adId, int pauseStatus);
}
