/*
 * Robolectric tests of the ad list against the local server, each starting from a login to client
 * 1001 and a list that has loaded its first page of five ads. Helpers render rows through the
 * adapter, parse the numbers that rows show, read the filter tabs and their direction marks, check
 * column order and simulate vertical drags. The tests cover row content, per-tab sorting and its
 * reversal, pull-to-refresh and load-more paging through offset, the reload on a new date range,
 * and the pause toggle's success and refusal.
 */
package com.quaroria.dsp.android.activity.advert;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.Screens;
import com.quaroria.dsp.android.activity.main.SelectDateRange;
import com.quaroria.dsp.android.entity.Advertisement;
import com.quaroria.dsp.android.entity.DateRangeEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ManageAdsActivityTest {
    ManageAdsActivity list;
    ListView rows;

    @Before
    public void openList() throws Exception {
        Screens.loginLicensed("demo", "demo123", 1001);
        list = Robolectric.buildActivity(ManageAdsActivity.class).setup().get();
        // Reports the list as the top task before any request can show a toast.
        Screens.onTop(list.getClass());
        // adsListView wraps the ListView, so row and adapter calls go through the inner view.
        rows = list.adsListView.getRefreshableView();
        Screens.waitFor(() -> rows.getCount() == 5);
    }

    /** What row i shows, drawn by the list's own adapter. */
    View row(int i) {
        // A null convertView makes the adapter build a fresh row, so any position can be read
        // whether or not it is on screen.
        return rows.getAdapter().getView(i, null, rows);
    }

    int position(String mid) {
        for (int i = 0; i < rows.getCount(); i++) {
            if (((Advertisement) rows.getAdapter().getItem(i)).mid.equals(mid)) return i;
        }
        // Fails the test when no loaded ad has this mid.
        throw new AssertionError(mid);
    }

    double shown(int i, int id) {
        String text = ((android.widget.TextView) row(i).findViewById(id)).getText().toString();
        // Keeps only digits and dots before parsing, e.g. a cost text ending in ¥16.21 gives
        // 16.21.
        return Double.parseDouble(text.replaceAll("[^0-9.]", ""));
    }

    ViewGroup tab(int i) {
        return (ViewGroup) ((ViewGroup) list.findViewById(R.id.ad_list_filter)).getChildAt(i);
    }

    int mark(int i) {
        // The second child of a tab carries the direction mark, and its background's resource id
        // tells which way the column is sorted.
        return shadowOf(tab(i).getChildAt(1).getBackground()).getCreatedFromResId();
    }

    boolean ordered(int id, boolean descending) {
        for (int i = 1; i < rows.getCount(); i++) {
            double a = shown(i - 1, id), b = shown(i, id);
            // Equal neighbours pass in either direction, and fewer than two rows always count as
            // ordered.
            if (descending ? a < b : a > b) return false;
        }
        return true;
    }

    /**
     * A ten-step vertical drag at x 50 over 120 ms, e.g. from 20 to 300 moves 28 px per step.
     */
    static void drag(View view, float from, float to) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, from + (to - from) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, to, 0));
    }

    @Test
    public void listShowsTheAdsForTheRangeAndEachTabSortsItsColumnASecondTapReversing() throws Exception {
        // An ad under review shows zero counts.
        assertEquals("双十一预热活动\n审核中\n曝光 0\n点击 0\n花费 ¥0.00\n", Screens.texts(row(0)));
        assertEquals("星辰耳机限时折扣", ((Advertisement) rows.getAdapter().getItem(2)).name);
        // The first two lines of the row are dropped so that only the numbers are compared.
        assertEquals("曝光 1007\n点击 26\n花费 ¥16.21\n", Screens.texts(row(2)).replaceFirst("^[^\n]*\n[^\n]*\n", ""));
        assertTrue(tab(0).isSelected());

        list.findViewById(R.id.ad_filter_ended).performClick();
        // A tab change reloads the list, so the test waits for the selection to show.
        Screens.waitFor(() -> tab(3).isSelected());
        assertTrue(ordered(R.id.adlist_txt_cost, true));
        // The first tap sorts by cost descending and shows the right-hand mark; the second tap
        // flips to the left-hand mark and ascending order.
        assertEquals(R.drawable.tab_right_selector, mark(3));
        assertFalse(tab(0).isSelected());
        list.findViewById(R.id.ad_filter_ended).performClick();
        Screens.waitFor(() -> mark(3) == R.drawable.tab_left_selector);
        assertTrue(ordered(R.id.adlist_txt_cost, false));

        list.findViewById(R.id.ad_filter_active).performClick();
        Screens.waitFor(() -> tab(1).isSelected());
        // Each tab sorts its own column descending on its first tap: active by impressions, paused
        // by clicks.
        assertTrue(ordered(R.id.adlist_txt_expose, true));
        list.findViewById(R.id.ad_filter_paused).performClick();
        Screens.waitFor(() -> tab(2).isSelected());
        assertTrue(ordered(R.id.adlist_txt_click, true));
        assertEquals(R.drawable.tab_right_selector, mark(2));
        list.findViewById(R.id.ad_filter_all).performClick();
        Screens.waitFor(() -> tab(0).isSelected());
        // The all tab puts the same ad first as at the start.
        assertEquals("双十一预热活动", ((Advertisement) rows.getAdapter().getItem(0)).name);
    }

    @Test
    public void pullDownReloadsTheFirstPageAndPullUpAppendsFromTheOffset() throws Exception {
        // offset counts the ads loaded so far, five after the first page.
        assertEquals(5, list.offset);
        drag(list.adsListView, 20, 300);
        // While refreshing, the view is scrolled back by its first child's height, holding the
        // pulled-down header open.
        assertEquals(-list.adsListView.getChildAt(0).getHeight(), list.adsListView.getScrollY());
        Screens.waitFor(() -> list.adsListView.getScrollY() == 0);
        assertEquals(5, rows.getCount());
        // A refresh replaces the page, so the count and offset both stay at 5.
        assertEquals(5, list.offset);

        // As if the first page had held three ads: the next page starts there and appends what it gets.
        list.offset = 3;
        // The last row must be visible before pulling up can load more.
        rows.setSelection(4);
        Screens.waitFor(() -> rows.getLastVisiblePosition() == 4);
        drag(list.adsListView, 300, 20);
        assertTrue(list.adsListView.getScrollY() > 0);
        Screens.waitFor(() -> list.adsListView.getScrollY() == 0);
        // The server returns the two ads from offset 3 onward and they are appended: 5 + 2 = 7
        // rows, and offset becomes 3 + 2 = 5.
        assertEquals(7, rows.getCount());
        assertEquals(5, list.offset);
        // Row 5 repeats row 3's ad because the page restarted at offset 3.
        assertEquals(((Advertisement) rows.getAdapter().getItem(3)).mid, ((Advertisement) rows.getAdapter().getItem(5)).mid);
    }

    @Test
    public void theRangeHeaderOpensThePickerAndANewRangeReloadsTheListAndShowsInTheHeader() throws Exception {
        double before = shown(2, R.id.adlist_txt_expose);
        list.findViewById(R.id.manage_ads_date_range_view).performClick();
        Intent pick = shadowOf(list).getNextStartedActivity();
        assertEquals(SelectDateRange.class.getName(), pick.getComponent().getClassName());
        // The picker receives the current range, which is id 2 at the start.
        assertEquals(2, ((DateRangeEntity) pick.getSerializableExtra("intent_extra_current_range")).id);
        SelectDateRange picker = Robolectric.buildActivity(SelectDateRange.class, pick).setup().get();
        ((ViewGroup) picker.findViewById(R.id.set_range_list_container)).getChildAt(2).performClick();
        picker.findViewById(R.id.bt_btn_right).performClick();
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // The third entry of the picker is range id 4.
        Screens.waitFor(() -> list.currentRange.id == 4);
        assertTrue(Screens.texts(list.findViewById(R.id.manage_ads_date_range_view)).startsWith("最近30天（"));
        assertEquals(5, rows.getCount());
        // The longer range shows more impressions for the same row.
        assertTrue(shown(2, R.id.adlist_txt_expose) > before);
    }

    @Test
    public void thePauseButtonSendsTheNewValueIsDisabledMeanwhileAndThenShowsTheStoredState() throws Exception {
        int at = position("100003");
        Advertisement ad = (Advertisement) rows.getAdapter().getItem(at);
        // pause is 0 or 1, so this is the value that the toggle sends.
        int flipped = 1 - ad.pause;
        row(at).findViewById(R.id.adlist_btn_toggle_pause).performClick();
        // A freshly built row is disabled too, so the in-flight state lives in the ad and not just
        // in the clicked view.
        assertFalse(row(at).findViewById(R.id.adlist_btn_toggle_pause).isClickable());

        // isModifying clears when the request's response is handled.
        Screens.waitFor(() -> !ad.isModifying);
        ImageView button = (ImageView) row(at).findViewById(R.id.adlist_btn_toggle_pause);
        assertTrue(button.isClickable());
        assertEquals(flipped, ad.pause);
        // A paused ad shows the play icon and a running one shows the pause icon.
        assertEquals(flipped == 1 ? R.drawable.tv_btnplay : R.drawable.tv_btnpause, shadowOf(button.getDrawable()).getCreatedFromResId());

        // Reloads the first page from the server; the wait ends once the adapter holds new
        // objects.
        list.presenter.reloadAds(list.currentRange, 0, 20, true);
        Screens.waitFor(() -> rows.getAdapter().getItem(at) != ad);
        // The position is looked up again because the reload may reorder the ads.
        assertEquals(flipped, ((Advertisement) rows.getAdapter().getItem(position("100003"))).pause);
    }

    @Test
    public void aRefusedPauseKeepsTheOldStateAndEnablesTheButtonAgain() throws Exception {
        Advertisement ad = (Advertisement) rows.getAdapter().getItem(0);
        // The server doesn't know this mid, so the update is refused.
        ad.mid = "999999";
        int pause = ad.pause;
        row(0).findViewById(R.id.adlist_btn_toggle_pause).performClick();
        // Set as soon as the row is clicked, before any response.
        assertTrue(ad.isModifying);
        Screens.waitFor(() -> !ad.isModifying);
        assertEquals(pause, ad.pause);
        assertTrue(row(0).findViewById(R.id.adlist_btn_toggle_pause).isClickable());
    }
}
