/*
 * Builds the fixed choices for the date-range picker: yesterday, the last 7 days and the last 30
 * days, each ending yesterday. Each entry carries an id, a display text from a format resource,
 * start and end dates in yyyy-MM-dd and a short description. The dates are worked out from the
 * clock again on every call.
 */
package com.quaroria.dsp.android.model.main;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.entity.DateRangeEntity;
import com.quaroria.dsp.android.model.main.clientinfo.DateRangeSource;
import com.quaroria.dsp.android.presenter.main.DateRangePresenter;
import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.util.TimeConstants;

import java.util.ArrayList;
import java.util.List;

public class SelectDateRangeModel implements DateRangeSource {

    public SelectDateRangeModel() {
    }

    private DateRangePresenter mSelectDateRangePresenter;

    public SelectDateRangeModel(DateRangePresenter selectDateRangePresenter) {
        mSelectDateRangePresenter = selectDateRangePresenter;
    }

    /**
     * Returns a new list on each call, holding ids 2, 3 and 4 in that order.
     */
    @Override
    public List getDateRangeList() {
        List<DateRangeEntity> dateRangeList = new ArrayList<>();

        DateRangeEntity dateRange;

        // The same pattern serves both the shown text and the startDate and endDate values that
        // MainModel sends as request parameters.
        final String YYYY_MM_DD = "yyyy-MM-dd";
        // 昨天
        dateRange = new DateRangeEntity();
        dateRange.id = 2;
        // Subtracting one day of milliseconds from now and formatting the result gives yesterday's
        // date, which is used as both start and end, so the range is one day.
        String yesterday = AppUtils.formatDate(System.currentTimeMillis() - TimeConstants.millisPerDay, YYYY_MM_DD);
        dateRange.dateRangeShowText = String.format(AppUtils.getStringRes(R.string.format_date_range_yesterday),
                yesterday);
        // startDate and endDate repeat the formatDate call instead of reusing yesterday, so each
        // one reads the clock again.
        dateRange.startDate = AppUtils.formatDate(System.currentTimeMillis() - TimeConstants.millisPerDay, YYYY_MM_DD);
        dateRange.endDate = AppUtils.formatDate(System.currentTimeMillis() - TimeConstants.millisPerDay, YYYY_MM_DD);
        dateRange.description = AppUtils.getStringRes(R.string.text_date_yesterday);
        dateRangeList.add(dateRange);

        // 最近7天
        dateRange = new DateRangeEntity();
        dateRange.id = 3;
        // The start is now minus 7 days and the end is now minus 1 day, so days -7 through -1 make
        // 7 days inclusive, with today left out.
        String recentWeekStart = AppUtils.formatDate(System.currentTimeMillis() - TimeConstants.millisPerDay * 7L, YYYY_MM_DD);
        String recentWeekEnd = AppUtils.formatDate(System.currentTimeMillis() - TimeConstants.millisPerDay, YYYY_MM_DD);
        // The shown range joins start and end with the link-text resource, then fills the week
        // format resource with it.
        String recentWeek = recentWeekStart + AppUtils.getStringRes(R.string.text_link_date_range) + recentWeekEnd;
        dateRange.dateRangeShowText = String.format(AppUtils.getStringRes(R.string.format_date_range_recent_week),
                recentWeek);
        dateRange.startDate = AppUtils.formatDate(System.currentTimeMillis() - TimeConstants.millisPerDay * 7L, YYYY_MM_DD);
        dateRange.endDate = AppUtils.formatDate(System.currentTimeMillis() - TimeConstants.millisPerDay, YYYY_MM_DD);
        dateRange.description = AppUtils.getStringRes(R.string.text_recent_week);
        dateRangeList.add(dateRange);

        // 最近30天
        dateRange = new DateRangeEntity();
        dateRange.id = 4;
        // As above, the range covers 30 days inclusive and ends yesterday.
        String recentMonthStart = AppUtils.formatDate(System.currentTimeMillis() - TimeConstants.millisPerDay * 30L, YYYY_MM_DD);
        String recentMonthEnd = AppUtils.formatDate(System.currentTimeMillis() - TimeConstants.millisPerDay, YYYY_MM_DD);
        String recentMonth = recentMonthStart + AppUtils.getStringRes(R.string.text_link_date_range) + recentMonthEnd;
        dateRange.dateRangeShowText = String.format(AppUtils.getStringRes(R.string.format_date_range_recent_month),
                recentMonth);
        dateRange.startDate = AppUtils.formatDate(System.currentTimeMillis() - TimeConstants.millisPerDay * 30L, YYYY_MM_DD);
        dateRange.endDate = AppUtils.formatDate(System.currentTimeMillis() - TimeConstants.millisPerDay, YYYY_MM_DD);
        dateRange.description = AppUtils.getStringRes(R.string.text_recent_month);
        dateRangeList.add(dateRange);

        return dateRangeList;
    }
}
