/*
 * Click span for the link part of the login agreement text; a tap opens a fixed website address
 * through AppUtils.openUrl.
 */
package com.quaroria.dsp.android.activity.user;

import android.text.style.ClickableSpan;
import android.view.View;

import com.quaroria.dsp.android.util.AppUtils;

class WebsiteLinkSpan extends ClickableSpan {

	WebsiteLinkSpan(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View widget) {
		AppUtils.openUrl(activity, "http://www.adcompany.example");
	}

	final LoginActivity activity;
}
