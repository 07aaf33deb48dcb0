/*
 * Handles the title bar's left button by sending it through presenter.goBack with fromLogin, the
 * same as the back key.
 */
package com.quaroria.dsp.android.activity.user;

import android.view.View;

class ClientListSwitchListener implements View.OnClickListener {

	ClientListSwitchListener(ClientListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.presenter.goBack(activity.fromLogin);
	}

	final ClientListActivity activity;
}
