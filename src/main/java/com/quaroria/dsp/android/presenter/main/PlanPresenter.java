/*
 * Loads the plan list from SelectPlanModel, which is built with this presenter, in one synchronous
 * call. It hands the list untouched to the callback's onListUpdated.
 */
package com.quaroria.dsp.android.presenter.main;

import com.quaroria.dsp.android.activity.main.callback.DateRangeListCallback;
import com.quaroria.dsp.android.model.main.clientinfo.PlanListSource;
import com.quaroria.dsp.android.base.BaseHelper;
import com.quaroria.dsp.android.model.main.SelectPlanModel;

import java.util.List;

public class PlanPresenter extends BaseHelper{
    private PlanListSource planListSource;
    private DateRangeListCallback callback;

    public PlanPresenter(DateRangeListCallback cb){
        callback = cb;
        planListSource = new SelectPlanModel(this);
    }

    public void loadPlans(){
        List data = planListSource.getPlanList();
        callback.onListUpdated(data);
    }
}
