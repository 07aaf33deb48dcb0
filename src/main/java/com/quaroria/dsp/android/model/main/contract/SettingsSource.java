package com.quaroria.dsp.android.model.main.contract;

import com.quaroria.dsp.android.model.main.clientinfo.ClientInfoSource;

/**
 * Data and actions of the settings screen; the members are those of ClientInfoSource.
 */
public interface SettingsSource extends ClientInfoSource {
}
