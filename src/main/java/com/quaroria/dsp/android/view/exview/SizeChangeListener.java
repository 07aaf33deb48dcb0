/*
 * Callback for keyboard visibility that carries both the current and the last measured keyboard
 * height.
 */
package com.quaroria.dsp.android.view.exview;

/**
 * Told by InputMethodRelativeLayout when the soft keyboard shows or hides.
 */
public interface SizeChangeListener {

    void onKeyboardVisibilityChanged(boolean isVisible, int currentKeyboardHeight, int savedKeyboardHeight);
}
