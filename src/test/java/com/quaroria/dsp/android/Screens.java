package com.quaroria.dsp.android;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quaroria.dsp.server.LocalApiServer;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Reads what a screen shows, and waits for the app's request threads; shared by the tests and AppStart.
 */
public final class Screens {
    private static LocalApiServer server;

    private Screens() {
    }

    /** Starts the local API server once and points the app at it (before the app's ApiUrls loads). */
    public static synchronized void startServer() throws Exception {
        if (server == null) {
            server = LocalApiServer.start(0);
            System.setProperty("api.host", "http://127.0.0.1:" + server.port() + "/");
        }
    }

    /** The texts of the visible views under root, in layout order, one per line. */
    public static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() == 0 && view instanceof EditText ? text.getHint() : text.getText();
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
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
