/*
 * Declares loading a page of ads for a date range with a sort key, and changing one ad's pause
 * status by its list position.
 */
package com.quaroria.dsp.android.model.advert.Interface;

import com.quaroria.dsp.android.entity.ClientLoginInfo;
import com.quaroria.dsp.android.entity.DateRangeEntity;

/**
 * 管理广告
 */
public interface IManageAdsModel {
    void loadAds(DateRangeEntity dateRange, int offset, int pageSize,
                 String sort, boolean isClearList);
    void editAdPauseStatus(int adPauseStatus, String adId, int position);

    /**
     * Sort Type
     */
    String SORT_TYPE_DEFAULT = "defalut";
    /**
     * Each sort key puts a leading + or - before a field name, for ascending or descending order.
     */
    String SORT_TYPE_CLICK_ASC = "+click";
    String SORT_TYPE_CLICK_DESC = "-click";
    String SORT_TYPE_COST_ASC = "+cost";
    String SORT_TYPE_COST_DESC = "-cost";
    String SORT_TYPE_VIEWS_ASC = "+imp";
    String SORT_TYPE_VIEWS_DESC = "-imp";

    ClientLoginInfo getLoginedClientInfo();
}
