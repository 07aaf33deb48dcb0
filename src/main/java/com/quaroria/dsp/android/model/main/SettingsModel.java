/*
 * Backs the settings screen: it builds the labelled profile texts shown to the user, dials the
 * service line, and uploads the company name or the domain. Uploads go through HttpHelper.request
 * to the set-info endpoint. On success or partial success the value is written into the stored
 * ClientBaseInfo and a newly built info map goes to settingsPresenter, while a result failure
 * reports false and forwards errCode. The base info and login info stored in ClientSettings are
 * the state these methods share.
 */
package com.quaroria.dsp.android.model.main;

import android.content.Context;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.api.ApiUrls;
import com.quaroria.dsp.android.entity.ClientBaseInfo;
import com.quaroria.dsp.android.entity.ClientLoginInfo;
import com.quaroria.dsp.android.model.main.contract.SettingsSource;
import com.quaroria.dsp.android.net.Request;
import com.quaroria.dsp.android.net.ResponseCallback;
import com.quaroria.dsp.android.net.http.HttpHelper;
import com.quaroria.dsp.android.presenter.main.SettingsPresenter;
import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.util.ClientSettings;
import com.quaroria.dsp.android.util.PhoneUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsModel implements SettingsSource {
    /**
     * Receives the outcome of each upload and supplies emptyToBlank to getClientInfo, so
     * getClientInfo and the uploads need the presenter constructor.
     */
    SettingsPresenter settingsPresenter;

    public SettingsModel() {
    }

    public SettingsModel(SettingsPresenter settingsPresenter) {
        this.settingsPresenter = settingsPresenter;
    }

    /**
     * Reads the stored base info, changes only company and writes it back, so the other fields are
     * kept.
     */
    final void saveClientCompany(String company) {
        ClientBaseInfo clientInfo = ClientSettings.getClientBaseInfo();
        clientInfo.company = company;
        ClientSettings.saveClientBaseInfo(clientInfo);
    }

    final void saveClientDomain(String domain) {
        ClientBaseInfo clientInfo = ClientSettings.getClientBaseInfo();
        clientInfo.domain = domain;
        ClientSettings.saveClientBaseInfo(clientInfo);
    }

    @Override
    public void callServicePhone(Context context) {
        // Dials a fixed number through PhoneUtils, using the given context.
        PhoneUtils.dialPhone(context, "4000000000");
    }

    @Override
    public Map getClientInfo() {
        // The keys are fixed tag strings; each value fills a format resource, and company and
        // domain go through emptyToBlank first.
        Map<String, String> infoMap = new HashMap<>();
        ClientBaseInfo clientInfo = ClientSettings.getClientBaseInfo();
        infoMap.put("tag_info_company_name", String.format(AppUtils.getStringRes(R.string.format_info_company_name),
                settingsPresenter.emptyToBlank(clientInfo.company)));
        infoMap.put("tag_info_extension_url", String.format(AppUtils.getStringRes(R.string.format_info_extension_url),
                settingsPresenter.emptyToBlank(clientInfo.domain)));
        // The qualification text comes from the stored login info and is used as it is, without
        // emptyToBlank.
        String certStatusText = getClientLoginInfo().certStatusText;
        infoMap.put("tag_info_advertiser_qualifications",
                String.format(AppUtils.getStringRes(R.string.format_info_advertiser_qualifications),
                        certStatusText));
        return infoMap;
    }

    public ClientLoginInfo getClientLoginInfo() {
        return ClientSettings.getClientLoginInfo();
    }

    @Override
    public void uploadClientCompany(final String company) {
        Map<String, Object> params = new HashMap<>();
        params.put("cid", ClientSettings.getClientLoginInfo().cid + "");
        // A null company is sent as an empty string, but the callbacks save company as it was
        // passed, so null can be stored locally.
        if (company == null) {
            params.put("company", "");
        } else {
            params.put("company", company);
        }
        HttpHelper.request(ApiUrls.setInfoUrl,
                1,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject json, int errCode, String message, String status, Request request) {
                        saveClientCompany(company);
                        // getClientInfo runs after the save, so the map sent back already holds
                        // the new company.
                        settingsPresenter.notifyStatus(true, getClientInfo());
                    }

                    @Override
                    public void onResultFailure(JSONObject json, int errCode, String message, String status, Request request) {
                        // A failure sends no map, then forwards the error code to the presenter.
                        settingsPresenter.notifyStatus(false, null);
                        settingsPresenter.handleErrorCode(errCode);
                    }

                    @Override
                    public void onPartialSuccess(JSONObject json, int errCode, String message, String status, Request request) {
                        saveClientCompany(company);
                        settingsPresenter.notifyStatus(true, getClientInfo());
                    }
                }, params, null);
    }

    @Override
    public void uploadClientDomain(String domain) {
        Map<String, Object> params = new HashMap<>();
        params.put("cid", ClientSettings.getClientLoginInfo().cid + "");
        // Uses the same request shape as MainModel.editClientDomain: null becomes an empty string,
        // held in a final variable for the callbacks.
        final String domainStr = (domain == null ? "" : domain);

        JSONArray jsonArray = new JSONArray();
        final int SIZE = 1;
        try {
            // One entry with domainIndex "1" goes at array index 0.
            for (int i = 1; i <= SIZE; i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("domainIndex", i + "");
                jsonObject.put("domain", domainStr);
                jsonArray.put(i - 1, jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            settingsPresenter.notifyStatus(false, null);
        }
        params.put("domain", jsonArray);
        HttpHelper.request(ApiUrls.setInfoUrl,
                1,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject json, int errCode, String message, String status, Request request) {
                        // Saves the domain before the map is rebuilt, so the extension-url text
                        // shows the new value.
                        saveClientDomain(domainStr);
                        settingsPresenter.notifyStatus(true, getClientInfo());
                    }

                    @Override
                    public void onResultFailure(JSONObject json, int errCode, String message, String status, Request request) {
                        settingsPresenter.notifyStatus(false, null);
                        settingsPresenter.handleErrorCode(errCode);
                    }

                    @Override
                    public void onPartialSuccess(JSONObject json, int errCode, String message, String status, Request request) {
                        saveClientDomain(domainStr);
                        settingsPresenter.notifyStatus(true, getClientInfo());
                    }
                }, params, null);
    }
}
