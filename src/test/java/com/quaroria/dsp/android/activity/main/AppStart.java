/*
 * Plays through an app start and prints each screen. The launcher activity is found through the
 * package manager's MAIN/LAUNCHER resolution, not named in the code. Two seconds of main-looper
 * time let its pages be built; each page is printed, and a page with no text prints as (图片). The
 * last page's action button is then pressed, and the screen it starts is built reflectively and
 * its texts printed.
 */
package com.quaroria.dsp.android.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: plays the host's part (launch the MAIN/LAUNCHER activity, let its timer run,
 * press the last page's button) and prints what each screen shows. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Screens.startServer();
        System.out.println("== API: " + System.getProperty("api.host"));
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        // The resolved class is loaded by name; the cast on the next line needs it to be
        // LauncherActivity.
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        LauncherActivity activity = (LauncherActivity) Robolectric.buildActivity(type, main).setup().get();
        // The pages are built only after the looper has run for two seconds, so reading them
        // earlier would find none.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        for (int i = 0; i < activity.pages.size(); i++) {
            String texts = Screens.texts(activity.pages.get(i));
            System.out.println("== 启动页 " + (i + 1) + "/" + activity.pages.size() + "\n" + (texts.isEmpty() ? "(图片)\n" : texts));
        }
        View last = activity.pages.get(activity.pages.size() - 1);
        last.findViewById(R.id.launcher_page_btn_action).performClick();
        show(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Builds whatever activity the intent names and prints every text under its decor view, headed
     * by the component's short class name.
     */
    private static void show(Intent intent) throws Exception {
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        System.out.println("== " + intent.getComponent().getShortClassName() + "\n"
                + Screens.texts(screen.getWindow().getDecorView()));
    }
}
