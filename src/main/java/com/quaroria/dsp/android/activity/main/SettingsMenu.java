/*
 * Bottom menu on the settings screen that offers a logout row and a cancel row. BottomMenu takes
 * its title, its two colour resources and its rows from these overrides, and the primary colour is
 * the warning colour used for the logout row. The row listeners, ConfirmClickListener and
 * DismissClickListener, each receive this menu so they can act on it.
 */
package com.quaroria.dsp.android.activity.main;

import android.app.Activity;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.view.exview.BottomMenu;
import com.quaroria.dsp.android.view.exview.BottomMenuItem;

import java.util.ArrayList;

class SettingsMenu extends BottomMenu {
    final SettingsActivity activity;

    SettingsMenu(SettingsActivity a, Activity b) {
        super(b);
        activity = a;
    }

    @Override
    public String getTitle() {
        return AppUtils.getStringRes(R.string.menu_logout_title);
    }

    @Override
    public int getPrimaryColor() {
        return R.color.menu_item_text_warning;
    }

    @Override
    public int getSecondaryColor() {
        return R.color.menu_item_text;
    }

    @Override
    public ArrayList getItems() {
        // A new list is built on every call, with logout first and cancel second.
        ArrayList<BottomMenuItem> list = new ArrayList<BottomMenuItem>();
        // The quit item uses style 1, drawn in the menu's primary colour; cancel uses style 0.
        BottomMenuItem quitItem = new BottomMenuItem(1, AppUtils.getStringRes(R.string.menu_logout), new ConfirmClickListener(this));
        BottomMenuItem cancelItem = new BottomMenuItem(0, AppUtils.getStringRes(R.string.text_cancel), new DismissClickListener(this));
        list.add(quitItem);
        list.add(cancelItem);
        return list;
    }
}
