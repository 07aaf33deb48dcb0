/*
 * Tests the client list reached after login and when switching clients. login types credentials
 * into LoginActivity against the local server from Screens.startServer and returns the intent it
 * starts; open builds the list from any intent and pick taps a row by position. A pick whose
 * licence is not in effect opens the purchase page in a browser and leaves the user logged out,
 * while a licensed pick opens the main screen. Back asks to log out when the list came from login,
 * but simply closes it when entered with ACTION_MAIN.
 */
package com.quaroria.dsp.android.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.Screens;
import com.quaroria.dsp.android.activity.main.MainActivity;
import com.quaroria.dsp.android.api.ApiUrls;
import com.quaroria.dsp.android.entity.ClientLoginInfo;
import com.quaroria.dsp.android.util.ClientSettings;
import com.quaroria.dsp.android.util.DesEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClientListActivityTest {

    /** Logs in through the login screen and returns the intent it opens the client list with. */
    static Intent login(String user, String password) throws Exception {
        Screens.startServer();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_edit_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_edit_password)).setText(password);
        login.findViewById(R.id.login_btn_submit).performClick();
        // Login completes asynchronously; peeking leaves the intent queued so
        // getNextStartedActivity can still return it.
        Screens.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    static ClientListActivity open(Intent intent) throws Exception {
        ClientListActivity list = Robolectric.buildActivity(ClientListActivity.class, intent).setup().get();
        Screens.waitFor(() -> true);
        return list;
    }

    static ListView rows(ClientListActivity list) {
        return (ListView) list.findViewById(R.id.client_list_view);
    }

    static void pick(ClientListActivity list, int position) {
        ListView rows = rows(list);
        // Passes the row view, position and id as a real tap would, so the activity's item
        // listener runs.
        rows.performItemClick(rows.getChildAt(position), position, rows.getItemIdAtPosition(position));
    }

    static String purchaseUrl(String user, String password, int cid) {
        // Expected purchase address: user, password and a key each pass through DesEncoder, with
        // fixed resource ids between them. The key joins cid and today's yyyyMMdd date, e.g. cid
        // 2001 gives 2001_ followed by the eight-digit date.
        return ApiUrls.loginPageUrl + "userName=" + DesEncoder.encode(user) + "&password=" + DesEncoder.encode(password)
                + "&cid=" + cid + "&resourceId=118&masterResourceId=12&subResourceId=153&key="
                + DesEncoder.encode(cid + "_" + new SimpleDateFormat("yyyyMMdd").format(new Date()));
    }

    /**
     * Depth-first search for a Button whose whole text equals the label; null when none matches.
     */
    static Button button(View root, String text) {
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void everyClientShowsWithItsCertStatusLook() throws Exception {
        ClientListActivity list = open(login("demo", "demo123"));
        assertEquals("选择客户", ((TextView) list.findViewById(R.id.bt_txt_title)).getText().toString());
        ListView rows = rows(list);
        // demo has three clients; the third gets the error background and icon, the first two the
        // normal ones, and only the first row shows a divider.
        assertEquals(3, rows.getChildCount());
        String[] names = {"星辰数码", "绿野茶业", "海鲜到家"};
        int[] looks = {R.drawable.bg_client_item_normal, R.drawable.bg_client_item_normal, R.drawable.bg_client_item_error};
        int[] icons = {R.drawable.ic_client_normal, R.drawable.ic_client_normal, R.drawable.ic_client_error};
        for (int i = 0; i < 3; i++) {
            View row = rows.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.client_item_name)).getText().toString());
            assertEquals(looks[i], shadowOf(row.findViewById(R.id.client_item_layout).getBackground()).getCreatedFromResId());
            assertEquals(icons[i], shadowOf(row.findViewById(R.id.client_item_icon).getBackground()).getCreatedFromResId());
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.client_item_divider).getVisibility());
        }
    }

    @Test
    public void aSingleClientIsPickedAtOnce() throws Exception {
        ClientListActivity list = open(login("solo", "solo123"));
        // solo has a single client, so the list picks it without a tap and, as its licence is not
        // in effect, opens its purchase page and closes.
        assertEquals(purchaseUrl("solo", "solo123", 2001), shadowOf(list).getNextStartedActivity().getDataString());
        assertTrue(list.isFinishing());
    }

    @Test
    public void anUnlicensedPickOpensThePurchasePageAndClosesTheList() throws Exception {
        ClientListActivity list = open(login("demo", "demo123"));
        pick(list, 2);
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(purchaseUrl("demo", "demo123", 1003), page.getDataString());
        assertTrue(list.isFinishing());
        // Picking an unlicensed client must not mark the session logged in.
        assertFalse(ClientSettings.isLoggedIn());
    }

    @Test
    public void aLicensedPickOpensTheMainScreenAndSetsIsLogin() throws Exception {
        Intent fromLogin = login("demo", "demo123");
        // The client rows a licensed answer for 1002 leaves (the local server answers every licence as not in effect).
        List<ClientLoginInfo> clients = ClientSettings.getClientLoginInfoList();
        // Index 1 holds client 1002, matching pick(list, 1) below. The table is rewritten before
        // open so the list screen starts from the licensed row.
        clients.get(1).licEffect = 1;
        ClientSettings.clearClientTable();
        ClientSettings.saveClientLoginInfoList(clients);
        ClientListActivity list = open(fromLogin);
        pick(list, 1);
        assertEquals(MainActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
        assertTrue(ClientSettings.isLoggedIn());
        assertEquals(1002, ClientSettings.getClientLoginInfo().cid);
        assertEquals("绿野茶业", ClientSettings.getClientLoginInfo().cname);
    }

    @Test
    public void backFromLoginAsksToLogOutAndCancelKeepsTheList() throws Exception {
        ClientListActivity list = open(login("demo", "demo123"));
        // Back after login raises a confirmation whose text begins with the question and a
        // newline; cancel must keep the list open and all three stored clients.
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(Screens.texts(dialog.getWindow().getDecorView()).startsWith("确定退出当前账号吗？\n"));
        button(dialog.getWindow().getDecorView(), "取消").performClick();
        assertFalse(dialog.isShowing());
        assertFalse(list.isFinishing());
        assertEquals(3, ClientSettings.getClientLoginInfoList().size());

        // The title bar's back button raises the same dialog; confirming finishes the list and
        // clears the stored clients, user name and token.
        list.findViewById(R.id.bt_btn_back).performClick();
        dialog = ShadowDialog.getLatestDialog();
        button(dialog.getWindow().getDecorView(), "确定").performClick();
        assertFalse(dialog.isShowing());
        assertTrue(list.isFinishing());
        assertEquals(0, ClientSettings.getClientLoginInfoList().size());
        assertEquals("", ClientSettings.getCredentials()[0]);
        assertEquals("", ClientSettings.getSession().get("token"));
    }

    @Test
    public void backWhenSwitchingClientsJustCloses() throws Exception {
        Screens.loginLicensed("demo", "demo123", 1001);
        // An ACTION_MAIN intent instead of the login one stands for switching clients in a live
        // session, so back closes the list and the user stays logged in.
        ClientListActivity list = open(new Intent(Intent.ACTION_MAIN));
        assertEquals(3, rows(list).getChildCount());
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(list.isFinishing());
        assertTrue(ClientSettings.isLoggedIn());
    }
}
