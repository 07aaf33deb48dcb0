package com.quaroria.dsp.android.presenter.main;

import android.content.Context;
import android.text.TextUtils;

import com.quaroria.dsp.android.activity.main.callback.StatsView;
import com.quaroria.dsp.android.model.main.contract.SettingsSource;
import com.quaroria.dsp.android.base.BaseHelper;
import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.util.ClientSettings;
import com.quaroria.dsp.android.entity.ClientBaseInfo;
import com.quaroria.dsp.android.model.main.SettingsModel;

import java.util.List;
import java.util.Map;

public class SettingsPresenter extends BaseHelper {
    private StatsView view;
    private SettingsSource settingsModel;

    public SettingsPresenter(StatsView view) {
        this.view = view;
        this.settingsModel = new SettingsModel(this);
    }

    public void updateMultiClientState(List clientList) {
        // This is true only for more than one client. A null list, an empty list or a single
        // client turns it off.
        view.setRefreshing(clientList != null && clientList.size() > 1);
    }

    public void notifyStatus(boolean hideMessage, Map proxyPlatformStatistics) {
        view.showStatsResult(hideMessage, proxyPlatformStatistics);
    }

    public void loadClientInfo() {
        view.showStats(settingsModel.getClientInfo());
    }

    public void callServicePhone(Context context) {
        settingsModel.callServicePhone(context);
    }

    public void refresh() {
        logoutAll();
        view.showLoading();
    }

    public void updateCompany(String company) {
        // Loading is hidden before the upload is started.
        view.hideLoading();
        settingsModel.uploadClientCompany(company);
    }

    public ClientBaseInfo getClientBaseInfo() {
        return ClientSettings.getClientBaseInfo();
    }

    public void updateDomain(String domain) {
        // Loading is hidden before the upload is started, as in updateCompany.
        view.hideLoading();
        settingsModel.uploadClientDomain(domain);
    }

    public boolean isValidDomain(String text) {
        // Empty text is accepted, so the domain may be cleared. Any other text must pass
        // AppUtils.isPlainText.
        return TextUtils.isEmpty(text) || AppUtils.isPlainText(text);
    }
}
