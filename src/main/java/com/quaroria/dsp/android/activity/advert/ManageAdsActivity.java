/*
 * Lists all ads under four sort tabs and a date-range header. Tab clicks call the matching
 * presenter sort method with the current range and offset 0, and the presenter answers through
 * setRangeAndOrder to highlight one tab, and through showProgress and hideProgress around each
 * load. onCreate draws sort type 1 and requests the default sort from offset 0. The list can be
 * pulled from either end, and both pulls go to ManageAdsRefreshListener.
 */
package com.quaroria.dsp.android.activity.advert;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.activity.advert.adapter.ManageAdsActivityAdapter;
import com.quaroria.dsp.android.entity.DateRangeEntity;
import com.quaroria.dsp.android.util.SelectorBackground;
import com.quaroria.dsp.android.view.exview.pulltorefresh.PullToRefreshBase;
import com.quaroria.dsp.android.view.exview.pulltorefresh.PullToRefreshListView;
import com.quaroria.dsp.android.view.main.ManageAdsDateRangeView;

/**
 * Ad list sorted by tab, over a date range. presenter, currentRange, offset and adListAdapter come
 * from ManageAdsActivityAdapter.
 */
public class ManageAdsActivity extends ManageAdsActivityAdapter implements View.OnClickListener {
    private ManageAdsDateRangeView dateRangeView;

    private LinearLayout tabContainer;
    private LinearLayout defaultSortTab;
    private LinearLayout impSortTab;
    private LinearLayout clickSortTab;
    private LinearLayout costSortTab;

    PullToRefreshListView adsListView;

    @Override
    public void showProgress() {
        startLoading("load_all_ads");
    }

    @Override
    public void setRangeAndOrder(DateRangeEntity dateRangeSelection, int sortType) {
        // A null range leaves the header showing its previous range.
        if( dateRangeSelection != null ){
            dateRangeView.setDateRange(dateRangeSelection);
        }

        // Every case falls through to default, so the tab loop runs for any sortType value.
        switch( sortType ){
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            default:
                // Each tab covers two sort types; the parity picks the separator style.
                int childCount =  tabContainer.getChildCount();
                // Each tab must be a LinearLayout with its label TextView as child 0; child 1 is
                // the separator, and getChildAt returns null when it is absent, which the null
                // checks allow for.
                for(int i = 0; i<childCount; i++){
                    LinearLayout itemView = (LinearLayout) tabContainer.getChildAt(i);
                    TextView textView = (TextView) itemView.getChildAt(0);
                    View spliter = itemView.getChildAt(1);
                    // Tab index is sortType / 2. For example, sort type 5 selects tab 2 with the
                    // right-hand separator, and sort type 4 selects it with the left one. A sort
                    // type of at least twice the tab count selects no tab.
                    if( i == sortType / 2){
                        itemView.setSelected(true);
                        textView.setTextColor( getResources().getColor(R.color.gray_750) );
                        if( spliter!=null ){
                            // In Java a negative sortType leaves a remainder of -1, so neither
                            // branch runs and the separator keeps its old background.
                            if( sortType % 2 == 0 ){
                                spliter.setBackgroundResource(R.drawable.tab_left_selector);
                            }else if( sortType % 2 ==1 ){
                                spliter.setBackgroundResource(R.drawable.tab_right_selector);
                            }
                        }
                    }else{
                        // Unselected tabs always get the right-hand separator and the lighter gray
                        // text.
                        itemView.setSelected(false);
                        textView.setTextColor( getResources().getColor(R.color.gray_650) );
                        if( spliter!=null ){
                            spliter.setBackgroundResource(R.drawable.tab_right_selector);
                        }
                    }
                }
        }
    }

    @Override
    public void hideProgress() {
        stopLoading("load_all_ads");
        // stopLoading is called directly, while the list's refresh end is posted to the UI thread
        // so the pull indicator is reset there.
        runOnUiThread(() -> adsListView.onRefreshComplete());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.manage_ads_date_range_view:
                openSelectDateRange();
                break;
            case R.id.ad_filter_all:
                // Each tab click restarts from offset 0 with the current range, so paging state is
                // not carried across a change of sort.
                presenter.sortByDefault(currentRange, 0);
                break;
            case R.id.ad_filter_active:
                presenter.toggleImpSort(currentRange,0);
                break;
            case R.id.ad_filter_paused:
                presenter.toggleClickSort(currentRange,0);
                break;
            case R.id.ad_filter_ended:
                presenter.toggleCostSort(currentRange,0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        setTitle(R.string.title_all_ads);

        setRightButtonVisibility(View.GONE);
        setLeftButtonVisibility(View.VISIBLE);

        dateRangeView = (ManageAdsDateRangeView) findViewById(R.id.manage_ads_date_range_view);
        dateRangeView.setOnClickListener(this);
        dateRangeView.setDateRange(presenter.getLatestDateRange());

        tabContainer = (LinearLayout)findViewById(R.id.ad_list_filter);

        adsListView = (PullToRefreshListView) findViewById(R.id.ads_list_view);
        adsListView.setOnItemClickListener(new ManageAdsItemClickListener(this));
        adsListView.setOnRefreshListener(new ManageAdsRefreshListener(this));
        adsListView.setMode(PullToRefreshBase.Mode.BOTH);
        // adListAdapter comes from ManageAdsActivityAdapter and must exist before this call.
        adsListView.setAdapter(adListAdapter);

        defaultSortTab = (LinearLayout) findViewById(R.id.ad_filter_all);
        // All four tabs get the same three state colours, so only the selection state set in
        // setRangeAndOrder tells them apart.
        SelectorBackground.applyStateBackground(Color.WHITE,
                0xffe85140, 0xffe85140, defaultSortTab);
        defaultSortTab.setOnClickListener(this);
        impSortTab = (LinearLayout) findViewById(R.id.ad_filter_active);
        SelectorBackground.applyStateBackground(Color.WHITE,
                0xffe85140, 0xffe85140, impSortTab);
        impSortTab.setOnClickListener(this);
        clickSortTab = (LinearLayout) findViewById(R.id.ad_filter_paused);
        SelectorBackground.applyStateBackground(Color.WHITE,
                0xffe85140, 0xffe85140, clickSortTab);
        clickSortTab.setOnClickListener(this);
        costSortTab = (LinearLayout) findViewById(R.id.ad_filter_ended);
        SelectorBackground.applyStateBackground(Color.WHITE,
                0xffe85140, 0xffe85140, costSortTab);
        costSortTab.setOnClickListener(this);


        // Sort type 1 highlights tab 0 (1 / 2 = 0) with the right-hand separator, because 1 is odd.
        setRangeAndOrder(currentRange, 1);
        // The offset is reset before sortByDefault reads it, so the first page always starts at 0.
        setOffset(0);
        presenter.sortByDefault(currentRange, offset);
    }
}
