/*
 * Callbacks through which MainPresenter, built with MainActivityAdapter, reports to the main
 * screen. They cover paired start and stop calls for the base-info and plan loads, and results for
 * base info, plan with date range, domain and new versions. They also cover app exit and the end
 * of a pull-to-refresh.
 */
package com.quaroria.dsp.android.activity.main.callback;

import com.quaroria.dsp.android.entity.ClientBaseInfo;
import com.quaroria.dsp.android.entity.ClientPlanInfo;
import com.quaroria.dsp.android.entity.DateRangeEntity;
import com.quaroria.dsp.android.entity.Version;

public interface MainView {
    public void startLoadBaseInfo();

    public void showBaseInfo(ClientBaseInfo clientBaseInfo);

    public void showPlanAndDateRange(ClientPlanInfo clientPlanInfo, DateRangeEntity dateRangeEntity);

    public void showVersionUpdate(Version version);

    public void exitOrMinimize(boolean moveToBack);

    public void showDomain(boolean success, String domain);

    public void stopLoadBaseInfo();

    public void startLoadPlanInfo();

    public void stopLoadPlanInfo();

    /**
     * Has no matching stop method; in MainActivityAdapter the loading it starts is ended by
     * showDomain.
     */
    public void startUploadDomain();

    public void finishRefresh();
}
