/*
 * Pick-photo row handler of PictureSourceMenu. It builds an explicit intent for
 * SelectPictureActivity with the menu's adapter as context, starts it, and then dismisses the
 * menu.
 */
package com.quaroria.dsp.android.activity.main.adapter;

import android.content.Intent;
import android.view.View;

import com.quaroria.dsp.android.activity.advert.SelectPictureActivity;

class SelectPictureClickListener implements View.OnClickListener {
    final PictureSourceMenu menu;

    SelectPictureClickListener(PictureSourceMenu ctx) {
        menu = ctx;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(menu.adapter, SelectPictureActivity.class);
        menu.adapter.startActivity(intent);
        menu.dismiss();
    }
}
