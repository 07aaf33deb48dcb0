/*
 * Runnable that copies an Advertisement into TargetAdActivity's form: the text fields, the pause
 * box, the plan name, the preview image and the format and size line.
 */
package com.quaroria.dsp.android.activity.advert;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.base.advert.AdDetailPresenter;
import com.quaroria.dsp.android.entity.Advertisement;
import com.quaroria.dsp.android.util.AppUtils;

class TargetAdInfoUpdater implements Runnable {

    // 数值块
    final TargetAdActivity activity;
    final Advertisement advertisement;
    final String imagePath;

    // 创建操作
    TargetAdInfoUpdater(TargetAdActivity activity, Advertisement advertisement, String imagePath) {
        this.activity = activity;
        this.advertisement = advertisement;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        // 更改基本数据
        activity.titleEdit.setText(advertisement.name + "", true);
        activity.basePriceEdit.setText(advertisement.basePrice + "", true);
        activity.clickThroughEdit.setText(advertisement.clickThrough + "", true);
        // The box is checked when pause is 0, matching the detail screen.
        activity.pauseCheckBox.setChecked(advertisement.pause == 0);
        // 更改广告投放计划名称
        activity.planNameView.setText(advertisement.planName);
        // 更改广告素材预览图
        if (!TextUtils.isEmpty(imagePath)) {
            activity.thumbnailView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        } else if (AdDetailPresenter.cachedBitmap != null && !AdDetailPresenter.cachedBitmap.isRecycled()) {
            activity.thumbnailView.setImageBitmap(AdDetailPresenter.cachedBitmap);
        }
        // 更改广告格式和尺寸
        activity.formatSizeView.setText(String.format(AppUtils.getStringRes(R.string.ad_date), advertisement.format, advertisement.width + "*" + advertisement.height));
    }
}
