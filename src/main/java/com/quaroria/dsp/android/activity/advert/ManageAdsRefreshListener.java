/*
 * Pull-to-refresh listener for the ad list. Pulling down reloads from offset 0, and pulling up
 * requests the next page from the activity's offset. Both use a page size of 20 and the current
 * date range.
 */
package com.quaroria.dsp.android.activity.advert;

import com.quaroria.dsp.android.view.exview.pulltorefresh.PullToRefreshBase;
import com.quaroria.dsp.android.view.exview.pulltorefresh.PullToRefreshListener;

class ManageAdsRefreshListener implements PullToRefreshListener {

    // 持有对象
    final ManageAdsActivity activity;

    // 创建操作
    ManageAdsRefreshListener(ManageAdsActivity activity) {
        this.activity = activity;
    }

    // 下拉刷新页面
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        activity.presenter.reloadAds(activity.currentRange, 0, 20, true);
    }

    // 上拉加载更多
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        activity.presenter.reloadAds(activity.currentRange, activity.offset, 20, false);
    }
}
