package com.quaroria.dsp.android.activity.main.callback;

/**
 * Receives each input change as it happens and the final value on submit.
 */
public interface InputCallback {
    public void onSubmit(String result);

    public void onInputChanged(String value);
}
