/*
 * Presenter for the settings screen. It passes the client info from SettingsModel to the StatsView
 * and starts company and domain uploads after switching the view to its uploading state. Upload
 * outcomes come back through notifyStatus. It also decides whether the client switch is shown,
 * checks domain input, and logs out before sending the view to the login page.
 */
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
        // The switch appears only with two or more clients; a null, empty or one-client list hides
        // it.
        view.setClientSwitchVisible(clientList != null && clientList.size() > 1);
    }

    public void notifyStatus(boolean success, Map clientInfo) {
        view.showUploadResult(success, clientInfo);
    }

    public void loadClientInfo() {
        view.showClientInfo(settingsModel.getClientInfo());
    }

    public void callServicePhone(Context context) {
        settingsModel.callServicePhone(context);
    }

    public void logout() {
        logoutAll();
        view.showLogin();
    }

    public void updateCompany(String company) {
        // Uploading is shown before the upload is started.
        view.showUploading();
        settingsModel.uploadClientCompany(company);
    }

    public ClientBaseInfo getClientBaseInfo() {
        return ClientSettings.getClientBaseInfo();
    }

    public void updateDomain(String domain) {
        // Uploading is shown before the upload is started, as in updateCompany.
        view.showUploading();
        settingsModel.uploadClientDomain(domain);
    }

    public boolean isValidDomain(String text) {
        // Empty or null input counts as valid; any other text must pass AppUtils.isPlainText.
        return TextUtils.isEmpty(text) || AppUtils.isPlainText(text);
    }
}
