/*
 * Opens the about screen as licensed client 1001, checks its title and the formatted version line,
 * and confirms that the terms button starts an ACTION_VIEW intent for the terms page URL.
 */
package com.quaroria.dsp.android.activity.main;

import android.content.Intent;
import android.widget.TextView;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Test
    public void showsTheVersionInItsFormatAndOpensTheTermsPage() throws Exception {
        Screens.loginLicensed("demo", "demo123", 1001);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.bt_txt_title)).getText().toString());
        // The version line is the text 版本 followed by a space and the version name.
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.about_txt_version)).getText().toString());
        about.findViewById(R.id.about_btn_terms).performClick();
        Intent terms = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("http://www.adservice.example/terms", terms.getDataString());
    }
}
