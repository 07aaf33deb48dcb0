package com.quaroria.dsp.android.model.advert.Interface;

import com.quaroria.dsp.android.entity.DateRangeEntity;

/**
 * 单条创意详情
 */
public interface IAdOperationsModel {

    /**
     * Results go to the presenter that the model was made with.
     */
    void loadAd(String adId, DateRangeEntity dateRange);

    void downloadAdImage(String url);

    void editAdPauseOnServer(String adId, int pauseStatus);
}
