/*
 * Single-method callback interface for a dialog's cancel button.
 */
package com.quaroria.dsp.android.view.exview;

/**
 * Cancel button callback of an ActionDialog. The dialog does not dismiss itself; the callback does.
 */
public interface DialogCancelCallback {

    void onCancelClick();
}
