/*
 * Runs the login screen. attemptLogin checks the typed username and password, starts a loading
 * state keyed "client_login" and asks LoginPresenter to log in. The presenter answers through
 * showResult, which opens ClientListActivity with the credentials, or through onLoginFailed, which
 * ends the loading state. When a session already exists, onCreate goes straight to MainActivity.
 * Both child screens use request code 1006, and when either returns, this screen finishes.
 * onCreate also wires the agreement link, the remember-password toggle and the register, help and
 * forgot-password actions.
 */
package com.quaroria.dsp.android.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.activity.main.BaseActivity;
import com.quaroria.dsp.android.activity.main.MainActivity;
import com.quaroria.dsp.android.activity.user.login.LoginResultView;
import com.quaroria.dsp.android.mvp.presenter.LoginPresenter;
import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.view.exview.CustomEditText;
import com.quaroria.dsp.android.view.exview.InputMethodRelativeLayout;
import com.quaroria.dsp.android.view.exview.SizeChangeListener;

import java.util.List;

public class LoginActivity extends BaseActivity implements
		android.view.View.OnClickListener, LoginResultView,
		SizeChangeListener {

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onLoginFailed() {
		// Ends the loading state that attemptLogin started under the same key.
		stopLoading("client_login");
	}

	@Override
	public void showSavedLogin(String userName, String pwd,
			boolean isRememberPassword) {
		usernameInput.setText(userName, true);
		passwordInput.setText(pwd, true);
		setRememberChecked(isRememberPassword);
	}

	/**
	 * Keeps the flag and the icon in step: checked shows the tick drawable, unchecked a
	 * transparent background.
	 */
	protected void setRememberChecked(boolean isChecked) {
		if (isChecked) {
			rememberPassword = true;
			rememberIcon.setBackgroundResource(R.drawable.ic_remember_checked);
		} else {
			rememberPassword = false;
			rememberIcon.setBackgroundResource(R.color.transparent);
		}
	}

	@Override
	public void onKeyboardVisibilityChanged(boolean isVisible,
			int currentKeyboardHeight, int savedKeyboardHeight) {

		// With the keyboard up, the root is shifted up 20px and the header is hidden.
		if (isVisible) {
			findViewById(R.id.login_layout_root).setPadding(0, -20, 0, 0);
			findViewById(R.id.login_layout_header).setVisibility(View.GONE);
		} else {
			findViewById(R.id.login_layout_root).setPadding(0, 0, 0, 0);
			findViewById(R.id.login_layout_header).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showResult(boolean singleClient, List clients, String username,
			String password) {
		// Uses the same key as the startLoading call made before the login request.
		stopLoading("client_login");
		// Passes the credentials as extras, together with the flag that makes ClientListActivity
		// use them instead of asking the presenter for stored ones.
		Intent intent = new Intent(LoginActivity.this, ClientListActivity.class);
		intent.putExtra("intent_extra_username", username);
		intent.putExtra("intent_extra_is_from_loginactivity", true);
		intent.putExtra("intent_extra_password", password);
		// Request code 1006 makes onActivityResult finish this screen when the client list
		// returns.
		startActivityForResult(intent, 1006);
	}

	protected void openRegister() {
		presenter.registerAccount(this);
	}

	protected void attemptLogin(String userName, String pwd,
			boolean isRememberPassword) {
		// Hides the soft keyboard from whichever view has focus; with no focused view there is
		// nothing to hide.
		View focus = getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}

		// The username is checked first, so with both fields empty only the username tip appears;
		// in either case no request is sent and no loading starts.
		if (TextUtils.isEmpty(userName)) {
			presenter.showToastRes(R.string.login_tip_empty_username);
			return;
		}

		if (TextUtils.isEmpty(pwd)) {
			presenter.showToastRes(R.string.login_tip_empty_password);
			return;
		}

		// This key must match the one that showResult and onLoginFailed pass to stopLoading.
		startLoading("client_login");
		presenter.login(userName, pwd, isRememberPassword);
	}

	protected void callServicePhone() {
		presenter.callServicePhone(this);
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Close the login screen once the screen started from here returns
		if (requestCode == 1006) {
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login_btn_submit:
			attemptLogin(
					usernameInput.getText().toString(),
					passwordInput.getText().toString(),
					rememberPassword);
			break;

		case R.id.login_btn_register:
			openRegister();
			break;

		case R.id.login_layout_remember:
			// Flips the remember flag; the next login attempt passes the new value to the
			// presenter.
			setRememberChecked(!rememberPassword);
			break;

		case R.id.login_btn_help:
			callServicePhone();
			break;

		case R.id.login_txt_forgot_password:
			String url = "http://c.adservice.example/View/userinfo/findpasswordstep1.aspx";
			AppUtils.openUrl(LoginActivity.this, url);
			break;
		default:
			break;
		}
	}

	private CustomEditText usernameInput;
	private CustomEditText passwordInput;
	private ImageView rememberIcon;
	private Button loginButton;
	private TextView agreementText;
	private TextView forgotPasswordLink;
	/**
	 * Toggled by the remember row and passed to presenter.login; stays false until showSavedLogin
	 * or a tap sets it.
	 */
	protected boolean rememberPassword;
	private RelativeLayout rememberLayout;
	private LoginPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitleBarVisible(false);
		// Every view field is assigned before the closing presenter calls, because showSavedLogin
		// and setRememberChecked write to the inputs and the remember icon.
		presenter = new LoginPresenter(this);

		usernameInput = (CustomEditText) findViewById(R.id.login_edit_username);
		passwordInput = (CustomEditText) findViewById(R.id.login_edit_password);

		forgotPasswordLink = (TextView) findViewById(R.id.login_txt_forgot_password);
		forgotPasswordLink.setOnClickListener(this);

		findViewById(R.id.login_btn_register).setOnClickListener(this);
		findViewById(R.id.login_btn_help).setOnClickListener(this);
		agreementText = (TextView) findViewById(R.id.login_txt_agreement);

		String agreementStart = AppUtils
				.getStringRes(R.string.login_agreement_prefix);
		String agreementLink = AppUtils
				.getStringRes(R.string.login_agreement_link);
		// Spans index the joined text: the start gets one colour, the link part the link plus a
		// second colour.
		SpannableString spannableString = new SpannableString(agreementStart
				+ agreementLink);
		// With a 10-character prefix and a 4-character link, the plain colour covers 0–10, and the
		// link span and accent colour cover 10–14; EXCLUSIVE_EXCLUSIVE keeps text inserted at
		// either edge outside the spans.
		spannableString.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.login_agreement_text)), 0, agreementStart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new WebsiteLinkSpan(this),
				agreementStart.length(),
				agreementStart.length() + agreementLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.text_accent)), agreementStart.length(),
				agreementStart.length() + agreementLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// LinkMovementMethod lets a tap on the link span reach WebsiteLinkSpan.onClick; append
		// keeps any text the layout already placed in the view.
		agreementText.setMovementMethod(LinkMovementMethod.getInstance());
		agreementText.append(spannableString);

		loginButton = (Button) findViewById(R.id.login_btn_submit);
		loginButton.setOnClickListener(this);

		rememberLayout = (RelativeLayout) findViewById(R.id.login_layout_remember);
		rememberLayout.setOnClickListener(this);
		rememberIcon = (ImageView) findViewById(R.id.login_img_remember);

		InputMethodRelativeLayout mainView = (InputMethodRelativeLayout) findViewById(R.id.login_layout_root);
		// The root layout reports the keyboard showing and hiding to onKeyboardVisibilityChanged.
		mainView.setOnSizeChangedListenner(this);

		// Skip the login form when a session already exists
		if (presenter.isLoggedIn()) {
			// Uses the same request code 1006 as the client list, so returning from MainActivity
			// also finishes this screen.
			startActivityForResult(new Intent(this, MainActivity.class), 1006);
		} else {
			presenter.restoreLoginInfo();
		}
	}

	@Override
	protected void onNewIntent(Intent extras) {
		super.onNewIntent(extras);
	}
}
