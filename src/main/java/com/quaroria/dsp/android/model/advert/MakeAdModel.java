/*
 * Supplies the image and slogan style lists that StyleXmlParser loads for ad building. For image
 * styles it also computes equal left and right padding. This scales each style against the widest
 * one, which gets a 15dp margin per side, and centres it on the screen.
 */
package com.quaroria.dsp.android.model.advert;

import android.app.Activity;
import android.content.Context;

import com.quaroria.dsp.android.base.advert.MakeAdPresenter;
import com.quaroria.dsp.android.entity.AdSourceImageStyleEntity;
import com.quaroria.dsp.android.model.advert.Interface.IMakeAdModel;
import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.util.StyleXmlParser;

import java.util.List;

public class MakeAdModel implements IMakeAdModel {
    public MakeAdModel(MakeAdPresenter makeAdPresenter) {

    }


    @Override
    public List getAllSupportAdsImageDimensionList(Activity caller) {
        List<AdSourceImageStyleEntity> sourceImageEntities = StyleXmlParser.loadImageStyles(caller);
        int maxWidth = 0;
        AdSourceImageStyleEntity styleWithMaxWidth = null;
        int screenWidth;
        for (AdSourceImageStyleEntity sourceImageEntity : sourceImageEntities) {
            // The strict comparison keeps the first of several equally wide styles. A style with
            // width 0 or less is never picked.
            if (sourceImageEntity.dimensionWidth > maxWidth) {
                maxWidth = sourceImageEntity.dimensionWidth;
                styleWithMaxWidth = sourceImageEntity;
            }
        }
        // This must come before the loop, whose formula reads the widest style's padding. Example:
        // screen 1080 and 40px padding leave a content width of 1000. A 320-wide style beside a
        // 640-wide widest one then gets 1000*320/640 = 500, and padding (1080-500)/2 = 290.
        styleWithMaxWidth.paddingLeft = styleWithMaxWidth.paddingRight = AppUtils.dpToPx(caller, 15.0F);
        int[] screenSize = AppUtils.getScreenSize(caller);
        screenWidth = screenSize[0];
        for (AdSourceImageStyleEntity entity : sourceImageEntities) {
            // scale each style's content width against the widest one and centre it on screen
            entity.paddingLeft = entity.paddingRight = (screenWidth - (screenWidth - styleWithMaxWidth.paddingLeft - styleWithMaxWidth.paddingRight)
                    * entity.dimensionWidth / styleWithMaxWidth.dimensionWidth) / 2;
        }
        return sourceImageEntities;
    }

    @Override
    public List getAllSupportAdsSloganDimensionList(Context caller) {
        return StyleXmlParser.loadSloganStyles(caller);
    }
}
