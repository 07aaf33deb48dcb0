/*
 * Turns a tap on a client row into a login with that client, using the username and password the
 * list activity already holds.
 */
package com.quaroria.dsp.android.activity.user;

import android.view.View;
import android.widget.AdapterView;

import com.quaroria.dsp.android.entity.ClientLoginInfo;

class ClientItemClickListener implements AdapterView.OnItemClickListener {

	ClientItemClickListener(ClientListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The position indexes activity.items, the same list the adapter draws its rows from.
		ClientLoginInfo info = (ClientLoginInfo) activity.items.get(position);

		activity.presenter.loginWithClient(info, activity.username,
				activity.password, false);
	}

	final ClientListActivity activity;
}
