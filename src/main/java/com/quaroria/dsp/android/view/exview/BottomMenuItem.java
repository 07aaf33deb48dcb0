/*
 * Immutable data for one menu row; BottomMenu reads the package-private fields directly when it
 * builds its rows.
 */
package com.quaroria.dsp.android.view.exview;

import android.view.View;

/**
 * One row of a BottomMenu. Style 1 draws the text in the menu's primary colour.
 */
public class BottomMenuItem {

    final int style;
    final String text;
    final View.OnClickListener listener;

    public BottomMenuItem(int style, String text, View.OnClickListener listener) {
        this.style = style;
        this.text = text;
        this.listener = listener;
    }
}
