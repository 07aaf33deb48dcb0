/*
 * Loads one page of the signed-in client's ads and changes an ad's pause flag, reporting both to
 * the ManageAdsPresenter given at construction. The client id is read from ClientSettings each
 * time a request is built. Paging is driven by the caller: loadAds sends an offset and reports it
 * advanced by the number of ads parsed. In both requests onPartialSuccess is handled like
 * onSuccess.
 */
package com.quaroria.dsp.android.model.advert;

import android.text.TextUtils;

import com.quaroria.dsp.android.api.ApiUrls;
import com.quaroria.dsp.android.base.advert.ManageAdsPresenter;
import com.quaroria.dsp.android.entity.Advertisement;
import com.quaroria.dsp.android.entity.ClientLoginInfo;
import com.quaroria.dsp.android.entity.DateRangeEntity;
import com.quaroria.dsp.android.model.advert.Interface.IManageAdsModel;
import com.quaroria.dsp.android.net.Request;
import com.quaroria.dsp.android.net.ResponseCallback;
import com.quaroria.dsp.android.net.http.HttpHelper;
import com.quaroria.dsp.android.util.ClientSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ManageAdsModel implements IManageAdsModel {
    ManageAdsPresenter manageAdsPresenter;

    public ManageAdsModel(ManageAdsPresenter manageAdsPresenter) {
        this.manageAdsPresenter = manageAdsPresenter;
    }


    @Override
    public void loadAds(final DateRangeEntity requestRange, final int offset, int pageSize, String sortType, final boolean isClearList) {
        // Object values let offset and size go in as integers while the other entries are strings.
        Map<String, Object> jobData = new HashMap<String, Object>();
        jobData.put("cid", ClientSettings.getClientLoginInfo().cid + "");
        if (!TextUtils.isEmpty(requestRange.startDate)) {
            jobData.put("start", requestRange.startDate);
        }
        if (!TextUtils.isEmpty(requestRange.endDate)) {
            jobData.put("end", requestRange.endDate);
        }
        jobData.put("offset", offset);
        // A pageSize of 0 or less leaves size out of the request.
        if (pageSize > 0) {
            jobData.put("size", pageSize);
        }
        // The sort key is sent only when it is non-empty and differs from SORT_TYPE_DEFAULT, so
        // the default order adds no parameter.
        if (!TextUtils.isEmpty(sortType) && !sortType.equals(SORT_TYPE_DEFAULT)) {
            jobData.put("sort", sortType);
        }
        // The value is copied into a final local so the anonymous callback can read it. The
        // presenter receives the sort string exactly as passed, default included.
        final String sortOrder = sortType;
        HttpHelper.request(ApiUrls.getAllAdsUrl, 0, new ResponseCallback() {
            @Override
            public void onPartialSuccess(JSONObject jsonObject, int errorCode, String message, String status, Request request) {
                try {
                    List<Advertisement> validAds = Advertisement.parseAdListJson(jsonObject);
                    // Example: offset 20 with 10 ads parsed gives newOffset 30, while an empty
                    // page leaves it at 20.
                    int newOffset = offset + validAds.size();
                    manageAdsPresenter.onAdsLoaded(true, validAds, requestRange, newOffset, sortOrder, isClearList);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On failure the range is passed as null and the offset as 0, while sortOrder
                    // and isClearList are still echoed.
                    manageAdsPresenter.onAdsLoaded(false,null,null,0, sortOrder, isClearList);
                }
            }

            @Override
            public void onResultFailure(JSONObject jsonObject, int errorCode, String message, String status, Request request) {
                manageAdsPresenter.onAdsLoaded(false,null,null,0, sortOrder, isClearList);
                manageAdsPresenter.handleErrorCode(errorCode);
            }

            @Override
            public void onSuccess(JSONObject response, int errCode, String message, String status, Request request) {
                try {
                    List<Advertisement> validAds = Advertisement.parseAdListJson(response);
                    int newOffset = offset + validAds.size();
                    manageAdsPresenter.onAdsLoaded(true,validAds,requestRange,newOffset,sortOrder,isClearList);
                } catch (JSONException e) {
                    e.printStackTrace();
                    manageAdsPresenter.onAdsLoaded(false,null,null,0, sortOrder, isClearList);
                }
            }
        }, jobData, null);
    }

    @Override
    public ClientLoginInfo getLoginedClientInfo() {
        // Delegates to ClientSettings, the same source loadAds reads the cid from.
        return ClientSettings.getClientLoginInfo();
    }

    @Override
    public void editAdPauseStatus(final int pause, final String mid, final int adPosition) {
        Map<String, String> jobData = new HashMap<>();
        jobData.put("pause", pause + "");
        HttpHelper.request(ApiUrls.updateAdUrl + "mid=" + mid, 1, new ResponseCallback() {
            @Override
            public void onPartialSuccess(JSONObject jsonObject, int errorCode, String message, String status, Request request) {
                // The try guards only the presenter call. If onAdsSaved throws, it is called a
                // second time with false.
                try {
                    manageAdsPresenter.onAdsSaved(true, pause, mid, adPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                    manageAdsPresenter.onAdsSaved(false, pause, mid, adPosition);
                }
            }

            @Override
            public void onResultFailure(JSONObject jsonObject, int errorCode, String message, String status, Request request) {
                manageAdsPresenter.onAdsSaved(false, pause, mid, adPosition);
                manageAdsPresenter.handleErrorCode(errorCode);
            }

            @Override
            public void onSuccess(JSONObject response, int errCode, String message, String status, Request request) {
                try {
                    manageAdsPresenter.onAdsSaved(true, pause, mid, adPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                    manageAdsPresenter.onAdsSaved(false, pause, mid, adPosition);
                }
            }
        }, jobData, null);
    }
}
