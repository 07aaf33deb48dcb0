/*
 * Checks LauncherActivity's start behaviour. Its pages appear only after two seconds of
 * main-looper time. On a first run there are three pages, and the last page's button opens
 * LoginActivity and finishes the launcher. A second launch within the same test builds no pages
 * and goes straight to login, so the first run leaves state that later instances read. Pressing
 * back and destroying the activity before the two seconds pass cancels both the pages and the
 * login start.
 */
package com.quaroria.dsp.android.activity.main;

import android.content.Intent;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.activity.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    @Test
    public void firstRunShowsThreePagesWhoseLastButtonOpensLoginThenLaterStartsSkipThem() {
        LauncherActivity first = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(3, first.pages.size());
        first.pages.get(2).findViewById(R.id.launcher_page_btn_action).performClick();
        Intent login = shadowOf(first).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(first.isFinishing());

        // This second instance shares stored state with the first, so it counts as a later start.
        LauncherActivity later = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(0, later.pages.size());
        assertEquals(LoginActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingWithBackWithinTwoSecondsNeitherBuildsPagesNorOpensLogin() {
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        LauncherActivity left = controller.get();
        left.onBackPressed();
        // The activity is fully destroyed before the looper advances, so any delayed work still
        // pending would run after destroy.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(0, left.pages.size());
        assertNull(shadowOf(left).getNextStartedActivity());
    }
}
