/*
 * Robolectric tests of MakeAdActivity, the two-stage editor that crops a picture to an ad size and
 * then overlays a slogan before saving a JPEG and opening the create form. Each test logs in to
 * client 1003 and reports the editor as the top task, which the editor's toasts need. Helpers
 * drive the screen with synthesized touch events (fingers, pick) and read state back from the crop
 * view's image matrix and drawn canvas (matrix, assertCrop, assertSlogan). Saved files are checked
 * against the size limit 56320 that the presenter's quality search must meet.
 */
package com.quaroria.dsp.android.activity.advert;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.Screens;
import com.quaroria.dsp.android.base.advert.MakeAdPresenter;
import com.quaroria.dsp.android.entity.Advertisement;
import com.quaroria.dsp.android.util.ImageUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MakeAdActivityTest {
    /**
     * Set by each test before any helper that reads it is called.
     */
    MakeAdActivity editor;

    @Before
    public void login() throws Exception {
        Screens.loginLicensed("demo", "demo123", 1003);
        Screens.onTop(MakeAdActivity.class);
    }

    /** The crop window (CutImageWindowView draws its outline first) lies on the picture and cuts w x h. */
    void assertCrop(int w, int h) {
        RectF window = AdFlow.draw(editor.cutImageView.getCutImageWindowView()).getDrawnRect(0).rect;
        ImageView image = editor.cutImageView.getTouchImageView();
        RectF picture = new RectF(image.getDrawable().getBounds());
        // Maps the drawable's bounds through the image matrix into view coordinates, the same
        // space as the drawn window rect.
        image.getImageMatrix().mapRect(picture);
        // The aspect ratio is compared with 0.1 slack, e.g. 640x100 needs a window ratio between
        // 6.3 and 6.5; the cut bitmap's size must then match exactly.
        assertEquals((float) w / h, window.width() / window.height(), 0.1f);
        assertTrue(picture + " under " + window, picture.contains(window));
        Bitmap cut = editor.cutImageView.getCutBitmap();
        assertEquals(w + "x" + h, cut.getWidth() + "x" + cut.getHeight());
    }

    /** Taps row position of a style list. */
    void pick(int listId, int position) {
        // The list's child at position is taken as the row, which holds only while the list's
        // first child is position 0.
        View list = editor.findViewById(listId), row = ((ViewGroup) list).getChildAt(position);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point form a tap 10 px into the row and 20 px from the top,
        // so rows must be at least that tall.
        list.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_DOWN, row.getLeft() + 10, 20));
        list.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_UP, row.getLeft() + 10, 20));
        // Runs the click that the tap posted, so the check mark is updated before it is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, row.findViewById(R.id.ic_check).getVisibility());
    }

    /** A touch event with one finger at each (x, y) pair. */
    static MotionEvent fingers(long down, int action, float... xy) {
        // Each pair gives one pointer, with ids 0, 1 and so on in pair order; an odd trailing
        // value is dropped.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // Meta, button, device, edge, source and flag values are zero and both precisions are 1;
        // the event time is now, while down is the gesture's start.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    void next() {
        editor.findViewById(R.id.bt_btn_right).performClick();
    }

    float[] matrix() {
        float[] values = new float[9];
        // Matrix values in row-major order, read through indices such as Matrix.MTRANS_Y and
        // MSCALE_X.
        editor.cutImageView.getTouchImageView().getImageMatrix().getValues(values);
        return values;
    }

    @Test
    public void cropWindowFollowsTheStyleListOverThePictureThatRotatePanAndZoomMove() throws Exception {
        editor = AdFlow.editor(AdFlow.photo());
        // The style list shows three sizes, and the first one is the default crop.
        assertEquals("横幅640×100\n矩形300×250\n插屏320×480\n", Screens.texts(editor.findViewById(R.id.image_style_list)));
        assertCrop(640, 100);
        pick(R.id.image_style_list, 1);
        assertCrop(300, 250);

        editor.findViewById(R.id.crop_rotate_btn).performClick();
        ImageView image = editor.cutImageView.getTouchImageView();
        // Rotating swaps the drawable's sides, so the 800x600 photo becomes 600x800.
        assertEquals("600x800", image.getDrawable().getIntrinsicWidth() + "x" + image.getDrawable().getIntrinsicHeight());

        View view = editor.cutImageView;
        long t = SystemClock.uptimeMillis();
        float top = matrix()[Matrix.MTRANS_Y];
        // One finger drags up 20 px in two 10 px moves; the picture's vertical translation must
        // drop by the same 20 px.
        view.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_DOWN, 160, 200));
        view.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_MOVE, 160, 190));
        view.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_MOVE, 160, 180));
        view.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_UP, 160, 180));
        assertEquals(top - 20, matrix()[Matrix.MTRANS_Y], 0.5f);
        // Panning must keep the crop window inside the picture.
        assertCrop(300, 250);

        float scale = matrix()[Matrix.MSCALE_X];
        t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_DOWN, 60, 175));
        // The second pointer joins at index 1, 200 px from the first.
        view.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 60, 175, 260, 175));
        // Each move spreads both fingers 8 px outward, so after five moves the gap is 280 px, 1.4
        // times the starting gap; the scale must grow by more than 1.1 times.
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_MOVE, 60 - 8 * i, 175, 260 + 8 * i, 175));
        }
        assertTrue(matrix()[Matrix.MSCALE_X] > scale * 1.1f);
        assertCrop(300, 250);
    }

    /** The slogan as the edit view draws it last: its text, size and colour. */
    void assertSlogan(String text, int color) {
        ShadowCanvas canvas = AdFlow.draw(editor.dragScaleView);
        // The slogan is the last text the edit view draws, so the latest text event is read.
        ShadowCanvas.TextHistoryEvent slogan = canvas.getDrawnTextEvent(canvas.getTextHistoryCount() - 1);
        assertEquals(text, slogan.text);
        assertTrue(slogan.paint.getTextSize() > 0);
        assertEquals(color, slogan.paint.getColor());
    }

    @Test
    public void sloganStageDrawsThePickedStyleAndTextThenBackReturnsAndAsks() throws Exception {
        editor = AdFlow.editor(AdFlow.photo());
        next();
        // Runs the work that the stage switch posted before the layouts are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, editor.stage);
        assertEquals(View.GONE, editor.findViewById(R.id.crop_view_layout).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.edit_view_layout).getVisibility());
        Bitmap result = editor.dragScaleView.getResultBitmap();
        // The result keeps the default first style's size, 640x100, since no other crop style was
        // picked.
        assertEquals("640x100", result.getWidth() + "x" + result.getHeight());
        assertSlogan("点击输入广告语", 0xffffffff);
        pick(R.id.slogan_style_list, 2);
        assertSlogan("点击输入广告语", 0xffe4513f);

        View drag = editor.dragScaleView;
        // The top 25 dp of the edit view are treated as a header; density converts that to pixels,
        // and the tap goes to the centre of the area below it.
        int header = Math.round(25 * drag.getResources().getDisplayMetrics().density);
        float x = drag.getWidth() / 2f, y = header + (drag.getHeight() - header) / 2f;
        long t = SystemClock.uptimeMillis();
        drag.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_DOWN, x, y));
        drag.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_UP, x, y));
        // The tap opens a text-input dialog; its empty field shows up as its hint in brackets.
        View dialog = AdFlow.dialog();
        assertEquals("[请输入广告语]\n取消\n确定\n", Screens.texts(dialog));
        AdFlow.find(dialog, EditText.class).setText("海鲜大促");
        // Confirming redraws the slogan with the new text in the picked colour.
        AdFlow.tap(dialog, "确定");
        assertSlogan("海鲜大促", 0xffe4513f);

        // The title's back button steps from stage 2 back to stage 1 without leaving the screen.
        editor.findViewById(R.id.bt_btn_back).performClick();
        assertEquals(1, editor.stage);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.crop_view_layout).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.edit_view_layout).getVisibility());
        // In stage 1 the back key asks for confirmation instead of finishing; the activity
        // finishes only after the dialog's confirm button is tapped.
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(editor.isFinishing());
        assertEquals("确定退出编辑吗？\n取消\n确定\n", Screens.texts(AdFlow.dialog()));
        AdFlow.tap(AdFlow.dialog(), "确定");
        assertTrue(editor.isFinishing());
    }

    @Test
    public void nextSavesAJpegWithinTheLimitAndOpensTheCreateForm() throws Exception {
        editor = AdFlow.editor(AdFlow.photo());
        // The first tap moves to the slogan stage, and the second saves the picture and opens the
        // form.
        next();
        next();
        Intent form = shadowOf(editor).getNextStartedActivity();
        assertEquals(TargetAdActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("ad_tag_create", form.getStringExtra("intent_extra_tag"));
        Advertisement ad = (Advertisement) form.getSerializableExtra("intent_extra_advertisement");
        // The ad carries the default style's size, jpg format and pause 0.
        assertEquals("640x100 jpg 0", ad.width + "x" + ad.height + " " + ad.format + " " + ad.pause);
        String file = form.getStringExtra("intent_extra_image_path");
        // The file lands in Pictures/camera_temp under a timestamped name: 8 digits, an
        // underscore, then 6 digits.
        assertTrue(file.matches(".*/Pictures/camera_temp/IMG_\\d{8}_\\d{6}\\.jpg"));
        byte[] jpeg = Files.readAllBytes(new File(file).toPath());
        // A JPEG file begins with the bytes FF D8.
        assertEquals(0xffd8, (jpeg[0] & 0xff) << 8 | jpeg[1] & 0xff);
        // The saved file must fit the size limit that the quality search targets.
        assertTrue(jpeg.length <= 56320);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void noPictureNothingToCropOrNoFolderShowTheirMessages() throws Exception {
        // Without the image_local_uri extra, the editor shows a toast and finishes at once.
        MakeAdActivity none = Robolectric.buildActivity(MakeAdActivity.class).setup().get();
        assertEquals("图片无效，无法裁剪", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());

        // A Uri to a file that doesn't exist still reaches stage 1 but leaves nothing to crop, so
        // next is refused and the stage stays 1.
        editor = AdFlow.editor(Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.jpg")));
        next();
        assertEquals("请先裁剪图片", ShadowToast.getTextOfLatestToast());
        assertEquals(1, editor.stage);

        editor = AdFlow.editor(AdFlow.photo());
        // Called after the editor is open, so only saving fails, and the editor stays open after
        // the toast.
        AdFlow.noPictureFolder();
        next();
        next();
        assertEquals("存储卡不可用，无法保存图片", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        // A path that can't be opened as a file saves nothing.
        assertNull(ImageUtil.saveBitmapToFile(editor.dragScaleView.getResultBitmap(), 90, RuntimeEnvironment.getApplication().getCacheDir().getPath()));
    }

    @Test
    public void theEditorClosesEveryStreamItOpensOnThePickedPicture() throws Exception {
        // The same JPEG bytes are served for a content Uri, with size hints so that the decoder
        // knows its dimensions.
        byte[] jpeg = Files.readAllBytes(new File(AdFlow.photo().getPath()).toPath());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ShadowBitmapFactory.provideWidthAndHeightHints(picked, 800, 600);
        AtomicInteger open = new AtomicInteger();
        // Each stream handed out increments the count and its close decrements it, so a count of 0
        // after loading means every opened stream was closed.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(picked, () -> {
            open.incrementAndGet();
            return new ByteArrayInputStream(jpeg) {
                @Override
                public void close() {
                    open.decrementAndGet();
                }
            };
        });
        editor = AdFlow.editor(picked);
        // A working crop shows the picture was actually read through the stream.
        assertCrop(640, 100);
        assertEquals(0, open.get());
    }

    static int jpegSize(Bitmap bitmap, int quality) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "q" + quality + ".jpg");
        // Throws if saving returns null, since length is read from the result.
        return (int) ImageUtil.saveBitmapToFile(bitmap, quality, file.getPath()).length();
    }

    @Test
    public void qualityStepsDownByTenUntilTheJpegFitsTheLimit() throws Exception {
        int[] pixels = new int[320 * 240];
        // A fixed seed makes the noise, and with it the JPEG sizes, the same on every run.
        Random random = new Random(8);
        for (int i = 0; i < pixels.length; i++) {
            // Opaque random colours compress poorly, which forces the quality below 100.
            pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        Bitmap noise = Bitmap.createBitmap(pixels, 320, 240, Bitmap.Config.ARGB_8888);
        int quality = new MakeAdPresenter(null).calculateQuality(noise, Bitmap.CompressFormat.JPEG);
        // Quality moves in steps of ten, so the result is a multiple of ten below 100.
        assertTrue(quality < 100 && quality % 10 == 0);
        assertTrue(jpegSize(noise, quality) <= 56320);
        // The step above the chosen quality must exceed the limit, so the search stops at the
        // first step that fits.
        assertTrue(jpegSize(noise, quality + 10) > 56320);
    }
}
