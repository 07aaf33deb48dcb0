/*
 * Exercises the settings screen reached from the main screen after a licensed login, sharing
 * ClientSettings state across these steps. openSettings logs in, waits until the main screen has
 * stored the chosen client's info, clicks the settings row, then builds SettingsActivity from the
 * intent it started. row and rowText find a row of section one by its view tag. edit opens that
 * row's dialog, checks the prefilled text, types and confirms. reloadFromServer drops the local
 * info and lets a new main screen fetch it, proving an edit reached the server.
 */
package com.quaroria.dsp.android.activity.main;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.Screens;
import com.quaroria.dsp.android.activity.user.ClientListActivity;
import com.quaroria.dsp.android.activity.user.LoginActivity;
import com.quaroria.dsp.android.entity.ClientBaseInfo;
import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.util.ClientSettings;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /** Logs in as a licensed pick of cid, lets the main screen store the client info, then opens settings from it. */
    private static SettingsActivity openSettings(String user, String password, int cid) throws Exception {
        Screens.loginLicensed(user, password, cid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen fetches client info asynchronously, and settings reads it from
        // ClientSettings, so this waits until the stored cid matches.
        Screens.waitFor(() -> ClientSettings.getClientBaseInfo().cid == cid);
        main.findViewById(R.id.main_line_setting).performClick();
        Intent next;
        // The main screen can start other activities; started intents are drained until the one
        // naming SettingsActivity comes up.
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (!next.getComponent().getClassName().equals(SettingsActivity.class.getName()));
        return Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
    }

    /** Drops the stored client info and lets a new main screen fetch it from the server again. */
    private static ClientBaseInfo reloadFromServer(int cid) throws Exception {
        // Replacing the stored info with defaults first means the value returned comes from the
        // new main screen's fetch, not the cached copy.
        ClientSettings.saveDefaultClientBaseInfo();
        Robolectric.buildActivity(MainActivity.class).setup();
        Screens.waitFor(() -> ClientSettings.getClientBaseInfo().cid == cid);
        return ClientSettings.getClientBaseInfo();
    }

    private static View row(SettingsActivity settings, String tag) {
        // Only section one is searched, so a matching tag elsewhere on the screen is never picked
        // up.
        return settings.findViewById(R.id.main_settings_section_one_container).findViewWithTag(tag);
    }

    private static String rowText(SettingsActivity settings, String tag) {
        return ((TextView) row(settings, tag).findViewById(R.id.main_data_item_text_view)).getText().toString();
    }

    /** Opens the row's edit dialog, checks it holds the current value, types text and confirms. */
    private static Dialog edit(SettingsActivity settings, String tag, String current, String text) {
        row(settings, tag).findViewById(R.id.main_data_item_edit_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // firstOf returns the first EditText in the dialog's tree, so the edit dialog is expected
        // to hold a single input.
        EditText input = (EditText) firstOf(dialog.getWindow().getDecorView(), EditText.class);
        assertEquals(current, input.getText().toString());
        input.setText(text);
        click(dialog, "确定");
        return dialog;
    }

    /**
     * Depth-first, pre-order: a matching view is returned before its children are searched, and
     * null means nothing in the tree matched.
     */
    private static View firstOf(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = firstOf(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void click(Dialog dialog, String text) {
        // Only touchable views are searched, and the label must match the whole text; with no
        // match an AssertionError names the missing label.
        for (View item : dialog.getWindow().getDecorView().getTouchables()) {
            if (item instanceof TextView && text.contentEquals(((TextView) item).getText())) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    @Test
    public void showsCompanyDomainAndQualificationOfTheStoredClient() throws Exception {
        SettingsActivity settings = openSettings("demo", "demo123", 1001);
        assertEquals("公司名称：北京星辰数码科技有限公司", rowText(settings, "tag_info_company_name"));
        assertEquals("推广网址：www.xingchen.example", rowText(settings, "tag_info_extension_url"));
        assertEquals("广告主资质：资质已认证", rowText(settings, "tag_info_advertiser_qualifications"));
    }

    @Test
    public void editedCompanyIsSentAndShown() throws Exception {
        SettingsActivity settings = openSettings("demo", "demo123", 1002);
        String current = ClientSettings.getClientBaseInfo().company;
        // Sends whichever of the two names is not stored now, so each run makes a real change even
        // if an earlier run left the other name behind.
        String company = current.equals("杭州绿野新茶有限公司") ? "杭州绿野茶业有限公司" : "杭州绿野新茶有限公司";
        edit(settings, "tag_info_company_name", current, company);
        // The row updates only after the server answers, hence the wait rather than an immediate
        // check.
        Screens.waitFor(() -> rowText(settings, "tag_info_company_name").equals("公司名称：" + company));
        assertEquals(company, reloadFromServer(1002).company);
    }

    @Test
    public void refusedEditShowsTheServerErrorKeepsTheRowAndStopsTheSpinner() throws Exception {
        SettingsActivity settings = openSettings("demo", "demo123", 1001);
        Screens.onTop(settings.getClass());
        // Stores cid 2001 under user_settings after the login for 1001, so the edit goes out for a
        // client this login cannot access. The server's refusal must show as a toast while the row
        // keeps its old text and the spinner is hidden.
        AppUtils.saveInt("user_settings", "cid", 2001);
        edit(settings, "tag_info_company_name", "北京星辰数码科技有限公司", "别家公司");
        Screens.waitFor(() -> "无权访问该客户".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("公司名称：北京星辰数码科技有限公司", rowText(settings, "tag_info_company_name"));
        assertEquals(View.GONE, settings.findViewById(R.id.loading_icon_progress).getVisibility());
    }

    @Test
    public void chineseDomainIsRefusedAndStaysWhileEmptyOrPlainDomainIsSentAndShown() throws Exception {
        SettingsActivity settings = openSettings("demo", "demo123", 1002);
        String current = ClientSettings.getClientBaseInfo().domain;
        // A domain with non-ASCII characters and a whitespace-only string are both refused with
        // the invalid-domain message, leaving the dialog open; it is dismissed by hand before the
        // next case.
        for (String refused : new String[]{"www.绿野.example", "   "}) {
            ShadowToast.reset();
            Dialog dialog = edit(settings, "tag_info_extension_url", current, refused);
            Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(settings.getString(R.string.error_invalid_domain), ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
            dialog.dismiss();
        }
        // Unlike whitespace, the empty string is accepted and clears the row to its bare label, so
        // the next edit expects an empty prefill.
        edit(settings, "tag_info_extension_url", current, "");
        Screens.waitFor(() -> rowText(settings, "tag_info_extension_url").equals("推广网址："));
        edit(settings, "tag_info_extension_url", "", "www.lvyetea.example");
        Screens.waitFor(() -> rowText(settings, "tag_info_extension_url").equals("推广网址：www.lvyetea.example"));
        assertEquals("www.lvyetea.example", reloadFromServer(1002).domain);
    }

    @Test
    public void weiboRowOpensWeiboAndAboutRowOpensAbout() throws Exception {
        SettingsActivity settings = openSettings("demo", "demo123", 1001);
        ViewGroup two = (ViewGroup) settings.findViewById(R.id.main_settings_section_two_container);
        // Rows are picked by position: child 1 must open the weibo address and child 3 the about
        // screen, so reordering section two breaks this test.
        two.getChildAt(1).performClick();
        assertEquals("http://weibo.com/exampleaccount", shadowOf(settings).getNextStartedActivity().getDataString());
        two.getChildAt(3).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchClientShowsOnlyForMoreThanOneStoredClient() throws Exception {
        // demo holds several clients, so the right button shows and opens the client list; solo
        // holds one, so the button is not shown, checked with isShown, which also fails if a
        // parent is hidden.
        SettingsActivity many = openSettings("demo", "demo123", 1001);
        assertEquals(View.VISIBLE, many.findViewById(R.id.bt_btn_right).getVisibility());
        many.findViewById(R.id.bt_btn_right).performClick();
        assertEquals(ClientListActivity.class.getName(), shadowOf(many).getNextStartedActivity().getComponent().getClassName());
        SettingsActivity solo = openSettings("solo", "solo123", 2001);
        assertFalse(solo.findViewById(R.id.bt_btn_right).isShown());
    }

    @Test
    public void logOutFromEitherEntryClearsTheSessionAndOpensLoginWhileCancelClosesTheMenu() throws Exception {
        // Both section three's child 1 and the service button open the same menu. Cancel only
        // closes it, while logging out starts LoginActivity with FLAG_ACTIVITY_CLEAR_TASK and
        // resets every stored part of the session.
        SettingsActivity settings = openSettings("demo", "demo123", 1001);
        ((ViewGroup) settings.findViewById(R.id.main_settings_section_three_container)).getChildAt(1).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        click(menu, "取消");
        assertFalse(menu.isShowing());

        settings.findViewById(R.id.main_settings_service_button).performClick();
        menu = ShadowDialog.getLatestDialog();
        click(menu, "退出登录");
        assertFalse(menu.isShowing());
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Each store is checked separately: the logged-in flag, token, login cid, base info,
        // second credential and the stored client list.
        assertFalse(ClientSettings.isLoggedIn());
        assertEquals("", ClientSettings.getSession().get("token"));
        assertEquals(0, ClientSettings.getClientLoginInfo().cid);
        assertEquals("", ClientSettings.getClientBaseInfo().company);
        assertEquals("", ClientSettings.getCredentials()[1]);
        assertEquals(0, ClientSettings.getClientLoginInfoList().size());
    }
}
