package com.quaroria.dsp.android.activity.advert.view;

import java.util.List;

/**
 * Receives the image styles and the slogan styles that the ad editor offers.
 */
public interface AdListView {
    void showImageStyles(List styles);
    void showSloganStyles(List styles);
}
