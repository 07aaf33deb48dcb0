/*
 * Supplies version details through the VersionSource interface. The name is the installed app
 * version formatted into the version_unit string resource, and the URL is the google_play_url
 * string resource.
 */
package com.quaroria.dsp.android.activity.main;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.model.main.clientinfo.VersionSource;
import com.quaroria.dsp.android.presenter.main.ClientInfoPresenter;
import com.quaroria.dsp.android.util.AppUtils;

public class PresenterAdapter implements VersionSource {
    private ClientInfoPresenter service;

    public PresenterAdapter(ClientInfoPresenter service) {
        this.service = service;
    }

    @Override
    public String getVersionName() {
        // Reads the version from the application context held by BaseActivity, so no activity
        // reference is needed here.
        return String.format(AppUtils.getStringRes(R.string.version_unit),
                AppUtils.getVersionName(BaseActivity.getAppContext()));
    }

    @Override
    public String getVersionUrl() {
        return AppUtils.getStringRes(R.string.google_play_url);
    }
}
