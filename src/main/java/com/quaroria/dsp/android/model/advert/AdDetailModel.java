/*
 * Fetches an ad's image and its detail record, and changes its pause flag, through HttpHelper,
 * handing every outcome to the AdDetailPresenter given at construction. Each method builds its
 * parameters, sends one request and answers in a ResponseCallback. In all three callbacks
 * onPartialSuccess does the same work as onSuccess, so a partial success is reported as a success.
 * On onResultFailure the presenter gets a failed result plus the error code. Apart from the
 * presenter reference, the model keeps no state.
 */
package com.quaroria.dsp.android.model.advert;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.quaroria.dsp.android.api.ApiUrls;
import com.quaroria.dsp.android.base.advert.AdDetailPresenter;
import com.quaroria.dsp.android.entity.Advertisement;
import com.quaroria.dsp.android.entity.DateRangeEntity;
import com.quaroria.dsp.android.model.advert.Interface.IAdOperationsModel;
import com.quaroria.dsp.android.net.Request;
import com.quaroria.dsp.android.net.ResponseCallback;
import com.quaroria.dsp.android.net.http.HttpHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdDetailModel implements IAdOperationsModel {
    /**
     * Receives every result. It is set once in the constructor and read from the request
     * callbacks.
     */
    AdDetailPresenter adDetailPresenter;


    public AdDetailModel(AdDetailPresenter adDetailPresenter) {
        this.adDetailPresenter = adDetailPresenter;
    }


    @Override
    public void downloadAdImage(String url) {
        HttpHelper.request(url, new ResponseCallback() {
            @Override
            public void onPartialSuccess(JSONObject jsonObject, int errorCode, String message, String status, Request request) {
                // HttpHelper.decodeImage turns the response JSON into a Bitmap. When nothing can
                // be decoded it yields null, and the presenter then sees false with a null image.
                Bitmap adImg = HttpHelper.decodeImage(jsonObject);
                if (adImg != null) {
                    adDetailPresenter.onImageLoaded(true, adImg);
                } else {
                    adDetailPresenter.onImageLoaded(false, adImg);
                }
            }

            @Override
            public void onResultFailure(JSONObject jsonObject, int errorCode, String message, String status, Request request) {
                // The error code is handled before the failed-load result is reported.
                adDetailPresenter.handleErrorCode(errorCode);
                adDetailPresenter.onImageLoaded(false, null);
            }

            @Override
            public void onSuccess(JSONObject response, int errCode, String message, String status, Request request) {
                Bitmap adImg = HttpHelper.decodeImage(response);
                if (adImg != null) {
                    adDetailPresenter.onImageLoaded(true, adImg);
                } else {
                    adDetailPresenter.onImageLoaded(false, adImg);
                }
            }
        }, null);
    }

    @Override
    public void loadAd(String id, final DateRangeEntity requestRange) {
        // requestRange must be non-null because its dates are read directly. It is final so the
        // callbacks can hand the same object back with the result, tying the loaded ad to the
        // range that was asked for.
        Map<String, String> jobData = new HashMap<String, String>();
        jobData.put("mid", id);
        // Null or empty dates are left out of the request rather than sent blank. For example, a
        // set startDate with an empty endDate sends only mid and start.
        if (!TextUtils.isEmpty(requestRange.startDate)) {
            jobData.put("start", requestRange.startDate);
        }
        if (!TextUtils.isEmpty(requestRange.endDate)) {
            jobData.put("end", requestRange.endDate);
        }
        HttpHelper.request(ApiUrls.getAdUrl, 0, new ResponseCallback() {
            @Override
            public void onPartialSuccess(JSONObject jsonObject, int errorCode, String message, String status, Request request) {
                try {
                    Advertisement advertisement = Advertisement.parseAdJson(jsonObject);
                    adDetailPresenter.onAdDetailLoaded(true,advertisement,requestRange);
                } catch (JSONException e) {
                    e.printStackTrace();
                    adDetailPresenter.onAdDetailLoaded(false,null,requestRange);
                }
            }

            @Override
            public void onResultFailure(JSONObject jsonObject, int errorCode, String message, String status, Request request) {
                // Here the failed result is reported before the error code, the reverse of the
                // order used in downloadAdImage.
                adDetailPresenter.onAdDetailLoaded(false,null,requestRange);
                adDetailPresenter.handleErrorCode(errorCode);
            }

            @Override
            public void onSuccess(JSONObject response, int errCode, String message, String status, Request request) {
                try {
                    Advertisement advertisement = Advertisement.parseAdJson(response);
                    adDetailPresenter.onAdDetailLoaded(true,advertisement,requestRange);
                } catch (JSONException e) {
                    e.printStackTrace();
                    adDetailPresenter.onAdDetailLoaded(false,null,requestRange);
                }
            }
        }, jobData, null);
    }


    @Override
    public void editAdPauseOnServer(String adId, final int pause) {
        // pause is final so the callbacks can echo the requested value back to the presenter.
        Map<String, String> jobData = new HashMap<>();
        jobData.put("pause", pause + "");
        // The ad id travels in the URL query and the new pause value in the body map. For example,
        // id 42 with pause 1 appends mid=42 to updateAdUrl and sends pause as "1".
        HttpHelper.request(ApiUrls.updateAdUrl + "mid=" + adId, 1, new ResponseCallback() {
            @Override
            public void onPartialSuccess(JSONObject jsonObject, int errorCode, String message, String status, Request request) {
                // The response body is not inspected. Reaching this callback counts as success,
                // and the requested pause value is reported back.
                adDetailPresenter.onPauseResult(true, pause);
            }

            @Override
            public void onResultFailure(JSONObject jsonObject, int errorCode, String message, String status, Request request) {
                adDetailPresenter.onPauseResult(false, pause);
                adDetailPresenter.handleErrorCode(errorCode);
            }

            @Override
            public void onSuccess(JSONObject response, int errCode, String message, String status, Request request) {
                adDetailPresenter.onPauseResult(true, pause);
            }
        }, jobData, null);
    }
}
