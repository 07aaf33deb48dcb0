package com.quaroria.dsp.android.activity.advert.view;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.quaroria.dsp.android.entity.Advertisement;
import com.quaroria.dsp.android.entity.DateRangeEntity;

/**
 * Methods a screen implements to display one advert over a date range, together with its image,
 * loading and pause progress.
 */
public interface AdvertView{
    public void showAdvert(DateRangeEntity range, Advertisement ad);
    public void setPauseState(boolean success, int pause);
    public void showImage(boolean isSuccess, Bitmap bitmap);
    public void showLoading();
    public void hideLoading();
    public void showPauseProgress();
    Resources getAppResources();
    public void showImageProgress();
}
