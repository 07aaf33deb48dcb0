package com.quaroria.dsp.android.presenter.main;

import com.quaroria.dsp.android.activity.main.PresenterAdapter;
import com.quaroria.dsp.android.activity.main.callback.InputCallback;
import com.quaroria.dsp.android.model.main.clientinfo.VersionSource;
import com.quaroria.dsp.android.base.BaseHelper;

public class ClientInfoPresenter extends BaseHelper{
    private VersionSource versionSource;
    private InputCallback callback;

    public ClientInfoPresenter(InputCallback callback){
        this.versionSource = new PresenterAdapter(this);
        this.callback = callback;
    }

    public String getVersionName() {
        return versionSource.getVersionName();
    }

    public String getVersionUrl() {
        return versionSource.getVersionUrl();
    }

    /**
     * Both values are read before either callback runs. The version name goes to showVersionName
     * and the version URL goes to showVersionUrl.
     */
    public void updateView() {
        String versionUrl = getVersionUrl();
        String versionName = getVersionName();
        callback.showVersionName(versionName);
        callback.showVersionUrl(versionUrl);
    }
}
