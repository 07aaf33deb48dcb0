/*
 * Backs the main screen: it fetches the latest app version, the client's profile and plan
 * statistics, and uploads the client's domain, each through HttpHelper.request with an anonymous
 * ResponseCallback. Each callback parses the JSON and hands the result to mMainPresenter, so the
 * request methods need the presenter given to the constructor. Most callbacks treat success and
 * partial success alike, while a result failure reports false and passes errCode to
 * handleErrorCode. The client id comes from ClientSettings, which also stores the profile and the
 * domain after the server accepts them.
 */
package com.quaroria.dsp.android.model.main;

import android.text.TextUtils;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.api.ApiUrls;
import com.quaroria.dsp.android.entity.ClientBaseInfo;
import com.quaroria.dsp.android.entity.ClientLoginInfo;
import com.quaroria.dsp.android.entity.ClientPlanInfo;
import com.quaroria.dsp.android.entity.DateRangeEntity;
import com.quaroria.dsp.android.entity.Version;
import com.quaroria.dsp.android.model.main.clientinfo.MainDataSource;
import com.quaroria.dsp.android.net.Request;
import com.quaroria.dsp.android.net.ResponseCallback;
import com.quaroria.dsp.android.net.http.HttpHelper;
import com.quaroria.dsp.android.presenter.main.MainPresenter;
import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.util.ClientSettings;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainModel implements MainDataSource {

    /**
     * Receives the results of requests; it stays null with the no-argument constructor, so the
     * request methods need the other constructor.
     */
    MainPresenter mMainPresenter;

    public MainModel() {
    }

    public MainModel(MainPresenter mainPresenter) {
        mMainPresenter = mainPresenter;
    }

    /**
     * 解析APP版本信息
     *
     * @param jsonObject 原始的Json对象
     */
    final Version parseVersionInfo(JSONObject jsonObject) throws JSONException {
        Version version = new Version();
        JSONObject data = jsonObject.getJSONObject("data");
        version.versionCode = data.getInt("versionCode");
        version.versionName = data.getString("versionName");
        version.downloadPath = data.getString("path");
        version.fileName = data.getString("filename");
        version.fileSize = data.getInt("size");
        return version;
    }

    /**
     * Reads the stored base info, replaces only its domain and writes it back, so the other stored
     * fields are kept.
     */
    final void saveClientDomain(String domain) {
        ClientBaseInfo clientInfo = ClientSettings.getClientBaseInfo();
        clientInfo.domain = domain;
        ClientSettings.saveClientBaseInfo(clientInfo);
    }

    @Override
    public void checkNewVersion() {
        // Success and partial success both parse the version and pass it on; result failures and
        // parse errors never reach the presenter, so the check then yields nothing.
        HttpHelper.request(ApiUrls.latestClientUrl, 0,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject json, int errCode, String message, String status, Request request) {
                        try {
                            Version version = parseVersionInfo(json);
                            mMainPresenter.checkVersionUpdate(version);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResultFailure(JSONObject json, int errCode, String message, String status, Request request) {

                    }

                    @Override
                    public void onPartialSuccess(JSONObject json, int errCode, String message, String status, Request request) {
                        try {
                            Version version = parseVersionInfo(json);
                            mMainPresenter.checkVersionUpdate(version);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, null, null);
    }

    @Override
    public void editClientDomain(String domain) {
        Map<String, Object> params = new HashMap<>();
        params.put("cid", ClientSettings.getClientLoginInfo().cid + "");
        // A null domain is sent and saved as an empty string; domainStr is final so the callbacks
        // can use it.
        final String domainStr = (domain == null ? "" : domain);

        // Builds a one-element array whose domainIndex counts from "1" while the slot counts from
        // 0; for domain d the field becomes [{"domainIndex":"1","domain":"d"}].
        JSONArray jsonArray = new JSONArray();
        final int SIZE = 1;
        try {
            for (int i = 1; i <= SIZE; i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("domainIndex", i + "");
                jsonObject.put("domain", domainStr);
                jsonArray.put(i - 1, jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mMainPresenter.onDomainUploaded(false, null);
        }
        params.put("domain", jsonArray);

        // Sends the cid and the domain array to the set-info endpoint.
        HttpHelper.request(ApiUrls.setInfoUrl,
                1,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject json, int errCode, String message, String status, Request request) {
                        // The domain is stored locally only after the server reports success or
                        // partial success, which keeps the saved copy in step with the server.
                        saveClientDomain(domainStr);
                        mMainPresenter.onDomainUploaded(true, domainStr);
                    }

                    @Override
                    public void onResultFailure(JSONObject json, int errCode, String message, String status, Request request) {
                        // Reports failure with an empty domain, then lets the presenter act on the
                        // server's error code.
                        mMainPresenter.onDomainUploaded(false, "");
                        mMainPresenter.handleErrorCode(errCode);
                    }

                    @Override
                    public void onPartialSuccess(JSONObject json, int errCode, String message, String status, Request request) {
                        saveClientDomain(domainStr);
                        mMainPresenter.onDomainUploaded(true, domainStr);
                    }
                }, params, null);
    }

    @Override
    public String[] getCertStatusTexts() {
        // A certStatus of 0 or 9 counts as qualified; any other value selects the not-qualified
        // text.
        boolean qualified = (
                getClientLoginInfo().certStatus == 0
                ||
                getClientLoginInfo().certStatus == 9);
        String qualifiedText = qualified ?
                AppUtils.getStringRes(R.string.text_client_qualification_qualified)
                : AppUtils.getStringRes(R.string.text_client_qualification_not);
        // Returns four strings in a fixed order: the label, the status text, the formatted
        // qualifications line and the payments line; callers read them by position.
        return new String[]{
                AppUtils.getStringRes(R.string.text_client_qualification_name),
                qualifiedText,
                String.format(AppUtils.getStringRes(R.string.format_client_qualified),
                        AppUtils.getStringRes(R.string.text_client_qualifications)),
                AppUtils.getStringRes(R.string.text_client_qualified_to_receive_payments)
        };
    }

    @Override
    public void getClientInfoFromServer() {
        Map<String, Object> params = new HashMap<>();
        // The client id is read from the stored login info and sent as a string.
        params.put("cid", ClientSettings.getClientLoginInfo().cid + "");
        HttpHelper.request(ApiUrls.getInfoUrl,
                0,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject json, int errCode, String message, String status, Request request) {
                        try {
                            // Full success saves the parsed info to ClientSettings before telling
                            // the presenter, so later reads from ClientSettings see the new
                            // values.
                            ClientBaseInfo clientBaseInfo = ClientBaseInfo.parseInfoJson(json);
                            ClientSettings.saveClientBaseInfo(clientBaseInfo);
                            mMainPresenter.onClientInfoLoaded(true, clientBaseInfo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mMainPresenter.onClientInfoLoaded(false, null);
                        }
                    }

                    @Override
                    public void onResultFailure(JSONObject json, int errCode, String message, String status, Request request) {
                        mMainPresenter.onClientInfoLoaded(false, null);
                        mMainPresenter.handleErrorCode(errCode);
                    }

                    @Override
                    public void onPartialSuccess(JSONObject json, int errCode, String message, String status, Request request) {
                        try {
                            // Partial success reports the parsed info without saving it to
                            // ClientSettings.
                            ClientBaseInfo clientBaseInfo = ClientBaseInfo.parseInfoJson(json);
                            mMainPresenter.onClientInfoLoaded(true, clientBaseInfo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mMainPresenter.onClientInfoLoaded(false, null);
                        }
                    }
                }, params, null);
    }

    @Override
    public ClientLoginInfo getClientLoginInfo() {
        return ClientSettings.getClientLoginInfo();
    }

    @Override
    public void getPlanInfoFromServer(DateRangeEntity dateRange) {
        // The range is captured so every callback hands the same object back, which lets the
        // presenter tie each result to the range it asked for; dateRange must not be null.
        final DateRangeEntity entity = dateRange;
        String cid = getClientLoginInfo().cid + "";

        final String startDate = entity.startDate;
        final String endDate = entity.endDate;

        Map<String, Object> params = new HashMap<>();
        params.put("cid", cid);
        // TextUtils.isEmpty is true for both null and "", so an empty start or end is left out of
        // the request rather than sent blank.
        if (!TextUtils.isEmpty(startDate)) {
            params.put("start", startDate);
        }
        if (!TextUtils.isEmpty(endDate)) {
            params.put("end", endDate);
        }
        HttpHelper.request(ApiUrls.getStatUrl,
                0,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject json, int errCode, String message, String status, Request request) {
                        try {
                            // ClientPlanInfo.parseInfoJson turns the response into statistics; a
                            // parse error is reported as a failure with the same range.
                            ClientPlanInfo clientPlanInfo = ClientPlanInfo.parseInfoJson(json);
                            mMainPresenter.onPlanInfoLoaded(true, clientPlanInfo, entity);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mMainPresenter.onPlanInfoLoaded(false, null, entity);
                        }
                    }

                    @Override
                    public void onResultFailure(JSONObject json, int errCode, String message, String status, Request request) {
                        // A failure still echoes the range back, then forwards errCode.
                        mMainPresenter.onPlanInfoLoaded(false, null, entity);
                        mMainPresenter.handleErrorCode(errCode);
                    }

                    @Override
                    public void onPartialSuccess(JSONObject json, int errCode, String message, String status, Request request) {
                        try {
                            ClientPlanInfo clientPlanInfo = ClientPlanInfo.parseInfoJson(json);
                            mMainPresenter.onPlanInfoLoaded(true, clientPlanInfo, entity);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mMainPresenter.onPlanInfoLoaded(false, null, entity);
                        }
                    }
                }, params, null);
    }
}
