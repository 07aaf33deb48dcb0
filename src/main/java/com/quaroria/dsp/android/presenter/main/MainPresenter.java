/*
 * Presenter for the main screen. It starts loading the client base info and plan info from the
 * server, gets each result back from MainModel through onClientInfoLoaded and onPlanInfoLoaded,
 * and tells the MainView to finish its refresh once both have arrived. It also formats amounts,
 * shows the client domain with a click-to-edit prompt when none is set, offers version updates,
 * and turns two quick back presses into an exit. The view and mainModel fields are package-visible
 * so DomainEditDialog can reach them.
 */
package com.quaroria.dsp.android.presenter.main;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.activity.main.BaseActivity;
import com.quaroria.dsp.android.activity.main.callback.MainView;
import com.quaroria.dsp.android.model.main.clientinfo.DateRangeSource;
import com.quaroria.dsp.android.model.main.clientinfo.MainDataSource;
import com.quaroria.dsp.android.base.BaseHelper;
import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.util.ClientSettings;
import com.quaroria.dsp.android.util.LocationUtil;
import com.quaroria.dsp.android.entity.ClientBaseInfo;
import com.quaroria.dsp.android.entity.ClientLoginInfo;
import com.quaroria.dsp.android.entity.ClientPlanInfo;
import com.quaroria.dsp.android.entity.DateRangeEntity;
import com.quaroria.dsp.android.entity.Version;
import com.quaroria.dsp.android.model.main.MainModel;
import com.quaroria.dsp.android.model.main.SelectDateRangeModel;

import java.util.List;

public class MainPresenter extends BaseHelper {
    MainView view;
    MainDataSource mainModel;

    private long lastBackPressTime = 0;
    /**
     * Slot 0 tracks the base info and slot 1 the plan info; loadClientInfo and loadPlanInfo clear
     * their slot and the matching callback sets it.
     */
    private boolean[] dataReady = new boolean[2];

    private DateRangeSource dateRangeModel;

    // Refreshing finishes once both the base info and the plan info are loaded
    private void setLoadReady(int pos, boolean val) {
        // Locking the array makes the write and the both-ready check one step when the two results
        // arrive on different threads.
        synchronized (dataReady) {
            dataReady[pos] = val;
            if (dataReady[0] && dataReady[1]) {
                view.finishRefresh();
            }
        }
    }

    public MainPresenter(MainView view) {
        this.view = view;
        this.mainModel = new MainModel(this);
        this.dateRangeModel = new SelectDateRangeModel();
    }

    public String formatAmount(double amount) {
        // An amount of exactly 0 shows the not-available text; any other amount is formatted with
        // 2 decimal places.
        if (0 == amount) {
            return AppUtils.getStringRes(R.string.not_available);
        }
        return AppUtils.formatDouble(amount, 2);
    }

    public void bindDomain(TextView textView, Activity activity) {
        ClientBaseInfo info = ClientSettings.getClientBaseInfo();
        bindDomainText(textView, info.domain, activity);
    }

    public void bindDomainText(TextView textView, String text, Activity activity) {
        // The literal text "null" counts as no domain, like null or empty. A set domain is shown
        // with its click handler removed. An unset one shows a prompt that opens the edit dialog.
        if (!TextUtils.isEmpty(text) && !text.equals("null")) {
            textView.setText(text);
            textView.setOnClickListener(null);
        } else {
            textView.setText(AppUtils.getStringRes(R.string.set_domain_not_set));
            textView.setOnClickListener(new DomainClickListener(this, activity));
        }
    }

    public void loadPlanInfo(DateRangeEntity range) {
        view.startLoadPlanInfo();
        setLoadReady(1, false);
        mainModel.getPlanInfoFromServer(range);
    }

    public void checkVersionUpdate(final Version info) {
        int versionCode = AppUtils.getVersionCode(BaseActivity.getAppContext());
        // The update is offered only when the server's version code is strictly higher than the
        // installed one; equal codes show nothing.
        if (versionCode < info.versionCode) {
            view.showVersionUpdate(info);
        }
    }

    public void onClientInfoLoaded(boolean success, ClientBaseInfo baseInfo) {
        view.stopLoadBaseInfo();
        setLoadReady(0, true);
        if (success) {
            view.showBaseInfo(baseInfo);
        }
    }

    public void onPlanInfoLoaded(boolean success, ClientPlanInfo info, DateRangeEntity range) {
        view.stopLoadPlanInfo();
        // The plan flag is set whatever success is, so the refresh can finish when there is no
        // plan to show.
        setLoadReady(1, true);
        if (success) {
            view.showPlanAndDateRange(info, range);
        }
    }

    public void onDomainUploaded(boolean success, String domain) {
        view.showDomain(success, domain);
    }

    // A second back press within 3 seconds exits
    public void handleBackPressed() {
        // lastBackPressTime starts at 0, so the first press always shows the prompt. A press at
        // 10,000 ms followed by one at 12,500 ms exits. A follow-up at 13,000 ms shows the prompt
        // again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime < 3000) {
            lastBackPressTime = 0;
            view.exitOrMinimize(true);
        } else {
            showToast(AppUtils.getStringRes(R.string.on_backpressed_prompt));
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    public ClientLoginInfo getClientLoginInfo() {
        return mainModel.getClientLoginInfo();
    }

    public void loadClientInfo() {
        view.startLoadBaseInfo();
        setLoadReady(0, false);
        mainModel.getClientInfoFromServer();
    }

    public DateRangeEntity getFirstDateRange(){
        List<DateRangeEntity> dateRanges = dateRangeModel.getDateRangeList();
        // An empty date range list gives null rather than an exception.
        if(dateRanges.size() > 0){
            return dateRanges.get(0);
        }
        return null;
    }

    public double getDailyBudget() {
        ClientBaseInfo clientInfo = ClientSettings.getClientBaseInfo();
        return clientInfo.dailyBudget;
    }

    public String[] getCertStatusTexts() {
       return mainModel.getCertStatusTexts();
    }

    /**
     * This only asks for a new location and new POIs.
     */
    public void requestLocation() {
        LocationUtil.requestLocation();
        LocationUtil.requestPoi();
    }

    public void checkNewVersion() {
        mainModel.checkNewVersion();
    }
}
