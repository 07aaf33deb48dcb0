/*
 * Feeds the ad-making screen by reading the supported image and slogan dimension lists from
 * MakeAdModel and handing them to AdListView, and works out a compression quality that keeps an
 * image under the model's size limit.
 */
package com.quaroria.dsp.android.base.advert;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.quaroria.dsp.android.activity.advert.view.AdListView;
import com.quaroria.dsp.android.base.BaseHelper;
import com.quaroria.dsp.android.model.advert.Interface.IMakeAdModel;
import com.quaroria.dsp.android.model.advert.MakeAdModel;
import com.quaroria.dsp.android.util.ImageUtil;

import java.util.List;

public class MakeAdPresenter extends BaseHelper {
    private AdListView view;
    private IMakeAdModel model;

    public MakeAdPresenter(AdListView view) {
        this.view = view;
        model = new MakeAdModel(this);
    }

    public int calculateQuality(Bitmap bitmap, Bitmap.CompressFormat compressFormat) {
        // Delegates to ImageUtil with IMakeAdModel.IMAGE_MAX_SIZE as the cap and returns the int
        // it computes for the given format.
        return ImageUtil.compressToLimit(bitmap, compressFormat, IMakeAdModel.IMAGE_MAX_SIZE);
    }

    public void loadImageStyles(Activity context) {
        List dimensions = model.getAllSupportAdsImageDimensionList(context);
        view.showImageStyles(dimensions);
    }

    /**
     * Slogan styles are loaded after the image styles, so loadImageStyles has to run first.
     */
    public void loadSloganStyles(Context context) {
        List dimensions = model.getAllSupportAdsSloganDimensionList(context);
        view.showSloganStyles(dimensions);
    }
}
