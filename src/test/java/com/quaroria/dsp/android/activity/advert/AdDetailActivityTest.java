/*
 * Robolectric tests of the ad detail screen against the local server, each starting from a login
 * to client 1001. open builds the detail the way a list row does, with only the ad's mid set, and
 * waits until both the pause box and the ad image are shown, which marks the load as complete. The
 * tests cover the stats, text fields and image, the reload on a new date range, the swf fallback
 * image, and the pause box's request round trip.
 */
package com.quaroria.dsp.android.activity.advert;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.Screens;
import com.quaroria.dsp.android.activity.main.SelectDateRange;
import com.quaroria.dsp.android.base.advert.AdDetailPresenter;
import com.quaroria.dsp.android.entity.Advertisement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdDetailActivityTest {
    @Before
    public void login() throws Exception {
        Screens.loginLicensed("demo", "demo123", 1001);
    }

    /** The detail of ad mid, opened as a list row opens it, once its load has been shown. */
    static AdDetailActivity open(String mid) throws Exception {
        Advertisement ad = new Advertisement();
        ad.mid = mid;
        Intent intent = new Intent().putExtra("intent_extra_advertisment", ad);
        AdDetailActivity detail = Robolectric.buildActivity(AdDetailActivity.class, intent).setup().get();
        // Both conditions are set when the load's callback runs, so waiting on them avoids
        // asserting on a half-filled screen.
        Screens.waitFor(() -> detail.pauseCheckBox.getVisibility() == View.VISIBLE && detail.adImageView.getDrawable() != null);
        return detail;
    }

    static Bitmap image(AdDetailActivity detail) {
        // The cast holds only while the image view shows a BitmapDrawable, which open waits for.
        return ((BitmapDrawable) detail.adImageView.getDrawable()).getBitmap();
    }

    @Test
    public void aRowOpensTheDetailWithStatsFieldsAndImageAndTheDateHeaderReloadsIt() throws Exception {
        ManageAdsActivity list = Robolectric.buildActivity(ManageAdsActivity.class).setup().get();
        ListView rows = list.adsListView.getRefreshableView();
        // The list loads asynchronously; five rows are the ads the server returns for this client.
        Screens.waitFor(() -> rows.getCount() == 5);
        // Position 2 is the row whose ad is checked below by name and numbers.
        rows.performItemClick(rows.getChildAt(2), 2, 0);
        AdDetailActivity detail = Robolectric.buildActivity(AdDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> detail.pauseCheckBox.getVisibility() == View.VISIBLE && detail.adImageView.getDrawable() != null);

        // Only the first three characters of the default range header are compared; the rest of
        // the header is not checked.
        assertEquals("昨天（", Screens.texts(detail.dateRangeView).substring(0, 3));
        // Each stat cell contributes its value line and then its label line, in KEYS order.
        assertEquals("1007\n展示量\n26\n点击量\n2.58%\n点击率\n0.62\n点击均价\n16.10\n千次展示成本\n", Screens.texts(detail.statInfoView));
        assertEquals("星辰耳机限时折扣", detail.adNameText.getText().toString());
        assertEquals("出价：0.8元", detail.basePriceText.getText().toString());
        assertEquals("http://www.xingchen.example/earphone", detail.clickThroughText.getText().toString());
        assertEquals("春季新品推广", detail.planNameText.getText().toString());
        assertEquals("格式：jpg 尺寸：300*250", detail.formatSizeText.getText().toString());
        assertEquals(300, image(detail).getWidth());
        assertEquals(250, image(detail).getHeight());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bt_btn_right).getVisibility());

        detail.dateRangeView.performClick();
        Intent pick = shadowOf(detail).getNextStartedActivity();
        // The picker is built from the intent the header started, so it receives the current
        // range.
        SelectDateRange picker = Robolectric.buildActivity(SelectDateRange.class, pick).setup().get();
        ((ViewGroup) picker.findViewById(R.id.set_range_list_container)).getChildAt(2).performClick();
        picker.findViewById(R.id.bt_btn_right).performClick();
        // Hands the picker's result back as onActivityResult would, which triggers the reload.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Screens.waitFor(() -> Screens.texts(detail.dateRangeView).startsWith("最近30天（"));
        // The first stat line after the reload must exceed the 1007 impressions shown for the
        // default range.
        assertTrue(Integer.parseInt(Screens.texts(detail.statInfoView).split("\n")[0]) > 1007);
    }

    @Test
    public void anSwfAdShowsItsIconInsteadOfADownload() throws Exception {
        AdDetailActivity detail = open("100002");
        Advertisement swf = detail.advertisement;
        // Mutates the loaded ad and feeds it back through the presenter's load callback, so the
        // screen redraws as if the server had returned an swf ad, with no new request.
        swf.format = "swf";
        detail.presenter.onAdDetailLoaded(true, swf, detail.presenter.getLatestDateRange());
        Bitmap icon = BitmapFactory.decodeResource(detail.getResources(), R.drawable.ic_swf);
        // Only the dimensions are compared because the decoded resource is a different Bitmap
        // object from the one shown.
        assertEquals(icon.getWidth(), image(detail).getWidth());
        assertEquals(icon.getHeight(), image(detail).getHeight());
        // The shown bitmap must be the very object held in the presenter's static cachedBitmap.
        assertSame(AdDetailPresenter.cachedBitmap, image(detail));
    }

    @Test
    public void thePauseBoxSendsUpdateAdIsDisabledMeanwhileAndShowsTheStoredState() throws Exception {
        AdDetailActivity detail = open("100001");
        boolean running = detail.pauseCheckBox.isChecked();
        // Checked means running: the box reflects pause == 0.
        assertEquals(running, detail.advertisement.pause == 0);
        detail.pauseCheckBox.performClick();
        // The box stays unclickable while the update request is in flight.
        assertFalse(detail.pauseCheckBox.isClickable());
        Screens.waitFor(() -> detail.pauseCheckBox.isClickable());
        assertEquals(!running, detail.pauseCheckBox.isChecked());

        // A fresh detail reloads the ad from the server, so this shows the new state was stored
        // and not just drawn.
        AdDetailActivity again = open("100001");
        assertEquals(!running, again.pauseCheckBox.isChecked());
    }
}
