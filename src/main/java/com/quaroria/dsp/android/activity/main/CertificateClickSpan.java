/*
 * A clickable text span that, when tapped, opens a fixed certificate page through
 * AppUtils.openUrl, using the activity it was built with as the context.
 */
package com.quaroria.dsp.android.activity.main;

import android.text.style.ClickableSpan;
import android.view.View;

import com.quaroria.dsp.android.util.AppUtils;

class CertificateClickSpan extends ClickableSpan {
    final MainActivity activity;

    CertificateClickSpan(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.openUrl(activity, "http://certificate.example/Web/Adx/AdxCertificate.aspx");
    }
}
