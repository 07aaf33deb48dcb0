/*
 * Shows a long toast whose view is replaced with the layout_toast layout, with the message put
 * into its toast_text view. Being a Runnable lets callers post it to the UI thread, for example
 * with runOnUiThread.
 */
package com.quaroria.dsp.android.activity.main;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.util.AppUtils;

final class ToastRunnable implements Runnable {

    final Activity activity;
    final String message;

    ToastRunnable(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // makeText still receives the message, but the default view it builds is replaced by the
        // custom one a few lines later.
        final Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
        final View toastView = AppUtils.inflateLayout(activity, R.layout.layout_toast);
        TextView textView = (TextView) toastView.findViewById(R.id.toast_text);
        textView.setText(message);
        toast.setView(toastView);
        toast.show();
    }
}
