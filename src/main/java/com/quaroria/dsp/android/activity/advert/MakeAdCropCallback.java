package com.quaroria.dsp.android.activity.advert;

import com.quaroria.dsp.android.util.ImageUtil;
import com.quaroria.dsp.android.view.advert.AdImageLayoutCallback;

/**
 * Size callback of the crop view. It loads the image into the crop view.
 */
class MakeAdCropCallback implements AdImageLayoutCallback {

    // 持有对象
    final MakeAdActivity activity;

    // 创建操作
    MakeAdCropCallback(MakeAdActivity activity) {
        this.activity = activity;
    }

    // 展现图片
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // This runs on every size change. The image is decoded only the first time and then reused.
        activity.presenter.loadImageStyles(activity);
        if (activity.currentBitmap == null) {
            try {
                activity.currentBitmap = ImageUtil.decodeSampledBitmap(activity.localImageUri, activity);
                int degree = ImageUtil.getImageOrientation(activity, activity.localImageUri);
                // The bitmap is rotated only when the reported degree is not 0.
                if (degree != 0) {
                    activity.currentBitmap = ImageUtil.rotateBitmap(activity.currentBitmap, degree);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.cutImageView.setImageBitmap(activity.currentBitmap);
    }
}
