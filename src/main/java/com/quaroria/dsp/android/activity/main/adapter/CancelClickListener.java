/*
 * Cancel-row handler of PictureSourceMenu; it only dismisses the menu, and no activity is started.
 */
package com.quaroria.dsp.android.activity.main.adapter;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final PictureSourceMenu menu;

    CancelClickListener(PictureSourceMenu ctx) {
        menu = ctx;
    }

    @Override
    public void onClick(View v) {
        menu.dismiss();
    }
}
