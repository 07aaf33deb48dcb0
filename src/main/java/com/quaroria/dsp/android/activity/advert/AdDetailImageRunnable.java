package com.quaroria.dsp.android.activity.advert;

import android.graphics.Bitmap;

/**
 * Result of the image download. It always closes the message and shows the image only when success
 * is true.
 */
class AdDetailImageRunnable implements Runnable {

    // 持有对象
    final AdDetailActivity activity;
    final boolean success;
    final Bitmap bitmap;

    // 创建操作
    AdDetailImageRunnable(AdDetailActivity activity,
                          boolean success, Bitmap bitmap) {
        this.activity = activity;
        this.success = success;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        activity.stopLoading("download_ad_image");
        if (success) {
            // When success is true, bitmap must not be null because its size is read.
            activity.adImageView.setImageBitmap(bitmap);
            activity.adImageView.setMinimumHeight(bitmap.getHeight());
            activity.adImageView.setMinimumWidth(bitmap.getWidth());
            // The scroll view is redrawn so it fits the new minimum size.
            activity.scrollView.postInvalidate();
        }
    }
}
