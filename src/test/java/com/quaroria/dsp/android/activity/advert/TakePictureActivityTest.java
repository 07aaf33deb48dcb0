/*
 * Checks the camera path of TakePictureActivity. When a camera feature is present, the activity
 * creates a timestamped JPEG under Pictures/camera_temp and starts ACTION_IMAGE_CAPTURE with that
 * file URI as EXTRA_OUTPUT. On an OK result it forwards the same URI to MakeAdActivity. Because no
 * camera app runs here, the test writes a 1200x900 photo at the output path before it delivers the
 * result. The failure test switches the camera feature off, then removes the picture folder, to
 * reach the two branches that toast and start no capture.
 */
package com.quaroria.dsp.android.activity.advert;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.quaroria.dsp.android.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TakePictureActivityTest {
    /**
     * Runs before each test, so every activity here is built as licensed client 1003.
     */
    @Before
    public void login() throws Exception {
        Screens.loginLicensed("demo", "demo123", 1003);
        Screens.onTop(TakePictureActivity.class);
    }

    /** The platform's media scanner, which a file EXTRA_OUTPUT passes on its way to the camera. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * onCreate must return true for the provider to register; the other operations return null
         * or zero because only call is exercised.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * The feature flag must be set before the activity is built, because the camera check runs
     * during setup.
     */
    static void camera(boolean present) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, present);
    }

    @Test
    public void theCamerasPhotoFileOpensTheEditor() throws Exception {
        camera(true);
        // The provider is registered under MediaStore.AUTHORITY before setup, so a call to that
        // authority while the output file is prepared reaches MediaScanner.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        TakePictureActivity take = Robolectric.buildActivity(TakePictureActivity.class).setup().get();
        Intent capture = shadowOf(take).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file name is IMG_, eight digits, an underscore, six digits and .jpg, inside a
        // camera_temp folder under Pictures.
        assertTrue(output.getPath().matches(".*/Pictures/camera_temp/IMG_\\d{8}_\\d{6}\\.jpg"));

        // With EXTRA_OUTPUT the camera app would write this file, so the test writes a 1200x900
        // image there itself.
        AdFlow.photo(new File(output.getPath()), 1200, 900);
        // The data intent is null because the photo arrives through the output file, not through
        // the result.
        shadowOf(take).receiveResult(capture, Activity.RESULT_OK, null);
        Intent edit = shadowOf(take).getNextStartedActivity();
        assertEquals(MakeAdActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(output, edit.getParcelableExtra("image_local_uri"));
        assertTrue(take.isFinishing());
        // A width of 1200 proves the editor decoded the file at the forwarded path.
        assertEquals(1200, AdFlow.editor(output).currentBitmap.getWidth());
    }

    @Test
    public void noCameraOrNoOutputFileShowTheirMessagesAndStartNoCapture() throws Exception {
        camera(false);
        TakePictureActivity take = Robolectric.buildActivity(TakePictureActivity.class).setup().get();
        // With no camera, setup only toasts and never starts a capture intent.
        assertEquals("未检测到可用的相机", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(take).getNextStartedActivityForResult());

        camera(true);
        // With the camera back but no picture folder, the output file cannot be created, so the
        // activity toasts and finishes.
        AdFlow.noPictureFolder();
        take = Robolectric.buildActivity(TakePictureActivity.class).setup().get();
        assertEquals("无法创建照片文件，请检查存储卡", ShadowToast.getTextOfLatestToast());
        assertTrue(take.isFinishing());
    }
}
