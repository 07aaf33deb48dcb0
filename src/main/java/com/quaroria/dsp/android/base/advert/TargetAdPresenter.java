/*
 * Backs the ad edit and create screen. validateInput checks the form, updateAdData copies it into
 * an Advertisement, and submitAd or uploadAd sends the ad through TargetAdModel after showing save
 * progress; onAdSaved and onAdCreated close the screen on success. Each successful creation bumps
 * a counter and stores the last click-through URL under "base_settings", and getDefaultAdName and
 * getDefaultClickThrough read these to prefill the next ad.
 */
package com.quaroria.dsp.android.base.advert;

import android.text.TextUtils;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.activity.advert.view.AdPageView;
import com.quaroria.dsp.android.base.BaseHelper;
import com.quaroria.dsp.android.entity.Advertisement;
import com.quaroria.dsp.android.entity.ClientBaseInfo;
import com.quaroria.dsp.android.model.advert.Interface.IAdPlanModel;
import com.quaroria.dsp.android.model.advert.TargetAdModel;
import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.util.ClientSettings;

import java.util.List;

public class TargetAdPresenter extends BaseHelper {
    AdPageView view;
    IAdPlanModel model;

    public TargetAdPresenter(AdPageView view) {
        this.view = view;
        model = new TargetAdModel(this);
    }

    public void submitAd(Advertisement ad) {
        view.showSaveProgress();
        model.editAdOnServer(ad);
    }

    public void uploadAd(Advertisement ad, String imagePath) {
        view.showSaveProgress();
        model.createAdOnServer(ad, imagePath);
    }

    public void updateAdData(Advertisement ad, String title, String basePrice, String clickThrough, String adPlanId) {
        ad.name = title;
        // Double.parseDouble throws NumberFormatException for non-numeric text, so basePrice must
        // already be a number.
        ad.basePrice = Double.parseDouble(basePrice);
        ad.clickThrough = clickThrough;
        ad.planId = adPlanId;
    }

    public void onPlanListLoaded(List list, boolean success) {
        view.hidePlanListProgress();
        if (success) {
            // A failed or empty plan list only hides the progress, and the view is not given a
            // list.
            if (!list.isEmpty())
                view.onPlansLoaded(list);
        }
    }

    public void onAdSaved(boolean isSuccess) {
        view.hideSaveProgress(isSuccess);
        if (isSuccess) {
            view.finishWithResult(true);
        }
    }

    public void onAdCreated(boolean isSuccess, String message, Advertisement ad) {
        view.hideSaveProgress(isSuccess);
        if (isSuccess) {
            view.finishWithResult(true);
            // The counter and last click-through feed the defaults for the next ad; the toast
            // below is shown on failure too.
            int createdAdCount = AppUtils.loadInt("base_settings", "created_ad_count", 0);
            createdAdCount += 1;
            AppUtils.saveInt("base_settings", "created_ad_count", createdAdCount);
            AppUtils.saveString("base_settings", "created_ad_click_through", ad.clickThrough);
        }
        showToast(message);
    }

    public boolean validateInput(String adTitle, String basePrice, String clickThroughUrl, String plan) {
        // Checks run in order and only the first failure is toasted. The bid must be at
        // least 0.5; non-numeric text counts as 0.
        boolean isValid = false;

        if (TextUtils.isEmpty(adTitle)) {
            showToastRes(R.string.valid_ad_title);
        } else if (TextUtils.isEmpty(basePrice)) {
            showToastRes(R.string.valid_enter_daily_budget);
        } else if (AppUtils.parseDoubleOr(basePrice, 0) < 0.5D) {
            showToastRes(R.string.valid_ad_daily_budget_min);
        } else if (TextUtils.isEmpty(clickThroughUrl)) {
            showToastRes(R.string.valid_click_through_url);
        } else if (!AppUtils.isPlainText(clickThroughUrl)) {
            showToastRes(R.string.valid_click_through_url_special_character);
        } else if (TextUtils.isEmpty(plan) || plan.equals("null")) {
            showToastRes(R.string.valid_ad_plan);
        } else {
            isValid = true;
        }

        return isValid;
    }

    public void loadPlanList() {
        view.showPlanListProgress();
        model.downloadClientPlanList();
    }

    public ClientBaseInfo getClientInfo() {
        return ClientSettings.getClientBaseInfo();
    }

    public String getDefaultClickThrough() {
        String url;
        int createdAdCount = AppUtils.loadInt("base_settings", "created_ad_count", 0);
        String domain = getClientInfo().domain;

        // With no ad created yet, the client's domain is used, blank if missing; later, the last
        // saved click-through is used, falling back to the domain.
        if (createdAdCount == 0) {
            url = emptyToBlank(domain);
        } else {
            url = AppUtils.loadString("base_settings", "created_ad_click_through", "");

            if (TextUtils.isEmpty(url))
                url = !TextUtils.isEmpty(domain) ? domain : "";
        }

        return url;
    }

    public String getDefaultAdName() {
        int adCount = AppUtils.loadInt("base_settings", "created_ad_count", 0);
        // The name is numbered one past the created count; for example, after two created ads the
        // format gets 3.
        adCount += 1;

        return String.format(AppUtils.getStringRes(R.string.ad_default_name), adCount);
    }

    public void clearPlanCache() {
        model.cleanPlanListCache();
    }
}
