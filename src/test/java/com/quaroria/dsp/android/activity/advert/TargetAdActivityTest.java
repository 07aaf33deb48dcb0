/*
 * Tests the ad form TargetAdActivity in create and edit mode, which the "intent_extra_tag" extra
 * selects. create opens the form the way the editor does: a 640x100 jpg Advertisement plus a
 * picture path, then a wait until a plan has been loaded into selectedPlan. The tests cover the
 * form's defaults (a name numbered from a stored created-ad count, a link from the last stored
 * link or else the client domain), choosing a plan through SelectPlan, the order of
 * TargetAdPresenter's checks, the confirm-then-upload path whose result appears in
 * ManageAdsActivity and AdDetailActivity, and refusals that leave the form open. The form field is
 * shared, and each call to create replaces it.
 */
package com.quaroria.dsp.android.activity.advert;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.Screens;
import com.quaroria.dsp.android.activity.main.MainActivity;
import com.quaroria.dsp.android.activity.main.SelectPlan;
import com.quaroria.dsp.android.base.advert.TargetAdPresenter;
import com.quaroria.dsp.android.entity.Advertisement;
import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.util.ClientSettings;
import com.quaroria.dsp.android.view.exview.CustomCheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TargetAdActivityTest {
    /**
     * Holds the most recently created form; shown and the wait inside create both read it.
     */
    TargetAdActivity form;

    /** The create form as the editor opens it on a picture. */
    void create(File picture) throws Exception {
        Advertisement ad = new Advertisement();
        ad.width = 640;
        ad.height = 100;
        ad.format = "jpg";
        Intent intent = new Intent().putExtra("intent_extra_tag", "ad_tag_create")
                .putExtra("intent_extra_advertisement", ad).putExtra("intent_extra_image_path", picture.getPath());
        form = Robolectric.buildActivity(TargetAdActivity.class, intent).setup().get();
        // setup returns before the plan list has loaded, so the wait keeps later assertions from
        // reading an empty plan row.
        Screens.waitFor(() -> form.selectedPlan != null);
    }

    static File picture(String name) throws Exception {
        // Writes a 640x100 photo under the given name in the external cache directory, matching
        // the size that create puts on the Advertisement.
        return new File(AdFlow.photo(new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name), 640, 100).getPath());
    }

    String shown() {
        // Collects the texts under bt_layout; the assertions compare that text whole or by prefix.
        return Screens.texts(form.findViewById(R.id.bt_layout));
    }

    static void fill(TargetAdActivity editor, String title, String price, String url) {
        editor.titleEdit.setText(title);
        editor.basePriceEdit.setText(price);
        editor.clickThroughEdit.setText(url);
        // The right title-bar button submits, so every call runs validation on the three values.
        editor.findViewById(R.id.bt_btn_right).performClick();
    }

    @Test
    public void theDetailsEditButtonOpensTheFilledFormAndAValidEditSavesAndTheDetailReloads() throws Exception {
        Screens.loginLicensed("demo", "demo123", 1001);
        AdDetailActivity detail = AdDetailActivityTest.open("100005");
        String name = detail.adNameText.getText().toString();
        double price = detail.advertisement.basePrice;
        // On the detail screen the same right button opens the form in edit mode.
        detail.findViewById(R.id.bt_btn_right).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals("ad_tag_edit", edit.getStringExtra("intent_extra_tag"));
        TargetAdActivity editor = Robolectric.buildActivity(TargetAdActivity.class, edit).setup().get();
        // The edit form fills its fields after setup returns, so the test waits for a non-empty
        // title.
        Screens.waitFor(() -> editor.titleEdit.getText().length() > 0);
        assertEquals("编辑广告\n", Screens.texts(editor.findViewById(R.id.bt_txt_title)));
        assertEquals(name + "|" + price + "|" + detail.clickThroughText.getText(), editor.titleEdit.getText() + "|"
                + editor.basePriceEdit.getText() + "|" + editor.clickThroughEdit.getText());
        // In edit mode the plan section is INVISIBLE, not GONE, so it is hidden but still keeps
        // its space in the layout.
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.ad_plan_section).getVisibility());
        assertNotNull(editor.thumbnailView.getDrawable());

        String newName = name + "（编辑测试）";
        // The price goes up by one, so a base price of 2.0 becomes the text "3.0" and the detail
        // should then read 出价：3.0元.
        fill(editor, newName, (price + 1) + "", "http://www.xingchen.example/pad-edit");
        Screens.waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The detail reloads only when it gets the editor's result, so the test hands over the
        // result code and intent the editor set.
        shadowOf(detail).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        Screens.waitFor(() -> detail.adNameText.getText().toString().equals(newName));
        assertEquals("出价：" + (price + 1) + "元", detail.basePriceText.getText().toString());
        assertEquals("http://www.xingchen.example/pad-edit", detail.clickThroughText.getText().toString());
    }

    @Test
    public void plansLoadFirstChosenRowPicksAnotherDefaultsFromCountAndDomain() throws Exception {
        Screens.loginLicensed("demo", "demo123", 1001);
        Screens.onTop(TargetAdActivity.class);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Building MainActivity loads the client's base info; waiting for the domain makes sure
        // the form can use it as the default link.
        Screens.waitFor(() -> "www.xingchen.example".equals(ClientSettings.getClientBaseInfo().domain));
        create(picture("a.jpg"));
        // With no stored count, the name defaults to 广告1 and the link to the client domain, and
        // the first plan is preselected.
        assertEquals("广告名称\n[广告1]\n出价（元）\n[1.0]\n点击链接\n[www.xingchen.example]\n推广计划\n春季新品推广\n"
                + "格式：jpg 尺寸：640*100\n投放状态\n", shown());
        assertEquals("5001", form.advertisement.planId);

        form.findViewById(R.id.row_ad_plan).performClick();
        // The plan row starts SelectPlan for a result, so the choice returns only through
        // receiveResult below.
        Intent choose = shadowOf(form).getNextStartedActivityForResult().intent;
        SelectPlan select = Robolectric.buildActivity(SelectPlan.class, choose).setup().get();
        AdFlow.tap(select.findViewById(R.id.bt_layout), "品牌曝光计划");
        select.findViewById(R.id.bt_btn_right).performClick();
        shadowOf(form).receiveResult(choose, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertTrue(shown().contains("推广计划\n品牌曝光计划\n"));
        assertEquals("5002", form.advertisement.planId);

        // The latest dialog is captured so the test can show that a refused title opens no
        // confirmation dialog.
        Dialog last = ShadowDialog.getLatestDialog();
        form.titleEdit.setText("");
        form.findViewById(R.id.bt_btn_right).performClick();
        assertEquals("请输入广告名称", ShadowToast.getTextOfLatestToast());
        assertSame(last, ShadowDialog.getLatestDialog());

        // A stored count of 2 makes the next default name 广告3, and the stored link replaces the
        // domain as the default.
        AppUtils.saveInt("base_settings", "created_ad_count", 2);
        AppUtils.saveString("base_settings", "created_ad_click_through", "http://www.xingchen.example/last");
        create(picture("b.jpg"));
        assertTrue(shown().startsWith("广告名称\n[广告3]\n出价（元）\n[1.0]\n点击链接\n[http://www.xingchen.example/last]\n"));
    }

    @Test
    public void inputIsRefusedInOrderTitlePriceUrlPlan() throws Exception {
        Screens.loginLicensed("demo", "demo123", 1003);
        Screens.onTop(TargetAdActivity.class);
        // validateInput is called directly with no activity; each refusal still shows a toast.
        TargetAdPresenter presenter = new TargetAdPresenter(null);
        // Each row holds title, price, link, plan id and the expected toast. Each row fixes one
        // more field, so the message shows which check fails first. The price "." hits the
        // minimum-price message, not the empty-price one, and the text "null" counts as no plan.
        String[][] cases = {
                {"", "", "", "", "请输入广告名称"},
                {"秋季", "", "", "", "请输入出价"},
                {"秋季", "0.49", "", "", "出价不能低于0.5元"},
                {"秋季", ".", "", "", "出价不能低于0.5元"},
                {"秋季", "0.5", "", "", "请输入点击链接"},
                {"秋季", "0.5", "http://海鲜.example", "", "点击链接不能为空或包含中文"},
                {"秋季", "0.5", "http://www.haixian.example", "", "请选择推广计划"},
                {"秋季", "0.5", "http://www.haixian.example", "null", "请选择推广计划"},
        };
        for (String[] c : cases) {
            assertFalse(presenter.validateInput(c[0], c[1], c[2], c[3]));
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        assertTrue(presenter.validateInput("秋季", "0.5", "http://www.haixian.example", "5201"));
        // One toast per refused row and none for the accepted call proves that a valid input shows
        // nothing.
        assertEquals(cases.length, ShadowToast.shownToastCount());
    }

    @Test
    public void submitAsksThenUploadsTheAdThatListAndDetailShow() throws Exception {
        Screens.loginLicensed("demo", "demo123", 1003);
        Screens.onTop(TargetAdActivity.class);
        create(picture("IMG_upload.jpg"));
        form.titleEdit.setText("秋季大闸蟹促销");
        form.basePriceEdit.setText("2.5");
        form.clickThroughEdit.setText("http://www.haixian.example/autumn");
        form.pauseCheckBox.performClick();
        form.findViewById(R.id.bt_btn_right).performClick();
        // Submitting only opens a confirmation dialog; nothing is uploaded until 确认提交 is pressed.
        assertEquals("确定提交广告“秋季大闸蟹促销”吗？提交后将开始计费。\n取消\n确认提交\n", Screens.texts(AdFlow.dialog()));
        AdFlow.tap(AdFlow.dialog(), "确认提交");
        Screens.waitFor(() -> "广告“秋季大闸蟹促销”创建成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());
        // A successful upload stores a count of 1 and this link, and these feed the defaults of
        // the next create.
        assertEquals(1, AppUtils.loadInt("base_settings", "created_ad_count", 0));
        assertEquals("http://www.haixian.example/autumn", AppUtils.loadString("base_settings", "created_ad_click_through", ""));
        // The upload declares a picture's type by its extension, whatever its case.
        assertEquals("image/jpeg", AppUtils.getImageContentType("IMG_UPLOAD.JPG").getMimeType());

        ManageAdsActivity list = Robolectric.buildActivity(ManageAdsActivity.class).setup().get();
        ListView rows = (ListView) list.adsListView.getRefreshableView();
        // The list loads asynchronously, so the wait is for at least one row past the headers.
        Screens.waitFor(() -> rows.getCount() > rows.getHeaderViewsCount());
        // The scan starts after the header rows, because positions passed to performItemClick
        // include the headers.
        int row = rows.getHeaderViewsCount();
        while (!Screens.texts(rows.getAdapter().getView(row, null, rows)).startsWith("秋季大闸蟹促销\n")) {
            row++;
        }
        rows.performItemClick(null, row, 0);
        AdDetailActivity detail = Robolectric.buildActivity(AdDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ImageView image = detail.findViewById(R.id.detail_ad_image);
        Screens.waitFor(() -> image.getDrawable() != null);
        Drawable picture = image.getDrawable();
        // The detail image has the uploaded picture's 640x100 size.
        assertEquals("640x100", picture.getIntrinsicWidth() + "x" + picture.getIntrinsicHeight());
        assertTrue(Screens.texts(detail.findViewById(R.id.bt_layout)).contains("秋季大闸蟹促销\n出价：2.5元\n点击链接\n"
                + "http://www.haixian.example/autumn\n推广计划\n夏季海鲜节\n格式：jpg 尺寸：640*100\n"));
        assertFalse(((CustomCheckBox) detail.findViewById(R.id.ad_pause_checkbox)).isChecked());
    }

    @Test
    public void aRefusalOrAFailedUploadShowsItsMessageAndKeepsTheForm() throws Exception {
        Screens.loginLicensed("demo", "demo123", 1003);
        Screens.onTop(TargetAdActivity.class);
        // The three-byte file has a .jpg name but is not an image and is refused with the format
        // message; the ".gone" path does not exist and gives the upload-failed message.
        File notAPicture = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "note.jpg");
        Files.write(notAPicture.toPath(), new byte[]{1, 2, 3});
        String[][] cases = {
                {notAPicture.getPath(), "广告创建失败：图片格式仅支持PNG或JPG"},
                {notAPicture.getPath() + ".gone", "广告上传失败，请稍候再试"},
        };
        for (String[] c : cases) {
            create(new File(c[0]));
            form.clickThroughEdit.setText("http://www.haixian.example/refused");
            form.findViewById(R.id.bt_btn_right).performClick();
            AdFlow.tap(AdFlow.dialog(), "确认提交");
            Screens.waitFor(() -> c[1].equals(ShadowToast.getTextOfLatestToast()));
            // In both cases the form stays open so the user can retry.
            assertFalse(form.isFinishing());
        }
        // Neither attempt succeeded, so the created-ad count is still unset and reads as the
        // default 0.
        assertEquals(0, AppUtils.loadInt("base_settings", "created_ad_count", 0));
    }
}
