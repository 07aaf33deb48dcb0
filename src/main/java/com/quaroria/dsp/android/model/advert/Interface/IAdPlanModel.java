package com.quaroria.dsp.android.model.advert.Interface;

import com.quaroria.dsp.android.entity.Advertisement;

/**
 * 广告计划
 */
public interface IAdPlanModel {

    /**
     * All methods return void; plan lists and create or edit results come back some other way.
     */
    void downloadClientPlanList();

    void createAdOnServer(Advertisement ad, String fromActivityName);

    void editAdOnServer(Advertisement ad);

    void cleanPlanListCache();
}
