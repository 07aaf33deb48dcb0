/*
 * Backs the login page: it posts the username and password through HttpHelper, then turns the
 * reply's data object into a session map and a list of ClientLoginInfo records. It stores the
 * session and hands the list to LoginPresenter. The remembered username, password and remember
 * flag live in the user_settings preferences, while login state, credentials, session and client
 * table go through ClientSettings. A presenter must be given to the constructor before login is
 * called, since every reply path calls it; the no-argument constructor leaves it null.
 */
package com.quaroria.dsp.android.model.user;

import android.content.Context;
import android.text.TextUtils;

import com.quaroria.dsp.android.api.ApiUrls;
import com.quaroria.dsp.android.net.Request;
import com.quaroria.dsp.android.net.ResponseCallback;
import com.quaroria.dsp.android.net.http.HttpHelper;
import com.quaroria.dsp.android.mvp.presenter.LoginPresenter;
import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.util.ClientSettings;
import com.quaroria.dsp.android.util.LocationUtil;
import com.quaroria.dsp.android.util.PhoneUtils;
import com.quaroria.dsp.android.entity.ClientLoginInfo;
import com.quaroria.dsp.android.model.user.contract.LoginContract;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @ClassName: LoginModel
 * @Description: 该model层负责实现注册页面的登陆接口，及其登陆方法相关的接口，
 * 比如：登陆参数的获取，客户端列表的获取，及其是否单客户用户的判断；
 * 另外，注册相关的接口也在该类中实现。
 */
public class LoginModel implements LoginContract {
    LoginPresenter mLoginPresenter;
    public LoginModel(){};
    public LoginModel(LoginPresenter loginPresenter) {
        this.mLoginPresenter = loginPresenter;
    }

    /**
     * 保存登陆用户名和密码
     */
    public void saveLoginParameters(String username, String password) {
        ClientSettings.saveCredentials(username, password);
    }

    /**
     * 设置用户登陆状态
     */
    @Override
    public void setUserLoginState(boolean loginState) {
        ClientSettings.saveLoginState(loginState);
    }

    /**
     * 获取用户的登陆状态
     */
    @Override
    public boolean getUserLoginState() {
        return ClientSettings.isLoggedIn();
    }

    /**
     *
     * @Description: 判断登录用户是否只有一个客户
     * @return boolean
     */
    public boolean isSingleClient(List clientList) {
        // A null list counts as not single, and so do an empty list and a list of two or more;
        // only a size of exactly 1 returns true.
        if (null == clientList) return false;
        if (clientList.size() == 1)
            return true;
        else
            return false;

    }

    /**
     * 保存客户端列表
     */
    public void saveClientList(List clientList) {
        ClientSettings.saveClientLoginInfoList(clientList);
    }

