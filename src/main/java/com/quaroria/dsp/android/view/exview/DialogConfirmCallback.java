/*
 * Single-method callback interface for a dialog's confirm button.
 */
package com.quaroria.dsp.android.view.exview;

/**
 * Confirm button callback of an ActionDialog. The dialog does not dismiss itself; the callback does.
 */
public interface DialogConfirmCallback {

    void onConfirmClick();
}
