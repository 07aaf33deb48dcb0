/*
 * Builds and shows a bottom-anchored dialog from the subclass's title, colours and items. showMenu
 * stacks one white 50dp-high text row for the title and for each item in a grey vertical layout.
 * It then pins the window full width to the bottom of the screen and shows it. Rows are rebuilt on
 * every call, so changes to getItems appear on the next showMenu.
 */
package com.quaroria.dsp.android.view.exview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Full-width menu at the bottom of the screen: an optional title, then one row per item. Item
 * listeners dismiss the menu themselves.
 */
public abstract class BottomMenu extends Dialog {

    /**
     * Uses the Holo light dialog theme without an action bar; showMenu strips the window frame
     * later.
     */
    public BottomMenu(Context context) {
        super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
    }

    /**
     * Null shows no title.
     */
    public abstract String getTitle();

    /**
     * Colour resource id of style 1 items.
     */
    public abstract int getPrimaryColor();

    /**
     * Colour resource id of the title.
     */
    public abstract int getSecondaryColor();

    /**
     * List of BottomMenuItem, top to bottom.
     */
    public abstract ArrayList getItems();

    public void showMenu() {
        Context context = getContext();
        // 50dp converted to pixels with the screen density, e.g. 150 px at density 3; every row,
        // title included, gets this height.
        int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                context.getResources().getDisplayMetrics());

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFDDDDDD);

        String title = getTitle();
        if (title != null) {
            TextView titleView = createRow(context, title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // getSecondaryColor is read as a colour resource id, so it must be a valid id.
            titleView.setTextColor(context.getResources().getColor(getSecondaryColor()));
            root.addView(titleView, rowParams(rowHeight, 0));
        }
        ArrayList items = getItems();
        // The margin test counts the children already added, so with a title shown the first item
        // also gets the one-pixel gap.
        for (int i = 0; i < items.size(); i++) {
            // Every element must be a BottomMenuItem; any other type fails this cast.
            BottomMenuItem item = (BottomMenuItem) items.get(i);
            TextView row = createRow(context, item.text);
            // Any other style value keeps the dark grey text set in createRow.
            if (item.style == 1) {
                row.setTextColor(context.getResources().getColor(getPrimaryColor()));
            }
            row.setOnClickListener(item.listener);
            // One pixel between rows lets the grey background show as a separator.
            root.addView(row, rowParams(rowHeight, root.getChildCount() > 0 ? 1 : 0));
        }
        // The content is set before the window adjustments below and before show().
        setContentView(root);

        Window window = getWindow();
        // The dialog frame's own background would inset the menu from the screen edges.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Clears the padding the theme puts on the decor view so the rows reach both edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        // The window is full width and only as tall as the rows; with bottom gravity it sits on
        // the bottom edge of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }

    /**
     * Gives the title and the items the same base look: centred 17sp dark grey text on white, so
     * the grey root shows only in the gaps.
     */
    private static TextView createRow(Context context, String text) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        row.setTextColor(0xFF333333);
        row.setBackgroundColor(Color.WHITE);
        return row;
    }

    /**
     * Full-width params of a fixed pixel height; topMargin is in pixels, not dp.
     */
    private static LinearLayout.LayoutParams rowParams(int height, int topMargin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height);
        params.topMargin = topMargin;
        return params;
    }
}
