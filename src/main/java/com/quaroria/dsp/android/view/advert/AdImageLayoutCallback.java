/*
 * Single callback that passes a view's new and old width and height to its listener.
 */
package com.quaroria.dsp.android.view.advert;

/**
 * Told by CutImageView when its size changes, so the crop can be set up with real dimensions.
 */
public interface AdImageLayoutCallback {

    void onSizeChanged(int w, int h, int oldw, int oldh);
}
