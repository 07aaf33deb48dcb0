/*
 * Declares the lists of accepted image sizes and slogan sizes used when checking a creative, plus
 * a cap on upload size.
 */
package com.quaroria.dsp.android.model.advert.Interface;

import android.app.Activity;
import android.content.Context;

import java.util.List;

/**
 * 创意查看与修改
 */
public interface IMakeAdModel {

    /**
     * 取得图片的合格范围
     */
    List getAllSupportAdsImageDimensionList(Activity activity);

    /**
     * 取得标语的合格范围
     */
    List getAllSupportAdsSloganDimensionList(Context context);

    /**
     * Evaluates to 55 * 1024 = 56,320.
     */
    int IMAGE_MAX_SIZE = 55 * 1024; // 上传图片的大小上限
}
