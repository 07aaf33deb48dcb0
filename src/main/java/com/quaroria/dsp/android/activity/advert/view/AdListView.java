package com.quaroria.dsp.android.activity.advert.view;

import com.quaroria.dsp.android.entity.Advertisement;

import java.util.List;

/**
 * Receives adverts either as a whole list or as a further batch to add.
 */
public interface AdListView {
    void showAds(List<Advertisement> ads);
    void appendAds(List<Advertisement> ads);
}
