package com.quaroria.dsp.android.activity.advert;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.Screens;
import com.quaroria.dsp.android.entity.Advertisement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TargetAdActivityTest {
    @Before
    public void login() throws Exception {
        Screens.loginLicensed("demo", "demo123", 1001);
    }

    static void fill(TargetAdActivity editor, String title, String price, String url) {
        editor.titleEdit.setText(title);
        editor.urlEdit.setText(price);
        editor.descriptionEdit.setText(url);
        editor.findViewById(R.id.bt_btn_right).performClick();
    }

    @Test
    public void theDetailsEditButtonOpensTheFilledFormAndAValidEditSavesAndTheDetailReloads() throws Exception {
        AdDetailActivity detail = AdDetailActivityTest.open("100005");
        String name = detail.adNameText.getText().toString();
        double price = detail.advertisement.basePrice;
        detail.findViewById(R.id.bt_btn_right).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals("ad_tag_edit", edit.getStringExtra("intent_extra_tag"));
        TargetAdActivity editor = Robolectric.buildActivity(TargetAdActivity.class, edit).setup().get();
        Screens.waitFor(() -> editor.titleEdit.getText().length() > 0);
        assertEquals("编辑广告\n", Screens.texts(editor.findViewById(R.id.bt_txt_title)));
        assertEquals(name + "|" + price + "|" + detail.adSizeText.getText(), editor.titleEdit.getText() + "|"
                + editor.urlEdit.getText() + "|" + editor.descriptionEdit.getText());
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.ad_plan_section).getVisibility());
        assertNotNull(editor.thumbnailView.getDrawable());

        String newName = name + "（编辑测试）";
        fill(editor, newName, (price + 1) + "", "http://www.xingchen.example/pad-edit");
        Screens.waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        shadowOf(detail).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        Screens.waitFor(() -> detail.adNameText.getText().toString().equals(newName));
        assertEquals("出价：" + (price + 1) + "元", detail.adTypeText.getText().toString());
        assertEquals("http://www.xingchen.example/pad-edit", detail.adSizeText.getText().toString());
    }

    @Test
    public void eachBadFieldIsRefusedWithItsMessageInOrderAndNothingIsSent() throws Exception {
        Advertisement ad = new Advertisement();
        ad.mid = "100005";
        ad.planId = "5001";
        TargetAdActivity editor = Robolectric.buildActivity(TargetAdActivity.class, new Intent()
                .putExtra("intent_extra_tag", "ad_tag_edit").putExtra("intent_extra_advertisement", ad)).setup().get();
        Screens.onTop(editor);
        String[][] cases = {
                {"", "", "", "请输入广告名称"},
                {"名称", "", "", "请输入出价"},
                {"名称", "0.4", "", "出价不能低于0.5元"},
                {"名称", "0.5", "", "请输入点击链接"},
                {"名称", "0.5", "http://例子.example", "点击链接不能为空或包含中文"},
        };
        for (int i = 0; i < cases.length; i++) {
            fill(editor, cases[i][0], cases[i][1], cases[i][2]);
            int shown = i + 1;
            Screens.waitFor(() -> ShadowToast.shownToastCount() == shown);
            assertEquals(cases[i][3], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(editor.isFinishing());
        assertEquals(View.GONE, editor.findViewById(R.id.loading_icon_progress).getVisibility());
        assertTrue(editor.advertisement.name.isEmpty());
    }
}
