/*
 * Robolectric tests that drive LoginActivity through its form, links and stored-session paths,
 * with Screens.startServer() run before each test. Each test types into the form with submit and
 * clicks, then waits with Screens.waitFor for the asynchronous outcome, either a toast or a
 * started intent. It then checks that outcome, the spinner's visibility and what ClientSettings
 * and AppUtils have stored. Settings stored by one LoginActivity carry over to the next one opened
 * in the same test, which the remember test relies on. The field, submit and started helpers
 * always act on whichever activity the login field holds at the time.
 */
package com.quaroria.dsp.android.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.Screens;
import com.quaroria.dsp.android.activity.main.MainActivity;
import com.quaroria.dsp.android.api.ApiUrls;
import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.util.ClientSettings;
import com.quaroria.dsp.android.util.LocationUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The activity under test. Tests that reopen the screen reassign it, so the helpers below then
     * act on the new instance.
     */
    LoginActivity login;

    @Before
    public void open() throws Exception {
        Screens.startServer();
        login = openLogin();
    }

    /** Opens the login screen and, as the host would, reports it as the app's top activity (toasts need it). */
    static LoginActivity openLogin() {
        // setup() runs the activity through create, start, postCreate, resume and visible, so its
        // views exist and its start-up code has run before any test touches it.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.onTop(activity.getClass());
        return activity;
    }

    EditText field(int id) {
        return (EditText) login.findViewById(id);
    }

    /**
     * Sets both fields before clicking, so each call replaces what the previous one typed. An
     * empty string stands for a field left blank. Any reply comes back later, so callers must wait
     * for its toast or intent.
     */
    void submit(String user, String password) {
        field(R.id.login_edit_username).setText(user);
        field(R.id.login_edit_password).setText(password);
        login.findViewById(R.id.login_btn_submit).performClick();
    }

    Intent started() throws Exception {
        // peek leaves the intent in place while waitFor polls. get then takes it off, so a later
        // getNextStartedActivity sees only the next one.
        Screens.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void emptyFieldsShowTheirTipUsernameFirstAndSendNothing() throws Exception {
        // With both fields empty, only the username tip is expected, so the username is checked
        // first.
        submit("", "");
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        submit("demo", "");
        // Toasts add up over the whole test, so the second tip is awaited by count 2 rather than
        // by a non-null latest toast.
        Screens.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // The hidden spinner, the empty stored username and the lack of a started intent show that
        // a failed check stops before anything is stored or opened.
        assertEquals(View.GONE, login.findViewById(R.id.loading_icon_progress).getVisibility());
        assertEquals("", AppUtils.loadString("user_settings", "last_username", ""));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordStopsTheSpinnerAndToastsTheMappedError() throws Exception {
        submit("demo", "wrong");
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The message comes from the server's refusal and is shown as a toast. The spinner must be
        // hidden again afterwards.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, login.findViewById(R.id.loading_icon_progress).getVisibility());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void rightPasswordSavesSessionAndClientsThenOpensTheClientList() throws Exception {
        submit("demo", "demo123");
        Intent next = started();
        // On success the client list opens and gets the typed username and password, plus a flag
        // saying it came from the login screen.
        assertEquals(ClientListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("demo", next.getStringExtra("intent_extra_username"));
        assertEquals("demo123", next.getStringExtra("intent_extra_password"));
        assertTrue(next.getBooleanExtra("intent_extra_is_from_loginactivity", false));
        assertEquals("10001", ClientSettings.getSession().get("id"));
        // The test expects a 32-character token in the stored session.
        assertEquals(32, ((String) ClientSettings.getSession().get("token")).length());
        assertEquals("demo123", ClientSettings.getCredentials()[1]);
        // The three client entries from the login reply must be stored.
        assertEquals(3, ClientSettings.getClientLoginInfoList().size());
        // The spinner may be hidden only after the intent is started, so this waits instead of
        // asserting at once.
        Screens.waitFor(() -> login.findViewById(R.id.loading_icon_progress).getVisibility() == View.GONE);
        // Hands back a cancelled result from the client list. The login screen must then finish
        // itself.
        shadowOf(login).receiveResult(next, Activity.RESULT_CANCELED, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void rememberRowTogglesItsIconAndDecidesWhetherThePasswordIsFilledInNextTime() throws Exception {
        View icon = login.findViewById(R.id.login_img_remember);
        // getCreatedFromResId names the resource the background was loaded from: here the checked
        // icon, so remembering starts on.
        assertEquals(R.drawable.ic_remember_checked, shadowOf(icon.getBackground()).getCreatedFromResId());
        login.findViewById(R.id.login_layout_remember).performClick();
        // One click on the row turns it off, and the icon becomes the transparent colour.
        assertEquals(R.color.transparent, shadowOf(icon.getBackground()).getCreatedFromResId());
        // A failed login is enough to store the username and the remember choice, as the reopened
        // screen below shows.
        submit("demo", "wrong");
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        // A fresh activity reads the stored settings. The username is filled in, but with remember
        // off the password stays blank and the icon unchecked.
        login = openLogin();
        assertEquals("demo", field(R.id.login_edit_username).getText().toString());
        assertEquals("", field(R.id.login_edit_password).getText().toString());
        assertEquals(R.color.transparent, shadowOf(login.findViewById(R.id.login_img_remember).getBackground()).getCreatedFromResId());
        // Turns remember back on before the next failed login, so this time the typed password is
        // stored.
        login.findViewById(R.id.login_layout_remember).performClick();
        submit("demo", "wrong");
        Screens.waitFor(() -> ShadowToast.shownToastCount() == 2);

        login = openLogin();
        assertEquals("wrong", field(R.id.login_edit_password).getText().toString());
        // rememberPassword is read straight from the activity to confirm the stored choice was
        // loaded.
        assertTrue(login.rememberPassword);
    }

    @Test
    public void linksOpenRegisterWithTheAddressForgotPasswordAgreementAndDialHelp() throws Exception {
        // The location stub reads this property, so it is set only around requestLocation.
        // Clearing it in finally keeps other tests without a location. The register link below
        // still gets the address, so LocationUtil keeps it after the property is gone.
        System.setProperty("location.address", "北京市海淀区");
        try {
            LocationUtil.requestLocation();
        } finally {
            System.clearProperty("location.address");
        }
        login.findViewById(R.id.login_btn_register).performClick();
        Intent register = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, register.getAction());
        // The register page is opened in a browser with geo= and the address percent-encoded as
        // UTF-8 appended to registerPageUrl.
        assertEquals(ApiUrls.registerPageUrl + "geo=%E5%8C%97%E4%BA%AC%E5%B8%82%E6%B5%B7%E6%B7%80%E5%8C%BA", register.getDataString());

        login.findViewById(R.id.login_txt_forgot_password).performClick();
        assertEquals("http://c.adservice.example/View/userinfo/findpasswordstep1.aspx", shadowOf(login).getNextStartedActivity().getDataString());

        TextView agreement = (TextView) login.findViewById(R.id.login_txt_agreement);
        assertEquals("登录即表示您同意《服务协议》", agreement.getText().toString());
        Spanned text = (Spanned) agreement.getText();
        // Only the bracketed title inside the agreement text is a link. It is clicked by calling
        // its onClick directly with the TextView.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《服务协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(agreement);
        assertEquals("http://www.adcompany.example", shadowOf(login).getNextStartedActivity().getDataString());

        login.findViewById(R.id.login_btn_help).performClick();
        Intent dial = shadowOf(login).getNextStartedActivity();
        // Help uses ACTION_DIAL, which opens the dialer with the number filled in rather than
        // placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }

    @Test
    public void aStoredSessionGoesStraightToTheMainScreen() throws Exception {
        // With a session already stored, opening the login screen starts MainActivity straight
        // away and leaves the form empty.
        Screens.loginLicensed("demo", "demo123", 1001);
        LoginActivity again = openLogin();
        Intent main = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("", ((EditText) again.findViewById(R.id.login_edit_username)).getText().toString());
    }

    @Test
    public void anExpiredSessionLogsOutAndReturnsToLogin() throws Exception {
        Screens.loginLicensed("demo", "demo123", 1001);
        // Overwrites the stored token so that the server refuses the main screen's requests.
        AppUtils.saveString("user_settings", "token", "expired");
        ActivityController<MainActivity> opened = Robolectric.buildActivity(MainActivity.class);
        // The activity is marked as on top before setup, because setup is what sends the requests
        // whose refusals show a toast.
        Screens.onTop(opened.get().getClass());
        opened.setup();
        // Both of the main screen's requests (client info, stats) are refused; wait for both answers.
        List<Intent> started = new ArrayList<>();
        Screens.waitFor(() -> {
            // Robolectric records started activities for the whole application, so login's shadow
            // also sees the intents MainActivity starts. The loop takes all waiting intents on
            // each poll until two have arrived.
            for (Intent next; (next = shadowOf(login).getNextStartedActivity()) != null; ) {
                started.add(next);
            }
            return started.size() == 2;
        });
        for (Intent back : started) {
            assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
            // Each return to login must clear the task, so the main screen can't be reached with
            // Back.
            assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        }
        // A refused session must be fully dropped: the logged-in flag, the client list and the
        // token, which becomes an empty string.
        assertFalse(ClientSettings.isLoggedIn());
        assertEquals(0, ClientSettings.getClientLoginInfoList().size());
        assertEquals("", ClientSettings.getSession().get("token"));
        // The toast is posted to the main looper, so it is shown only after the looper runs its
        // pending work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
