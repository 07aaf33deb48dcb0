/*
 * Loads the signed-in client's plan list, creates an ad by uploading its image together with its
 * fields, and updates an existing ad, reporting each to the TargetAdPresenter given at
 * construction. The plan list lives in a static list shared by every instance. It is refilled on
 * each successful load and emptied by cleanPlanListCache. Ad creation runs a multipart upload on a
 * new thread and parses the reply itself to pick a success or error message. The other two
 * requests use HttpHelper.request callbacks, where onPartialSuccess is handled like onSuccess.
 */
package com.quaroria.dsp.android.model.advert;

import android.text.TextUtils;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.api.ApiUrls;
import com.quaroria.dsp.android.base.advert.TargetAdPresenter;
import com.quaroria.dsp.android.entity.Advertisement;
import com.quaroria.dsp.android.entity.Plan;
import com.quaroria.dsp.android.model.advert.Interface.IAdPlanModel;
import com.quaroria.dsp.android.net.Request;
import com.quaroria.dsp.android.net.ResponseCallback;
import com.quaroria.dsp.android.net.http.HttpHelper;
import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.util.ClientSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TargetAdModel implements IAdPlanModel {
    /**
     * Because the presenter is given this same list object, clearing or refilling it here also
     * changes the list the presenter holds.
     */
    public static List<Plan> planList = new ArrayList<Plan>();

    TargetAdPresenter mTargetAdPresenter;

    public TargetAdModel(TargetAdPresenter mTargetAdPresenter) {
        this.mTargetAdPresenter = mTargetAdPresenter;
    }

    @Override
    public void downloadClientPlanList() {
        // The cid is read from ClientSettings at call time and sent in the URL. No body map is
        // passed.
        String url = ApiUrls.getPlanListUrl + "cid="+ ClientSettings.getClientLoginInfo().cid;
        HttpHelper.request(url, 0, new ResponseCallback() {
            @Override
            public void onPartialSuccess(JSONObject jsonObject, int errorCode, String message, String status, Request request) {
                List<Plan> planLists = Plan.parsePlanListJson(jsonObject);
                // Clearing then adding keeps the same list object instead of replacing it. On
                // failure the list keeps its previous contents.
                planList.clear();
                planList.addAll(planLists);
                mTargetAdPresenter.onPlanListLoaded(planList,true);
            }

            @Override
            public void onResultFailure(JSONObject jsonObject, int errorCode, String message, String status, Request request) {
                mTargetAdPresenter.onPlanListLoaded(null,false);
                mTargetAdPresenter.handleErrorCode(errorCode);
            }

            @Override
            public void onSuccess(JSONObject response, int errCode, String message, String status, Request request) {
                List<Plan> planLists = Plan.parsePlanListJson(response);
                planList.clear();
                planList.addAll(planLists);
                mTargetAdPresenter.onPlanListLoaded(planList,true);
            }
        }, null, null);
    }

    @Override
    public void createAdOnServer(final Advertisement newAd, final String adImgPath) {
        // The upload runs on a new thread, and onAdCreated is called from that thread, not the
        // caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This writes the cid into the caller's Advertisement, so the ad passed to
                // onAdCreated carries the signed-in client id.
                newAd.cid = ClientSettings.getClientLoginInfo().cid;
                Map<String, String> params = new HashMap<String, String>();
                params.put("name", newAd.name);
                params.put("cid", newAd.cid + "");
                params.put("planId", newAd.planId + "");
                params.put("basePrice", newAd.basePrice + "");
                params.put("clickThrough", newAd.clickThrough);
                params.put("pause", newAd.pause + "");
                params.put("width", newAd.width + "");
                params.put("height", newAd.height + "");
                // If the upload throws, this stays empty. Parsing the empty text then throws
                // JSONException, and the default error message is reported.
                String response = "";
                try {
                    response = HttpHelper.uploadMultipart(params,
                            "file", adImgPath, ApiUrls.createAdUrl + "cid=" + newAd.cid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // fallback message used when the response cannot be read
                String defaultErrorMessage = mTargetAdPresenter.getErrorMessage(7205);
                String resultMessage;
                try {
                    JSONObject jobj = new JSONObject(response);
                    int code = jobj.getInt("code");
                    // Codes 1 and 2 both count as a created ad. Any other code goes to the errCode
                    // lookup.
                    if (code == 1 || code == 2) {
                        resultMessage = String.format(AppUtils.getStringRes(R.string.post_ad_success_toast), newAd.name);
                        mTargetAdPresenter.onAdCreated(true, resultMessage, newAd);
                    } else {
                        int error = jobj.getInt("errCode");
                        resultMessage = mTargetAdPresenter.getErrorMessage(error);
                        // The reply's message field is used only when the presenter has no text
                        // for errCode. A text that is found is shown as is, without the
                        // failed-toast format.
                        if (TextUtils.isEmpty(resultMessage)) {
                            // get throws if message is absent, which lands in the catch and
                            // reports the default message.
                            Object messageObj = jobj.get("message");
                            if ((messageObj instanceof JSONObject) || (messageObj instanceof String)) {
                                resultMessage = messageObj.toString();
                                resultMessage = String.format(AppUtils.getStringRes(R.string.post_ad_failed_toast), resultMessage);
                            } else if (messageObj instanceof JSONArray) {
                                JSONArray erroArray = (JSONArray) messageObj;
                                resultMessage = "";
                                // Joins the error field of each array entry with commas, then cuts
                                // the trailing comma. For example, entries with errors a and b
                                // give a,b, and an empty array yields empty text inside the failed
                                // toast.
                                for (int i = 0; i < erroArray.length(); i++) {
                                    resultMessage += (erroArray.getJSONObject(i).getString("error") + ",");
                                }
                                if (!TextUtils.isEmpty(resultMessage) && resultMessage.endsWith(",")) {
                                    resultMessage = resultMessage.substring(0, resultMessage.length() - 1);
                                }
                                resultMessage = String.format(AppUtils.getStringRes(R.string.post_ad_failed_toast), resultMessage);
                            } else {
                                // A message of any other type, such as a number, falls back to the
                                // default text.
                                resultMessage = defaultErrorMessage;
                            }
                        }
                        mTargetAdPresenter.onAdCreated(false, resultMessage, newAd);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mTargetAdPresenter.onAdCreated(false, defaultErrorMessage, newAd);
                }
            }
        }).start();

    }

    @Override
    public void cleanPlanListCache() {
        planList.clear();
    }


    @Override
    public void editAdOnServer(final Advertisement adForUpdate) {
        // Only name, pause, clickThrough and basePrice are sent, with mid going in the URL.
        // Concatenating with an empty string turns a null name or clickThrough into the text null.
        Map<String, String> jobData = new HashMap<>();
        jobData.put("name",adForUpdate.name + "");
        jobData.put("pause",adForUpdate.pause +"");
        jobData.put("clickThrough",adForUpdate.clickThrough + "");
        jobData.put("basePrice",adForUpdate.basePrice + "");
        HttpHelper.request(ApiUrls.updateAdUrl + "mid=" + adForUpdate.mid, 1, new ResponseCallback() {
            @Override
            public void onPartialSuccess(JSONObject jsonObject, int errorCode, String message, String status, Request request) {
                try {
                    // Success is taken from reaching this callback. The try only catches an
                    // exception thrown by onAdSaved, which is then called again with false.
                    mTargetAdPresenter.onAdSaved(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    mTargetAdPresenter.onAdSaved(false);
                }
            }

            @Override
            public void onResultFailure(JSONObject jsonObject, int errorCode, String message, String status, Request request) {
                mTargetAdPresenter.onAdSaved(false);
                mTargetAdPresenter.handleErrorCode(errorCode);
            }

            @Override
            public void onSuccess(JSONObject response, int errCode, String message, String status, Request request) {
                try {
                    mTargetAdPresenter.onAdSaved(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    mTargetAdPresenter.onAdSaved(false);
                }
            }
        },jobData,null);
    }
}
