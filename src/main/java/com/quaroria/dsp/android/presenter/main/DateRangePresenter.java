/*
 * Loads the date range list from SelectDateRangeModel in one synchronous call and passes it
 * unchanged to the callback's onListLoaded. Nothing is filtered, so an empty list reaches the
 * callback as it is.
 */
package com.quaroria.dsp.android.presenter.main;

import com.quaroria.dsp.android.activity.main.callback.PlanListCallback;
import com.quaroria.dsp.android.entity.DateRangeEntity;
import com.quaroria.dsp.android.model.main.clientinfo.DateRangeSource;
import com.quaroria.dsp.android.base.BaseHelper;
import com.quaroria.dsp.android.model.main.SelectDateRangeModel;

import java.util.List;

public class DateRangePresenter extends BaseHelper{
    private DateRangeSource dateRangeSource;
    private PlanListCallback callback;
    public DateRangePresenter(PlanListCallback cb){
        callback = cb;
        dateRangeSource = new SelectDateRangeModel(this);
    }
    public void loadDateRanges(){
        List<DateRangeEntity> data = dateRangeSource.getDateRangeList();
        callback.onListLoaded(data);
    }
}
