package com.quaroria.dsp.android.activity.advert.view;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.quaroria.dsp.android.entity.Advertisement;
import com.quaroria.dsp.android.entity.DateRangeEntity;

/**
 * Methods a screen implements to display one advert over a date range, together with its image,
 * loading and empty states.
 */
public interface AdvertView{
    public void showAdvert(DateRangeEntity dre, Advertisement ad);
    public void setPauseState(boolean flag, int jumpLink);
    public void showImage(boolean isSuccess, Bitmap bitmap);
    public void showLoading();
    public void hideLoading2();
    public void showEmpty();
    Resources getAppResources();
    public void refresh();
}
