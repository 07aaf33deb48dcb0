/*
 * Tests the main dashboard MainActivity against seeded clients 1001, 1002 and 1003, which differ
 * in balance, domain, certificate status and stats. open logs in, builds the screen, waits until
 * base info and stats have both loaded, then clears the intents already started. Small helpers
 * read a view's text, collect views of a class recursively, press dialog buttons by label and
 * assert the next started activity. The tests cover the dashboard values, pull-to-refresh,
 * date-range selection, setting the domain, certificate hints, version offers, double back press,
 * the picture menu and the manage-ads line.
 */
package com.quaroria.dsp.android.activity.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.Screens;
import com.quaroria.dsp.android.activity.advert.ManageAdsActivity;
import com.quaroria.dsp.android.activity.advert.SelectPictureActivity;
import com.quaroria.dsp.android.activity.advert.TakePictureActivity;
import com.quaroria.dsp.android.entity.Version;
import com.quaroria.dsp.android.presenter.main.MainPresenter;
import com.quaroria.dsp.android.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Logs in as a licensed pick of cid, starts the main screen and waits until base info and stats are shown. */
    static ActivityController<MainActivity> open(int cid) throws Exception {
        Screens.loginLicensed("demo", "demo123", cid);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = controller.get();
        Screens.onTop(main.getClass());
        // The balance text, a stat containing "%" and a GONE progress icon together mean both
        // requests have finished; the balance alone could appear before the stats.
        Screens.waitFor(() -> text(main, R.id.main_balance_value).length() > 0 && stats(main).contains("%")
                && main.findViewById(R.id.loading_icon_progress).getVisibility() == View.GONE);
        // Clearing the queue means started() later sees only the starts caused by a test's own
        // taps.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops the login screen's starts
        }
        return controller;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String stats(Activity main) {
        return Screens.texts(main.findViewById(R.id.main_info_content_layout));
    }

    /**
     * Reads the text from the toast's own view, where toast_text lives, and returns null when no
     * toast has been shown.
     */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /**
     * Depth-first collection that includes the view itself; subclasses match, so TextView.class
     * also finds Buttons and EditTexts.
     */
    static List<TextView> views(View view, Class<? extends TextView> type) {
        List<TextView> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    /**
     * Clicks the first Button whose text equals the label exactly; if none matches it throws, so a
     * missing button fails the test by name.
     */
    static void press(Dialog dialog, String label) {
        for (TextView button : views(dialog.getWindow().getDecorView(), Button.class)) {
            if (button.getText().toString().equals(label)) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /**
     * Takes the next started intent off the queue, so each call checks one start, and fails if
     * that start is for a different class.
     */
    static Intent started(Activity activity, Class<?> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void dashboardShowsBalanceDomainPredictedCostLowBalanceWarningCertAndYesterdaysStats() throws Exception {
        MainActivity main = open(1002).get();
        assertEquals("120.00", text(main, R.id.main_balance_value));
        assertEquals("www.lvyetea.example", text(main, R.id.main_domain_value));
        assertEquals("180.00", text(main, R.id.main_predicted_today_value));
        Spanned warning = (Spanned) ((TextView) main.findViewById(R.id.main_date_range_warning)).getText();
        String highlight = main.getString(R.string.balance_warning_highlight);
        // Only the first colour span is checked, and it must cover exactly the
        // balance_warning_highlight text.
        ForegroundColorSpan span = warning.getSpans(0, warning.length(), ForegroundColorSpan.class)[0];
        assertEquals(highlight, warning.subSequence(warning.getSpanStart(span), warning.getSpanEnd(span)).toString());
        assertEquals(main.getResources().getColor(2131165212), span.getForegroundColor());
        assertEquals(main.getString(R.string.cert_status_qualified), text(main, R.id.main_cert_status));
        assertTrue(Screens.texts(main.findViewById(R.id.main_date_range_layout)).contains(main.getString(R.string.text_date_yesterday)));
        // Seed: yesterday's two ads of 1002, 869+679 impressions and 10+31 clicks costing 7.49+15.49.
        assertTrue(stats(main), stats(main).matches("(?s)1548\n.*41\n.*2\\.65%\n.*0\\.56\n.*14\\.84\n.*"));
    }

    @Test
    public void pullingDownReloadsBaseInfoAndStatsThenEndsTheRefresh() throws Exception {
        MainActivity main = open(1001).get();
        assertEquals(main.getString(R.string.cert_status_qualified), text(main, R.id.main_cert_status));
        assertEquals("", text(main, R.id.main_date_range_warning));
        assertEquals("500.00", text(main, R.id.main_last_update_value));
        String before = stats(main);
        ((TextView) main.findViewById(R.id.main_balance_value)).setText("");
        for (TextView view : views(main.findViewById(R.id.main_info_content_layout), TextView.class)) {
            view.setText(view.getText().toString().matches("[0-9].*") ? "" : view.getText());
        }
        View layout = main.findViewById(R.id.main_layout);
        // A synthetic drag: down at y 0, moves to 20, 40 and 400, then up at 400, pulling the
        // layout well down before release.
        float[] ys = {0, 20, 40, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 10, ys[i], 0));
        }
        // Just after release the layout is still pulled down; it scrolls back to 0 once the
        // refresh has ended.
        assertTrue(layout.getScrollY() < 0);
        Screens.waitFor(() -> layout.getScrollY() == 0);
        assertEquals("1285230.57", text(main, R.id.main_balance_value));
        assertEquals(before, stats(main));
    }

    @Test
    public void pickedDateRangeComesBackAndReloadsTheStats() throws Exception {
        MainActivity main = open(1002).get();
        main.findViewById(R.id.main_line_select_date).performClick();
        Intent pick = started(main, SelectDateRange.class);
        SelectDateRange select = Robolectric.buildActivity(SelectDateRange.class, pick).setup().get();
        // The range screen lists yesterday, the last week and the last month, in that order.
        assertEquals(main.getString(R.string.text_date_yesterday) + "\n" + main.getString(R.string.text_recent_week) + "\n"
                + main.getString(R.string.text_recent_month) + "\n", Screens.texts(select.listContainer));
        select.listContainer.getChildAt(1).performClick();
        // Picking the second row clears the selection icon from the first, so only one range is
        // selected.
        assertEquals(View.GONE, select.listContainer.getChildAt(0).findViewById(R.id.edit_list_item_selected_icon).getVisibility());
        select.findViewById(R.id.bt_btn_right).performClick();
        assertTrue(select.isFinishing());
        // The main screen reloads only when it gets the picker's result, so the test passes it on
        // by hand.
        shadowOf(main).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        Screens.waitFor(() -> Screens.texts(main.findViewById(R.id.main_date_range_layout)).contains(main.getString(R.string.text_recent_week)));
        // Seed: the last 7 days of 1002's two ads.
        assertTrue(stats(main), stats(main).startsWith("10506\n"));
    }

    @Test
    public void tappingTheUnsetDomainOpensTheDialogWhoseConfirmSendsAndShowsTheDomain() throws Exception {
        MainActivity main = open(1003).get();
        // Client 1003 has no domain, so the line shows the not-set text and a tap opens the input
        // dialog.
        assertEquals(main.getString(R.string.set_domain_not_set), text(main, R.id.main_domain_value));
        main.findViewById(R.id.main_domain_value).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = (EditText) views(dialog.getWindow().getDecorView(), EditText.class).get(0);
        assertEquals(main.getString(R.string.main_edit_domain_edit_hint), input.getHint().toString());
        input.setText("www.haixian.example");
        press(dialog, main.getString(R.string.confirm));
        // Confirm closes the dialog at once; the new domain appears only after the request
        // completes, hence the wait.
        assertFalse(dialog.isShowing());
        Screens.waitFor(() -> text(main, R.id.main_domain_value).equals("www.haixian.example"));
        main.findViewById(R.id.main_domain_value).performClick();
        // With a domain set, a tap opens no new dialog, so the latest dialog is still the old one.
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // A fresh instance shows the domain after loading base info, so the value was stored, not
        // only written into the old view.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        Screens.waitFor(() -> text(again, R.id.main_balance_value).length() > 0);
        assertEquals("www.haixian.example", text(again, R.id.main_domain_value));
    }

    @Test
    public void certificateLineOpensTheLegalHintsWhoseLinkOpensTheCertificatePage() throws Exception {
        MainActivity main = open(1003).get();
        assertEquals(main.getString(R.string.cert_status_unqualified), text(main, R.id.main_cert_status));
        main.findViewById(R.id.main_line_certificate_hints).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView[] hints = {dialog.findViewById(R.id.dialog_txt_hints_provider), dialog.findViewById(R.id.dialog_txt_hints_certificate),
                dialog.findViewById(R.id.dialog_txt_legal_hints_apply), dialog.findViewById(R.id.dialog_txt_legal_hints_copyright)};
        // hints[1] is the certificate text; for the unqualified client 1003 it is
        // text_client_qualification_not.
        assertEquals(main.getString(R.string.text_client_qualification_not), hints[1].getText().toString());
        for (TextView hint : hints) {
            assertTrue(hint.getText().length() > 0);
        }
        Spanned apply = (Spanned) hints[2].getText();
        ClickableSpan link = apply.getSpans(0, apply.length(), ClickableSpan.class)[0];
        assertEquals(main.getString(R.string.format_string), apply.subSequence(apply.getSpanStart(link), apply.getSpanEnd(link)).toString());
        // Clicking the span's text starts an ACTION_VIEW intent for a page under the certificate
        // site.
        link.onClick(hints[2]);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith("http://certificate.example/"));
        press(dialog, main.getString(R.string.title_rich_media_advert_release_agreement));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void newerServerVersionOffersAnUpdateWhoseConfirmOpensTheDownloadAndCancelCloses() throws Exception {
        MainActivity main = open(1001).get();
        MainPresenter presenter = new MainPresenter(main);
        Dialog before = ShadowDialog.getLatestDialog();
        Version version = new Version();
        version.versionName = "9.9";
        version.downloadPath = "https://www.adservice.example/download/dsp-9.9.apk";
        // The seed's versionCode equals the app's, so the same version offers nothing and a higher one does.
        version.versionCode = AppUtils.getVersionCode(main);
        presenter.checkVersionUpdate(version);
        // An equal version code leaves the latest dialog unchanged, so nothing was offered.
        assertSame(before, ShadowDialog.getLatestDialog());
        // One code higher is enough for the offer to appear.
        version.versionCode++;
        presenter.checkVersionUpdate(version);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(offer.getWindow().getDecorView()).contains(main.getString(R.string.format_new_version, "9.9")));
        press(offer, main.getString(R.string.text_ok));
        // OK starts an intent whose data is downloadPath, and the dialog closes.
        assertEquals(version.downloadPath, shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(offer.isShowing());
        // The same newer version is offered again on every check; cancel closes the offer and
        // starts nothing.
        presenter.checkVersionUpdate(version);
        Dialog second = ShadowDialog.getLatestDialog();
        press(second, main.getString(R.string.text_cancel));
        assertFalse(second.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backPromptsFirstThenASecondPressWithinThreeSecondsMovesTheTaskBackAndTheNextPromptsAgain() throws Exception {
        MainActivity main = open(1001).get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed and only shows the prompt; the task stays in front.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(main.getString(R.string.on_backpressed_prompt), toast());
        assertFalse(shadowOf(main).isTaskMovedToBack());
        // The second press comes with no time advanced, so it falls inside the window: the task
        // moves back without finishing and no new toast is shown.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
        assertEquals(1, ShadowToast.shownToastCount());
        // After the move to the back, the next press counts as a first press again and shows a
        // second prompt.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void pictureButtonOffersTakeChooseAndCancel() throws Exception {
        MainActivity main = open(1001).get();
        String[] labels = {main.getString(R.string.menu_take_photo), main.getString(R.string.menu_pick_photo), main.getString(R.string.text_cancel)};
        // The arrays are read in pairs: label i should start opens[i], and null means cancel
        // starts nothing.
        Class<?>[] opens = {TakePictureActivity.class, SelectPictureActivity.class, null};
        for (int i = 0; i < labels.length; i++) {
            main.findViewById(R.id.main_btn_picture).performClick();
            Dialog menu = ShadowDialog.getLatestDialog();
            assertEquals(labels[0] + "\n" + labels[1] + "\n" + labels[2] + "\n", Screens.texts(menu.getWindow().getDecorView()));
            // Menu rows are matched as any TextView, not only Buttons, and every row with the
            // label is clicked.
            for (TextView row : views(menu.getWindow().getDecorView(), TextView.class)) {
                if (row.getText().toString().equals(labels[i])) {
                    row.performClick();
                }
            }
            // Every choice, cancel included, closes the menu.
            assertFalse(menu.isShowing());
            if (opens[i] == null) {
                assertNull(shadowOf(main).getNextStartedActivity());
            } else {
                started(main, opens[i]);
            }
        }
    }

    @Test
    public void manageAdsLineOpensManageAds() throws Exception {
        MainActivity main = open(1001).get();
        main.findViewById(2131230867).performClick();
        // Fails unless the click started ManageAdsActivity.
        started(main, ManageAdsActivity.class);
    }
}
