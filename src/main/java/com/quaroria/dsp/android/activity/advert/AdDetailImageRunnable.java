package com.quaroria.dsp.android.activity.advert;

import android.graphics.Bitmap;

/**
 * Result of the image download. It always closes the message and shows the image only when visible
 * is true.
 */
class AdDetailImageRunnable implements Runnable {

    // 持有对象
    final AdDetailActivity activity;
    final boolean visible;
    final Bitmap bitmap;

    // 创建操作
    AdDetailImageRunnable(AdDetailActivity activity,
                          boolean visible, Bitmap bitmap) {
        this.activity = activity;
        this.visible = visible;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        activity.postAlert("download_ad_image");
        if (visible) {
            // When visible is true, bitmap must not be null because its size is read.
            activity.adImageView.setImageBitmap(bitmap);
            activity.adImageView.setMinimumHeight(bitmap.getHeight());
            activity.adImageView.setMinimumWidth(bitmap.getWidth());
            // The scroll view is redrawn so it fits the new minimum size.
            activity.scrollView.postInvalidate();
        }
    }
}
