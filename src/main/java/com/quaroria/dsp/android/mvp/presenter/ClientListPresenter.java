/*
 * Handles the step after a login that returned client accounts. It reads the stored client list
 * and logs straight into the client when there is exactly one; otherwise it hands the list to the
 * LoginView so the user can pick. Logging into a client depends on its licence flag. An effective
 * licence saves the client, marks the user as logged in and reports success. Any other value sends
 * the view a purchase URL built from the account, password and client id. The view and login model
 * are set only by the constructor that takes a view.
 */
package com.quaroria.dsp.android.mvp.presenter;

import com.quaroria.dsp.android.activity.user.login.LoginView;
import com.quaroria.dsp.android.model.user.contract.ClientListContract;
import com.quaroria.dsp.android.model.user.contract.LoginContract;
import com.quaroria.dsp.android.base.BaseHelper;
import com.quaroria.dsp.android.util.ClientSettings;
import com.quaroria.dsp.android.entity.ClientLoginInfo;
import com.quaroria.dsp.android.model.user.ClientListModel;
import com.quaroria.dsp.android.model.user.LoginModel;

import java.util.List;

public class ClientListPresenter extends BaseHelper {
    private ClientListContract clientListModel;
    private LoginView view;
    private LoginContract loginModel;

    public ClientListPresenter() {
        this.clientListModel = new ClientListModel(this);
    }

    public ClientListPresenter(LoginView view) {
        this.view = view;
        this.clientListModel = new ClientListModel(this);
        this.loginModel = new LoginModel();
    }

    public void loginWithClient(ClientLoginInfo client, String accountId, String password, boolean singleClient) {
        // Only a licEffect of exactly 1 counts as effective; 0 or any other value takes the
        // purchase path below.
        if (client.licEffect == 1) {
            clientListModel.saveLoginedClientInfo(client);
            loginModel.setUserLoginState(true);
            view.onLoginSuccess(client);
            return;
        }
        // The licence is not effective: offer the purchase page instead
        String mobileRegisterUrl = clientListModel.getMobilePurchaseUrl(accountId, password, client.cid);
        view.showError(mobileRegisterUrl, singleClient);
        view.onLoginFinished();
    }

    public void checkAccounts(String accountId, final String password) {

        // get the client list from the local database
        List<ClientLoginInfo> clientList = clientListModel.getClientListFromDB();
        // Zero clients and several clients both go to the account list, so an empty list is shown
        // rather than logged into.
        if (clientList.size() == 1) {   // User has only one account
            loginWithClient(clientList.get(0), accountId, password, true);
        } else {
            view.showAccounts(clientList);
        }
    }

    public void goBack(boolean fromLogin) {
        if (fromLogin) {
            view.confirmLogout();
        } else {
            view.onLoginFinished();
        }
    }

    public List getClientList() {
        return clientListModel.getClientListFromDB();
    }

    public void clearClients() {
        ClientSettings.clearClientTable();
    }

    public String[] getCredentials() {
        return ClientSettings.getCredentials();
    }

    public void logout() {
        logoutAll();
    }
}
