package com.quaroria.dsp.android.activity.user.login;

import com.quaroria.dsp.android.entity.ClientLoginInfo;

import java.util.List;

/**
 * Callbacks the client-list flow sends to its screen, from the logout prompt through success or error.
 */
public interface LoginView {
    void confirmLogout();

    void onLoginFinished();

    void showAccounts(List mAccountList);

    void showError(String text, boolean seg);

    void onLoginSuccess(ClientLoginInfo info);
}
