/*
 * Bottom menu on the main screen for choosing where a picture comes from: take a photo, pick an
 * existing one, or cancel. It has no title and uses the normal item colour as primary and
 * transparent as secondary. Each row listener receives this menu, reaches the main screen through
 * the adapter field to start an activity, and dismisses the menu.
 */
package com.quaroria.dsp.android.activity.main.adapter;

import android.app.Activity;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.view.exview.BottomMenu;
import com.quaroria.dsp.android.view.exview.BottomMenuItem;

import java.util.ArrayList;

class PictureSourceMenu extends BottomMenu {
    /**
     * Read by TakePictureClickListener and SelectPictureClickListener as the context for starting
     * their activities.
     */
    final MainActivityAdapter adapter;

    PictureSourceMenu(MainActivityAdapter a, Activity b) {
        super(b);
        adapter = a;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getPrimaryColor() {
        return R.color.menu_item_text;
    }

    @Override
    public int getSecondaryColor() {
        return R.color.transparent;
    }

    @Override
    public ArrayList getItems() {
        // A new list is built on each call, with take photo, then pick photo, then cancel.
        ArrayList<BottomMenuItem> list = new ArrayList<BottomMenuItem>();
        // All three items use style 0 and keep the row's own text colour.
        BottomMenuItem takePhotoItem = new BottomMenuItem(0, AppUtils.getStringRes(R.string.menu_take_photo), new TakePictureClickListener(this));
        BottomMenuItem pickPhotoItem = new BottomMenuItem(0, AppUtils.getStringRes(R.string.menu_pick_photo), new SelectPictureClickListener(this));
        BottomMenuItem cancelItem = new BottomMenuItem(0, AppUtils.getStringRes(R.string.text_cancel), new CancelClickListener(this));
        list.add(takePhotoItem);
        list.add(pickPhotoItem);
        list.add(cancelItem);
        return list;
    }
}
