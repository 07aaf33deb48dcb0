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

    public String getCompanyName() {
        return versionSource.getVersionName();
    }

    public String getDomain() {
        return versionSource.getVersionUrl();
    }

    /**
     * Both values are read before either callback runs. The company name goes to onSubmit and the
     * domain goes to onInputChanged.
     */
    public void updateView() {
        String domain = getDomain();
        String company = getCompanyName();
        callback.onSubmit(company);
        callback.onInputChanged(domain);
    }
}
