/*
 * Runs the account login. It clears the stored client table, asks LoginModel to log in, and gets
 * the outcome back through onLoginSucceeded or onLoginFailed, since the model is built with this
 * presenter. On success the client list and credentials are stored before the LoginResultView is
 * told the result, so anything the view starts next can read them. It also reads back the saved
 * login parameters for the login form and reads or resets the logged-in flag.
 */
package com.quaroria.dsp.android.mvp.presenter;

import android.content.Context;

import com.quaroria.dsp.android.activity.user.login.LoginResultView;
import com.quaroria.dsp.android.model.user.contract.LoginContract;
import com.quaroria.dsp.android.base.BaseHelper;
import com.quaroria.dsp.android.util.ClientSettings;
import com.quaroria.dsp.android.model.user.LoginModel;

import java.util.List;

public class LoginPresenter extends BaseHelper {
    private LoginResultView view;
    private LoginContract loginModel;

    public LoginPresenter(LoginResultView view) {
        this.view = view;
        this.loginModel = new LoginModel(this);
    }

    public void login(String accountId, String password, boolean rememberPassword) {
        // The table is cleared first, so the list saved in onLoginSucceeded holds only this
        // login's clients.
        ClientSettings.clearClientTable();
        loginModel.login(accountId, password, rememberPassword);
    }

    public void onLoginSucceeded(List clientList, String accountId, String password) {
        // Whether there is a single client is worked out before the list is saved, from the list
        // as the server returned it.
        boolean singleClient = loginModel.isSingleClient(clientList);
        loginModel.saveClientList(clientList);
        loginModel.saveLoginParameters(accountId, password);
        view.showResult(singleClient, clientList, accountId, password);
    }

    public void onLoginFailed() {
        view.onLoginFailed();
    }

    public void resetLogin() {
        view.onStart();
        // Resetting marks the user as logged out, so isLoggedIn returns false until a client login
        // sets the flag again.
        loginModel.setUserLoginState(false);
    }

    public void callServicePhone(Context mContext) {
        loginModel.callServicePhone(mContext);
    }

    public void registerAccount(Context mContext) {
        loginModel.registerAccount(mContext);
    }

    public boolean isLoggedIn() {
        return loginModel.getUserLoginState();
    }

    public void restoreLoginInfo() {
        // These come from the login parameters saved by LoginModel.login.
        String accountId = loginModel.getLoginParameterUsername();
        String password = loginModel.getLoginParameterPassword();
        boolean isRememberPassword = loginModel.getLoginParameterIsRememberPassword();

        // Show the saved login information on the login page
        view.showSavedLogin(accountId, password, isRememberPassword);
    }
}
