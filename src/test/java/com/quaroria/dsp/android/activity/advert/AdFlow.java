/*
 * Helpers for the make-an-ad tests. photo writes a solid-colour JPEG and registers its size with
 * Robolectric's bitmap decoder, and editor opens MakeAdActivity on a Uri and waits until its crop
 * stage is ready. tap and find search a view tree, dialog returns the newest dialog's root view,
 * and draw renders a view onto a recording canvas. noPictureFolder leaves the external Pictures
 * directory in a state where the editor cannot create its save folder.
 */
package com.quaroria.dsp.android.activity.advert;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaroria.dsp.android.Screens;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/** Pictures, taps and drawing for the make-an-ad tests. */
final class AdFlow {
    /** Writes a w x h JPEG as a picker or camera leaves it, and returns its Uri. */
    static Uri photo(File file, int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // A single fill colour keeps the JPEG small and its content predictable.
        bitmap.eraseColor(0xff3366aa);
        // Creates any missing parent folders; the stream below fails if they can't be made.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Uri uri = Uri.fromFile(file);
        // Robolectric's MediaStore decoder takes the size from here.
        ShadowBitmapFactory.provideWidthAndHeightHints(uri, w, h);
        return uri;
    }

    static Uri photo() throws Exception {
        // The file name is always the same, so each call overwrites the previous default photo.
        return photo(new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "photo.jpg"), 800, 600);
    }

    /** Pictures/camera_temp can't be made (it links to a path below a plain file). */
    static void noPictureFolder() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File plain = new File(pictures, "plain");
        // createNewFile does nothing if plain already exists, but the link call throws if
        // camera_temp already exists, so this can run only once per fresh storage.
        plain.createNewFile();
        Files.createSymbolicLink(new File(pictures, "camera_temp").toPath(), new File(plain, "camera_temp").toPath());
    }

    /** The editor opened on a picture, laid out, with the crop set up. */
    static MakeAdActivity editor(Uri picture) throws Exception {
        MakeAdActivity editor = Robolectric.buildActivity(MakeAdActivity.class,
                new Intent().putExtra("image_local_uri", picture)).setup().get();
        // The editor sets up its crop asynchronously; stage 1 is the crop stage.
        Screens.waitFor(() -> editor.stage == 1);
        return editor;
    }

    /** Taps the visible text under root (or the row holding it). */
    static void tap(View root, String text) {
        View view = text(root, text);
        // The text must be visible under root, otherwise view is null and this throws. The loop
        // walks up from the matched TextView to the nearest ancestor with a click listener, such
        // as a dialog button or a list row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View text(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the whole text exactly; the first match in depth-first order wins and stops the
        // search of the remaining siblings.
        View found = view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = text(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Unlike text, this ignores visibility, and it returns root itself if root already has the
        // type.
        T found = type.isInstance(view) ? type.cast(view) : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), type);
        }
        return found;
    }

    static View dialog() {
        // Throws if no dialog has been shown yet.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** What the view draws. */
    static ShadowCanvas draw(View view) {
        // The view must be laid out with a non-zero width and height, or createBitmap rejects the
        // size.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // The shadow records each draw call, so tests read rects and text events in drawing order.
        return shadowOf(canvas);
    }
}
