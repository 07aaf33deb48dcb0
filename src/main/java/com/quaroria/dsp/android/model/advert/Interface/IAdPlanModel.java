package com.quaroria.dsp.android.model.advert.Interface;

import com.quaroria.dsp.android.entity.Advertisement;

/**
 * 广告计划
 */
public interface IAdPlanModel {

    /**
     * Plan lists and create or edit results go to the presenter that the model was made with.
     */
    void downloadClientPlanList();

    void createAdOnServer(Advertisement ad, String imagePath);

    void editAdOnServer(Advertisement ad);

    void cleanPlanListCache();
}
