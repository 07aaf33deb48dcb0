/*
 * Item click handler for the pull-to-refresh ad list: it turns the clicked position into an index
 * into the presenter's ads and opens that ad's detail.
 */
package com.quaroria.dsp.android.activity.advert;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quaroria.dsp.android.entity.Advertisement;

class ManageAdsItemClickListener implements AdapterView.OnItemClickListener {

    // 持有对象
    final ManageAdsActivity activity;

    // 创建操作
    ManageAdsItemClickListener(ManageAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListView listView = activity.adsListView.getRefreshableView();
        int headerViewsNum = listView.getHeaderViewsCount();
        // List positions count header rows, so those are subtracted; with one header, position 3
        // maps to ads index 2.
        Advertisement advertisement = (Advertisement) activity.presenter.getAds().get(position - headerViewsNum);
        activity.openAdDetail(advertisement);
    }
}
