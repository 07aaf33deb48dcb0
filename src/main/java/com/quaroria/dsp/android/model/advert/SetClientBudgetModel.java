/*
 * Sends a new daily budget for the signed-in client to the server and tells the SetBudgetPresenter
 * how it went. On success it first stores the budget the server returned in the cached
 * ClientBaseInfo. getClientBudget reads that same cached value, so it reflects the last successful
 * submission or whatever ClientSettings already held.
 */
package com.quaroria.dsp.android.model.advert;

import com.quaroria.dsp.android.api.ApiUrls;
import com.quaroria.dsp.android.base.advert.SetBudgetPresenter;
import com.quaroria.dsp.android.entity.ClientBaseInfo;
import com.quaroria.dsp.android.model.advert.Interface.IClientBudgetModel;
import com.quaroria.dsp.android.net.Request;
import com.quaroria.dsp.android.net.ResponseCallback;
import com.quaroria.dsp.android.net.http.HttpHelper;
import com.quaroria.dsp.android.util.ClientSettings;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SetClientBudgetModel implements IClientBudgetModel {
    SetBudgetPresenter mSetClientBudgetPresenter;


    public SetClientBudgetModel(SetBudgetPresenter mSetClientBudgetPresenter) {
        this.mSetClientBudgetPresenter = mSetClientBudgetPresenter;
    }


    /**
     * Reads data.dailyBudget from a response. A response with no data field yields 0, while a data
     * object without a numeric dailyBudget throws JSONException.
     */
    static double parseDailyBudgetJson(JSONObject jobject) throws JSONException {
        if(jobject.has("data")){
            return jobject.getJSONObject("data").getDouble("dailyBudget");
        }

        return 0;
    }

    @Override
    public void submitToServer(final String newBudget) {
        Map<String, String> jobData = new HashMap<>();
        String cid = ClientSettings.getClientLoginInfo().cid + "";
        // Both cid and budget go in the URL query, and the body map stays empty. For example, cid
        // 7 and "50" append cid=7&budget=50 to setBudgetUrl.
        String url = ApiUrls.setBudgetUrl + "cid=" + cid + "&budget=" + newBudget;
        HttpHelper.request(url, 1, new ResponseCallback() {
            @Override
            public void onPartialSuccess(JSONObject jsonObject, int errorCode, String message, String status, Request request) {
                try {
                    // The cached value comes from the response, not from newBudget, so a reply
                    // without data stores 0. Any exception while parsing or saving reports false
                    // with 0.
                    double dailyBudget = parseDailyBudgetJson(jsonObject);
                    ClientBaseInfo clientBaseInfo = ClientSettings.getClientBaseInfo();
                    clientBaseInfo.dailyBudget = dailyBudget;
                    ClientSettings.saveClientBaseInfo(clientBaseInfo);
                    mSetClientBudgetPresenter.onBudgetSaved(true, clientBaseInfo.dailyBudget);
                } catch (Exception e) {
                    e.printStackTrace();
                    mSetClientBudgetPresenter.onBudgetSaved(false, 0);
                }

            }

            @Override
            public void onResultFailure(JSONObject jsonObject, int errorCode, String message, String status, Request request) {
                // On failure the cached budget is left unchanged.
                mSetClientBudgetPresenter.onBudgetSaved(false, 0);
                mSetClientBudgetPresenter.handleErrorCode(errorCode);
            }

            @Override
            public void onSuccess(JSONObject response, int errCode, String message, String status, Request request) {
                try {
                    double dailyBudget = parseDailyBudgetJson(response);
                    ClientBaseInfo clientBaseInfo = ClientSettings.getClientBaseInfo();
                    clientBaseInfo.dailyBudget = dailyBudget;
                    ClientSettings.saveClientBaseInfo(clientBaseInfo);
                    mSetClientBudgetPresenter.onBudgetSaved(true, clientBaseInfo.dailyBudget);
                } catch (Exception e) {
                    e.printStackTrace();
                    mSetClientBudgetPresenter.onBudgetSaved(false, 0);
                }
            }
        }, jobData, null);
    }

    @Override
    public double getClientBudget() {
        return ClientSettings.getClientBaseInfo().dailyBudget;
    }

}
