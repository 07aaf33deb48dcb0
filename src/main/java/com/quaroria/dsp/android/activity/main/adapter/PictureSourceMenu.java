package com.quaroria.dsp.android.activity.main.adapter;

import android.app.Activity;

import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.view.exview.BottomMenu;
import com.quaroria.dsp.android.view.exview.BottomMenuItem;

import java.util.ArrayList;

/**
 * Bottom menu with take photo, pick photo and cancel, in that order. It returns no title.
 */
class PictureSourceMenu extends BottomMenu {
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
        return 2131165197;
    }

    @Override
    public int getSecondaryColor() {
        return 2131165207;
    }

    @Override
    public ArrayList getItems() {
        ArrayList<BottomMenuItem> list = new ArrayList<BottomMenuItem>();
        // All three items pass 0 as their first argument, unlike SettingsMenu's quit item.
        BottomMenuItem takePhotoItem = new BottomMenuItem(0, AppUtils.getStringRes(2131427406), new TakePictureClickListener(this));
        BottomMenuItem pickPhotoItem = new BottomMenuItem(0, AppUtils.getStringRes(2131427417), new SelectPictureClickListener(this));
        BottomMenuItem cancelItem = new BottomMenuItem(0, AppUtils.getStringRes(2131427448), new CancelClickListener(this));
        list.add(takePhotoItem);
        list.add(pickPhotoItem);
        list.add(cancelItem);
        return list;
    }
}
