/*
 * Presents one ad's details. Each request first shows a progress state on AdvertView, then hands
 * the work to AdDetailModel, which is built with this presenter; the on* methods take the outcomes
 * and pass them to the view. A successful detail load can chain into an image load, and the static
 * cachedBitmap keeps the last image that loaded successfully, shared by every instance.
 */
package com.quaroria.dsp.android.base.advert;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.activity.advert.view.AdvertView;
import com.quaroria.dsp.android.api.ApiUrls;
import com.quaroria.dsp.android.base.BaseHelper;
import com.quaroria.dsp.android.entity.Advertisement;
import com.quaroria.dsp.android.entity.DateRangeEntity;
import com.quaroria.dsp.android.model.advert.AdDetailModel;
import com.quaroria.dsp.android.model.advert.Interface.IAdOperationsModel;
import com.quaroria.dsp.android.model.main.SelectDateRangeModel;
import com.quaroria.dsp.android.model.main.clientinfo.DateRangeSource;

import java.util.List;

public class AdDetailPresenter extends BaseHelper {
    AdvertView view;
    IAdOperationsModel model;
    private DateRangeSource dateRangeModel;
    public static Bitmap cachedBitmap;

    public AdDetailPresenter(AdvertView view) {
        this.view = view;
        model = new AdDetailModel(this);
        dateRangeModel = new SelectDateRangeModel();
    }

    public DateRangeEntity getLatestDateRange() {
        List<DateRangeEntity> rangeList = dateRangeModel.getDateRangeList();

        // Returns the first range from the date range source, or null when the list is empty.
        return rangeList.size() > 0 ? rangeList.get(0) : null;
    }

    public void pauseAdOnServer(String adId, int pause) {
        view.showPauseProgress();
        model.editAdPauseOnServer(adId, pause);
    }

    public void loadAd(String adId, DateRangeEntity rangeEntity) {
        view.showLoading();
        model.loadAd(adId, rangeEntity);
    }

    public void onPauseResult(boolean success, int pause) {
        view.setPauseState(success, pause);
    }

    public void onImageLoaded(boolean success, Bitmap bitmap) {
        view.showImage(success, bitmap);

        // A failed load leaves the previously cached bitmap in place.
        if (success)
            cachedBitmap = bitmap;
    }

    public void onAdDetailLoaded(boolean success, Advertisement details, DateRangeEntity rangeEntity) {
        view.hideLoading();

        if (success) {
            view.showAdvert(rangeEntity, details);
            // An swf ad is not downloaded; the bundled swf icon goes through onImageLoaded, which
            // also caches it.
            if (!TextUtils.isEmpty(details.url) && "swf".equals(details.format)) {
                Bitmap bitmap = BitmapFactory.decodeResource(view.getAppResources(), R.drawable.ic_swf);
                onImageLoaded(true, bitmap);
            } else if (!TextUtils.isEmpty(details.url)) {
                // The leading slash is stripped before the path is appended to the host URL, and
                // this changes details.url itself; an empty url skips the image and its progress
                // entirely.
                if (details.url.startsWith("/"))
                    details.url = details.url.substring(1);

                view.showImageProgress();
                model.downloadAdImage(ApiUrls.buildApiHostUrl() + details.url);
            }
        }
    }
}
