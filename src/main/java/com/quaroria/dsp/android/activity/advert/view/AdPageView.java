package com.quaroria.dsp.android.activity.advert.view;

import java.util.List;

/**
 * Display hooks for the ad edit form: save and plan-list progress, the loaded plans and the result.
 */
public interface AdPageView {
    public void showSaveProgress();
    public void onPlansLoaded(List plans);
    public void finishWithResult(boolean success);
    public void showPlanListProgress();
    public void hideSaveProgress(boolean success);
    public void hidePlanListProgress();

}
