/*
 * Reports the soft keyboard showing and hiding to a SizeChangeListener. It watches its own height
 * change while its width stays the same.
 */
package com.quaroria.dsp.android.view.exview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout that reports the soft keyboard from its own height changes (needs adjustResize).
 */
public class InputMethodRelativeLayout extends RelativeLayout {

    private SizeChangeListener listener;
    private int keyboardHeight;

    public InputMethodRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChangedListenner(SizeChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a height change at the same width is the keyboard; the first layout has oldh 0.
        if (listener == null || w != oldw || oldh == 0 || h == oldh) {
            return;
        }
        if (h < oldh) {
            // The shrink is saved as the keyboard height, e.g. 1800 to 1100 px gives 700; the hide
            // report below passes this saved value.
            keyboardHeight = oldh - h;
            listener.onKeyboardVisibilityChanged(true, keyboardHeight, keyboardHeight);
        } else {
            listener.onKeyboardVisibilityChanged(false, 0, keyboardHeight);
        }
    }
}
