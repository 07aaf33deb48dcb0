/*
 * Notifies the client list's adapter that its data changed; showAccounts runs it on the UI thread.
 */
package com.quaroria.dsp.android.activity.user;

class AdapterRefreshTask implements Runnable {

	AdapterRefreshTask(ClientListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.adapter.notifyDataSetChanged();
	}

	final ClientListActivity activity;
}
