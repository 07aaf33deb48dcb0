/*
 * Callbacks for a login flow: a result with its client list and credentials, a restored saved
 * login, start, and failure.
 */
package com.quaroria.dsp.android.activity.user.login;

import java.util.List;

public interface LoginResultView {
    void showResult(boolean singleClient,List clients,String username,String password);

    void showSavedLogin(String username,String password,boolean rememberPassword);

    void onStart();

    void onLoginFailed();
}
