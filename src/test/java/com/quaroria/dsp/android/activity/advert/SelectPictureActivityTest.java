/*
 * Drives the picture-picking path end to end. The main screen's picture button and its menu start
 * SelectPictureActivity, which at once asks the system for an image document. When the picker
 * returns a URI, the activity forwards it to MakeAdActivity under "image_local_uri" and finishes
 * itself. A second, fresh instance then gets an OK result with no data and must toast its failure
 * message and finish anyway.
 */
package com.quaroria.dsp.android.activity.advert;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.Screens;
import com.quaroria.dsp.android.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectPictureActivityTest {
    @Test
    public void mainMenuPicksAPhotoWhoseUriOpensTheEditorAndNoResultShowsItsMessage() throws Exception {
        Screens.loginLicensed("demo", "demo123", 1003);
        Screens.onTop(SelectPictureActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_btn_picture).performClick();
        AdFlow.tap(AdFlow.dialog(), "从相册选择");
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectPictureActivity.class.getName(), open.getComponent().getClassName());

        SelectPictureActivity select = Robolectric.buildActivity(SelectPictureActivity.class, open).setup().get();
        Intent picker = shadowOf(select).getNextStartedActivityForResult().intent;
        // Action and type are joined into one string, so a single assertion reports both values
        // when either differs.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT + " image/*", picker.getAction() + " " + picker.getType());
        Uri photo = AdFlow.photo();
        shadowOf(select).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        Intent edit = shadowOf(select).getNextStartedActivity();
        assertEquals(MakeAdActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(photo, edit.getParcelableExtra("image_local_uri"));
        assertTrue(select.isFinishing());
        // The editor is built only from the forwarded extra, which shows the URI alone is enough
        // to open it.
        assertEquals(1, AdFlow.editor(edit.getParcelableExtra("image_local_uri")).stage);

        // A new instance is built from the same opening intent because the first one is already
        // finishing.
        SelectPictureActivity empty = Robolectric.buildActivity(SelectPictureActivity.class, open).setup().get();
        // A null data intent is an OK result that carries no URI; the activity must still toast
        // and finish rather than open the editor.
        shadowOf(empty).receiveResult(picker, Activity.RESULT_OK, null);
        assertEquals("未能获取所选图片", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
    }
}
