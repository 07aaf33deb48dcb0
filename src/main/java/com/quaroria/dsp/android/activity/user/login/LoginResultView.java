package com.quaroria.dsp.android.activity.user.login;

import java.util.List;

/**
 * Receives the outcome of a login attempt, with the account list and the credentials used.
 */
public interface LoginResultView {
    void showResult(boolean success,List mAccountList,String account,String password);

    void showMessage(String message,String title,boolean seg);

    void onStart();

    void onLoginFailed();
}
