/*
 * Drives the ad management list. Requests go through requestAds, which shows progress and asks
 * ManageAdsModel for a page, and onAdsLoaded takes the result. The presenter keeps the accumulated
 * ads and the current sort order. The order is replaced only when a load succeeds, so the toggles
 * and sortBy compare against the last order the list actually shows. Pause changes follow the same
 * pattern through changePauseStatus and onAdsSaved.
 */
package com.quaroria.dsp.android.base.advert;

import com.quaroria.dsp.android.activity.advert.view.AdManageView;
import com.quaroria.dsp.android.base.BaseHelper;
import com.quaroria.dsp.android.entity.DateRangeEntity;
import com.quaroria.dsp.android.model.advert.Interface.IManageAdsModel;
import com.quaroria.dsp.android.model.advert.ManageAdsModel;
import com.quaroria.dsp.android.model.main.SelectDateRangeModel;
import com.quaroria.dsp.android.model.main.clientinfo.DateRangeSource;

import java.util.ArrayList;
import java.util.List;

public class ManageAdsPresenter extends BaseHelper {
    private AdManageView view;
    private IManageAdsModel model;
    private ArrayList ads = new ArrayList();
    private String sortOrder;
    private DateRangeSource dateRangeModel;

    public ManageAdsPresenter(AdManageView view) {
        this.view = view;
        model = new ManageAdsModel(this);
        dateRangeModel = new SelectDateRangeModel();
    }

    public void sortByDefault(DateRangeEntity rangeEntity, int offset) {
        // Sort keys are compared by reference, so callers must pass these constants.
        if (sortOrder != IManageAdsModel.SORT_TYPE_DEFAULT)
            sortBy(rangeEntity, IManageAdsModel.SORT_TYPE_DEFAULT, offset);
    }

    public DateRangeEntity getLatestDateRange() {
        List<DateRangeEntity> rangeList = dateRangeModel.getDateRangeList();

        // Returns the first range from the date range source, or null when the list is empty.
        return rangeList.size() > 0 ? rangeList.get(0) : null;
    }

    private void requestAds(DateRangeEntity rangeEntity, int offset, int pageSize, String sortOrder, boolean toClear) {
        view.showProgress();
        model.loadAds(rangeEntity, offset, pageSize, sortOrder, toClear);
    }

    public void reloadAds(DateRangeEntity rangeEntity, int offset, int pageSize, boolean toClear) {
        // Reuses the current sort order, which is null until the first successful load.
        requestAds(rangeEntity, offset, pageSize, sortOrder, toClear);
    }

    public void toggleImpSort(DateRangeEntity rangeEntity, int offset) {
        // Descending views becomes ascending, and any other order becomes descending, so repeated
        // taps alternate once each load succeeds.
        String sortOrder = this.sortOrder == IManageAdsModel.SORT_TYPE_VIEWS_DESC ? IManageAdsModel.SORT_TYPE_VIEWS_ASC : IManageAdsModel.SORT_TYPE_VIEWS_DESC;
        sortBy(rangeEntity, sortOrder, offset);
    }

    public void toggleClickSort(DateRangeEntity rangeEntity, int offset) {
        String sortOrder = this.sortOrder == IManageAdsModel.SORT_TYPE_CLICK_DESC ? IManageAdsModel.SORT_TYPE_CLICK_ASC : IManageAdsModel.SORT_TYPE_CLICK_DESC;
        sortBy(rangeEntity, sortOrder, offset);
    }

    public void toggleCostSort(DateRangeEntity rangeEntity, int offset) {
        String sortOrder = this.sortOrder == IManageAdsModel.SORT_TYPE_COST_DESC ? IManageAdsModel.SORT_TYPE_COST_ASC : IManageAdsModel.SORT_TYPE_COST_DESC;
        sortBy(rangeEntity, sortOrder, offset);
    }

    public void sortBy(DateRangeEntity rangeEntity, String sortOrder, int offset) {
        // Nothing is requested when the order is already current. A new order restarts the list
        // with page size 20 and toClear true.
        if (this.sortOrder != sortOrder)
            requestAds(rangeEntity, offset, 20, sortOrder, true);
    }

    public void changePauseStatus(int pauseStatus, String adId, int position) {
        // The view is told the change has started before the model call; onAdsSaved reports back
        // with the same id and position.
        view.startAdModify(adId, position);
        model.editAdPauseStatus(pauseStatus, adId, position);
    }

    public void onAdsSaved(boolean success, int pauseStatus, String adId, int position) {
        view.finishAdModify(success, pauseStatus, adId, position);
    }

    public void onAdsLoaded(boolean success, List list, DateRangeEntity rangeEntity, int offset, String sortOrder, boolean toClear) {
        view.hideProgress();

        if (success) {
            this.sortOrder = sortOrder;

            // With toClear the list is replaced, as after a sort change; otherwise the page is
            // appended for paging.
            if (toClear)
                ads.clear();

            ads.addAll(list);

            // map the sort order to the view's sort type; unknown orders fall back to the default type
            int sortType = 1;

            // For example, VIEWS_ASC maps to 2, CLICK_DESC to 5 and COST_DESC to 7.
            if (IManageAdsModel.SORT_TYPE_DEFAULT == this.sortOrder)
                sortType = 1;
            else if (IManageAdsModel.SORT_TYPE_CLICK_ASC == this.sortOrder)
                sortType = 4;
            else if (IManageAdsModel.SORT_TYPE_CLICK_DESC == this.sortOrder)
                sortType = 5;
            else if (IManageAdsModel.SORT_TYPE_COST_ASC == this.sortOrder)
                sortType = 6;
            else if (IManageAdsModel.SORT_TYPE_COST_DESC == this.sortOrder)
                sortType = 7;
            else if (IManageAdsModel.SORT_TYPE_VIEWS_ASC == this.sortOrder)
                sortType = 2;
            else if (IManageAdsModel.SORT_TYPE_VIEWS_DESC == this.sortOrder)
                sortType = 3;

            view.onAdsLoaded(rangeEntity, sortType, offset);
        }
    }

    public ArrayList getAds() {
        // Returns the presenter's own list, not a copy, so changes made by the caller also change
        // the list that later pages append to.
        return ads;
    }
}
