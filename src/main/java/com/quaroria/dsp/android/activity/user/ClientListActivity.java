/*
 * Shows the clients available to one account and logs in with the one the user taps. onCreate
 * takes the credentials from the intent when the login screen started it, and otherwise from the
 * presenter. It then asks for accounts. showAccounts fills items, which ClientListAdapter reads. A
 * successful login opens MainActivity and closes this screen. Back and the left title button both
 * go through presenter.goBack with fromLogin.
 */
package com.quaroria.dsp.android.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.activity.main.BaseActivity;
import com.quaroria.dsp.android.activity.main.MainActivity;
import com.quaroria.dsp.android.activity.user.login.LoginView;
import com.quaroria.dsp.android.entity.ClientLoginInfo;
import com.quaroria.dsp.android.mvp.presenter.ClientListPresenter;
import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.view.exview.ActionDialog;

import java.util.ArrayList;
import java.util.List;

public class ClientListActivity extends BaseActivity implements LoginView {

	ClientListPresenter presenter;
	String username;
	String password;
	/**
	 * Holds the rows that ClientListAdapter draws and that ClientItemClickListener looks up by
	 * position.
	 */
	List items = new ArrayList();
	ClientListAdapter adapter = new ClientListAdapter(this);
	/**
	 * Set by showError; when true, a return with request code 1007 fetches the account list again.
	 */
	private boolean reloadOnResume = false;

	boolean fromLogin = false;

	private ListView listView;

	@Override
	public void confirmLogout() {

		ActionDialog dialog = new ActionDialog(this);
		dialog.setButtonCount(2);

		dialog.setMessage(AppUtils.getStringRes(R.string.alert_logout_confirm));

		// Cancel only dismisses the dialog, while confirm logs out through the presenter and
		// finishes this screen.
		dialog.setCancelButton(new DialogCancelAction(this, dialog),
				AppUtils.getStringRes(R.string.text_cancel));
		dialog.setConfirmButton(new DialogConfirmAction(this, dialog),
				AppUtils.getStringRes(R.string.text_ok));
		dialog.show();
	}

	@Override
	public void onLoginSuccess(ClientLoginInfo loginInfo) {
		Intent intent = new Intent(ClientListActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void showError(String message, boolean reloadOnResume) {
		this.reloadOnResume = reloadOnResume;
		AppUtils.openUrl(this, message);
	}

	@Override
	public void showAccounts(List list) {
		// The contents are swapped in place because the adapter and the click listener hold this
		// same list object. The refresh is posted to the UI thread, so the calling thread does not
		// matter.
		items.clear();
		items.addAll(list);
		runOnUiThread(new AdapterRefreshTask(this));
	}

	@Override
	public void onLoginFinished() {
		finish();
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reload the client list when returning from the opened page
		if (reloadOnResume) {
			if (requestCode == 1007) {
				presenter.checkAccounts(username, password);
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		presenter = new ClientListPresenter(this);
		this.setTitle(R.string.title_select_client);
		this.setLeftButtonListener(new ClientListSwitchListener(this));

		Intent intent = getIntent();
		fromLogin = intent.getBooleanExtra("intent_extra_is_from_loginactivity",
				false);
		if (fromLogin) {
			username = intent.getStringExtra("intent_extra_username");
			password = intent.getStringExtra("intent_extra_password");
		} else {
			// Without the login screen's extras, the saved credentials come from the presenter as
			// an array: username at index 0, password at index 1.
			String account[] = presenter.getCredentials();
			username = account[0];
			password = account[1];
		}

		listView = (ListView) findViewById(R.id.client_list_view);
		listView.setOnItemClickListener(new ClientItemClickListener(this));
		listView.setAdapter(adapter);
		// The accounts are requested only after the adapter is attached, so showAccounts has a
		// list to refresh.
		presenter.checkAccounts(username, password);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = false;

		// Back is consumed and routed like the left title button; every other key gets the default
		// handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			isHandled = super.onKeyDown(keyCode, event);
		} else {
			presenter.goBack(fromLogin);
			isHandled = true;
		}
		return isHandled;
	}
}