    /**
     *
     * @Description: 拨打服务电话
     * @return void
     */
    @Override
    public void callServicePhone(Context context){
        PhoneUtils.dialPhone(context, "4001234567");
    }
    /**
     * 获取注册页面的账号名
     */
    @Override
    public String getLoginParameterUsername() {
        // Reads back what login last stored; an empty string is the default passed in when nothing
        // has been saved.
        return AppUtils.loadString("user_settings", "last_username", "");
    }
    /**
     * 获取注册页面的密码
     */
    @Override
    public String getLoginParameterPassword() {
        return AppUtils.loadString("user_settings", "remembered_password", "");
    }
    /**
     * 注册页面的密码记住状态
     */
    @Override
    public boolean getLoginParameterIsRememberPassword() {
        // Defaults to true, so before any save the flag reads as remembered.
        return AppUtils.loadBoolean("user_settings", "is_remember_password", true);
    }
    /**
     * 设置注册页面用户名
     */
    public void setLoginParameterUsername(String username) {
        AppUtils.saveString("user_settings", "last_username", username);
    }
    /**
     * 设置注册页面密码
     */
    public void setLoginParameterPassword(String password) {
        AppUtils.saveString("user_settings", "remembered_password", password);
    }
    /**
     * 设置注册页面记住密码状态
     */
    public void setLoginParameterIsRememberPassword(boolean isRememberPassword) {
        AppUtils.saveBoolean("user_settings", "is_remember_password", isRememberPassword);
    }
    /**
     * 注册页面用户登陆
     */
    public void login(final String username, final String password, final boolean isRememberPassword) {
        Map params = new HashMap();
        params.put("username", username);
        params.put("password", password);

        // Priority 1 puts the call on the single idle worker. RequestQueue.dispatchResponse then
        // expects a full envelope (code, errCode, message, status, data) and passes on a copy that
        // holds only data, which is what parseLoginInfo and parseClientList read.
        HttpHelper.request(ApiUrls.clientLoginUrl, 1, new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject resp, int errCode, String message, String status, Request req) {
                try {
                    // Both are parsed before anything is saved, so a malformed reply leaves the
                    // stored session untouched. The session is saved first, so it is already
                    // stored when onLoginSucceeded runs.
                    Map session = parseLoginInfo(resp);
                    List clientList = parseClientList(resp);
                    ClientSettings.saveSession(session);
                    mLoginPresenter.onLoginSucceeded(clientList, username, password);
                } catch (JSONException e) {
                    // Any missing or mistyped field inside data lands here and is reported as
                    // error code 3002 after onLoginFailed.
                    e.printStackTrace();
                    mLoginPresenter.onLoginFailed();
                    mLoginPresenter.handleErrorCode(3002);
                }
            }

            // A code 2 reply is handled exactly like full success.
            @Override
            public void onPartialSuccess(JSONObject resp, int errCode, String message,
                                         String status, Request req) {
                try {
                    Map session = parseLoginInfo(resp);
                    List clientList = parseClientList(resp);
                    ClientSettings.saveSession(session);
                    mLoginPresenter.onLoginSucceeded(clientList, username, password);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mLoginPresenter.onLoginFailed();
                    mLoginPresenter.handleErrorCode(3002);
                }
            }

            @Override
            public void onResultFailure(JSONObject resp, int errCode, String message,
                                        String status, Request req) {
                // Passes the server's errCode on; a reply that could not be fetched or parsed
                // arrives here with errCode 1002.
                mLoginPresenter.onLoginFailed();
                mLoginPresenter.handleErrorCode(errCode);
            }
        }, params, null);

        // This runs right after the request is queued, not in a callback, so the username and
        // remember flag are stored whether or not the login succeeds.
        setLoginParameterUsername(username);
        if (isRememberPassword) {
            setLoginParameterPassword(password);
        } else {
            // 清空密码
            setLoginParameterPassword("");
        }
        setLoginParameterIsRememberPassword(isRememberPassword);
    }
    /**
     * 解析客户端列表
     */
    public List parseClientList(JSONObject resp) throws JSONException {

        // Returns an empty list when data or cids is absent; one bad entry throws and discards the
        // whole list.
        List cInList = new ArrayList<>();
        if (resp.has("data")) {
            JSONObject cN = resp.getJSONObject("data");

            if (cN.has("cids")) {
                JSONArray cA = cN.getJSONArray("cids");

                int l = cA.length();
                for (int i = 0; i < l; i++) {
                    ClientLoginInfo cI = new ClientLoginInfo();
                    JSONObject c = cA.getJSONObject(i);

                    cI.cid = c.getInt("cid");
                    cI.cname = c.getString("cname");
                    // licEffect arrives as a JSON boolean and is stored as 1 for true and 0 for
                    // false.
                    cI.licEffect = (c.getBoolean("licEffect") ? 1 : 0);
                    cI.pid = c.getInt("pid");
                    cI.roleId = c.getInt("roleId");
                    cI.autopause = c.getInt("autopause");
                    cI.certStatus = c.getInt("certStatus");
                    cI.certStatusText = c.getString("certStatusText");
                    cI.dailyBudget = c.getDouble("dailyBudget");
                    cInList.add(cI);
                }
            }
        }

        return cInList;
    }

    /**
     * Builds the session map with id as a decimal string, plus token and username; without a data
     * key the map is empty.
     */
    public Map parseLoginInfo(JSONObject resp) throws JSONException {
        Map session = new HashMap();
        if (resp.has("data")) {
            JSONObject loginInfo = resp.getJSONObject("data");

            session.put("id", loginInfo.getLong("id") + "");
            session.put("token", loginInfo.getString("token"));
            session.put("username", loginInfo.getString("username"));
        }
        return session;
    }

    /**
     *
     * @Description: TODO(获取登陆用户登陆信息)
     *
     * @return Map
     */
    public Map getUserLoginInfo(){
        return ClientSettings.getSession();
    }

    /**
     *
     * @Description: TODO(清除客户端列表)
     *
     * @return void
     */
    public void deleteClientList(){
        ClientSettings.clearClientTable();
    }

    /**
     * 注册方法
     */
    @Override
    public void registerAccount(Context context) {
        String registerUrl;
        // With a known address, the register URL gets a geo parameter holding it URL-encoded as
        // UTF-8. An empty or null address, or an encoding failure, falls back to the bare register
        // URL.
        if (TextUtils.isEmpty(LocationUtil.getAddress())) {
            registerUrl = ApiUrls.registerPageUrl;
        } else {
            try {
                registerUrl = ApiUrls.registerPageUrl + "geo=" +
                        URLEncoder.encode(LocationUtil.getAddress(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                registerUrl = ApiUrls.registerPageUrl;
            }

        }
        AppUtils.openUrl(context, registerUrl);
    }
}
