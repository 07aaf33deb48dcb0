package com.quaroria.dsp.android.activity.main.callback;

import java.util.Map;

/**
 * Settings screen callbacks. Client info arrives as a raw Map. showUploadResult also reports success.
 */
public interface StatsView {
    public void showLogin();

    public void showClientInfo(Map clientInfo);

    public void setClientSwitchVisible(boolean visible);

    public void showUploadResult(boolean success, Map clientInfo);

    public void showUploading();
}
