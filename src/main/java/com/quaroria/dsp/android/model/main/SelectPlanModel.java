/*
 * Supplies the plan picker by returning TargetAdModel's static planList itself rather than a copy,
 * so it holds whatever that list holds at the moment of the call.
 */
package com.quaroria.dsp.android.model.main;

import com.quaroria.dsp.android.model.advert.TargetAdModel;
import com.quaroria.dsp.android.model.main.clientinfo.PlanListSource;
import com.quaroria.dsp.android.presenter.main.PlanPresenter;

import java.util.List;

public class SelectPlanModel implements PlanListSource {

    public SelectPlanModel() {
    }

    private PlanPresenter selectPlanPresenter;

    public SelectPlanModel(PlanPresenter selectPlanPresenter) {
        this.selectPlanPresenter = selectPlanPresenter;
    }

    @Override
    public List getPlanList() {
        return TargetAdModel.planList;
    }
}
