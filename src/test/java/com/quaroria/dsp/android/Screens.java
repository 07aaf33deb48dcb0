/*
 * Test helpers shared across screens. startServer brings up one LocalApiServer per JVM and exposes
 * its URL through the api.host system property, and loginLicensed drives the real login screen
 * against it before writing the chosen client's login state directly. texts flattens a view tree
 * into newline-separated strings for assertions, onTop fakes the running-task list, and waitFor
 * pumps the main looper while background request threads finish. startServer must run before the
 * app reads api.host, which loginLicensed ensures by calling it first.
 */
package com.quaroria.dsp.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import com.quaroria.dsp.android.activity.user.LoginActivity;
import com.quaroria.dsp.android.entity.ClientLoginInfo;
import com.quaroria.dsp.android.model.user.ClientListModel;
import com.quaroria.dsp.android.model.user.LoginModel;
import com.quaroria.dsp.android.util.ClientSettings;
import com.quaroria.dsp.server.LocalApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Reads what a screen shows, and waits for the app's request threads; shared by the tests and AppStart.
 */
public final class Screens {
    /**
     * Shared by every test in the JVM; it is set once and never stopped here.
     */
    private static LocalApiServer server;

    private Screens() {
    }

    /** Starts the local API server once and points the app at it (before the app's ApiUrls loads). */
    public static synchronized void startServer() throws Exception {
        // The synchronized method and the null check together make repeated calls reuse the first
        // server.
        if (server == null) {
            server = LocalApiServer.start(0);
            // The URL is built from the port the server reports, so the app targets whatever port
            // it actually bound.
            System.setProperty("api.host", "http://127.0.0.1:" + server.port() + "/");
        }
    }

    /**
     * Logs in through the login screen against the local server, then leaves the state that a licensed pick of
     * client cid leaves (the server answers every licence as not in effect, so the pick itself can't be made).
     */
    public static ClientLoginInfo loginLicensed(String user, String password, int cid) throws Exception {
        startServer();
        final Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_edit_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_edit_password)).setText(password);
        // Cleared first so that the wait below reacts only to an activity started by this login.
        shadowOf(login).clearNextStartedActivities();
        login.findViewById(R.id.login_btn_submit).performClick();
        // The login request runs off the main thread; the start of the next screen is the sign
        // that its response was handled.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // Cleared again so that a test's later getNextStartedActivity does not pick up the screen
        // the login opened.
        shadowOf(login).clearNextStartedActivities();
        // The client list is filled by the login response; entries are cast because the list is
        // read as plain Objects.
        for (Object o : ClientSettings.getClientLoginInfoList()) {
            ClientLoginInfo client = (ClientLoginInfo) o;
            if (client.cid == cid) {
                new ClientListModel(null).saveLoginedClientInfo(client);
                new LoginModel().setUserLoginState(true);
                return client;
            }
        }
        // Reached when the login succeeded but the account has no client with this cid.
        throw new AssertionError("no client " + cid);
    }

    /** Plays the host: reports the screen as the app's top task, which the app's toasts and its 3001 check ask for. */
    public static void onTop(Class<? extends Activity> screen) {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, screen);
        // Replaces the whole task list with this single task on each call.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** The texts of the visible views under root, in layout order, one per line. */
    public static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // GONE and INVISIBLE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText reports its hint instead, and every EditText line is wrapped in
            // brackets, e.g. an empty field with the hint "name" yields "[name]".
            CharSequence shown = text.getText().length() == 0 && view instanceof EditText ? text.getHint() : text.getText();
            // Text that is only whitespace adds no line.
            if (shown != null && shown.toString().trim().length() > 0) {
                sb.append(view instanceof EditText ? "[" + shown + "]" : shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    /** Runs the main looper until the condition holds (request threads post back to it), for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs every task already posted to the main looper, including callbacks that request
            // threads posted since the last pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that becomes true on the
            // last pass still succeeds.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Yields so that background threads can progress before the next pass.
            Thread.sleep(20);
        }
    }
}
