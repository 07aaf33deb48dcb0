/*
 * Lets the user pan and pinch-zoom a bitmap under a crop window, then cuts out that window at a
 * fixed size. setmEntity computes the window from the style's padding and aspect ratio, and
 * setImageBitmap with fitImage sets the starting scale. The two gesture detectors edit
 * imageMatrix, and every change passes through applyMatrix, which keeps the window covered.
 * getCutBitmap maps the window's contents onto a new bitmap of the style's dimensions.
 */
package com.quaroria.dsp.android.view.advert;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.quaroria.dsp.android.entity.AdSourceImageStyleEntity;
import com.quaroria.dsp.android.util.AppUtils;

/**
 * Image under CutImageWindowView's crop window. Drag pans and pinch zooms; the image always covers
 * the window, and getCutBitmap returns the window's area at the style's size.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_ZOOM = 5f;

    private final Matrix imageMatrix = new Matrix();
    // Same rectangle as CutImageWindowView.setmEntity draws.
    private final RectF window = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    private AdSourceImageStyleEntity entity;
    private Bitmap bitmap;
    /**
     * Smallest scale at which the bitmap covers the window; it stays 1 until fitImage runs.
     */
    private float minScale = 1f;

    public TouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = currentScale();
                // Clamps the factor so the scale stays between minScale and MAX_ZOOM times
                // minScale; with minScale 0.5, scale 2.4 and a gesture factor of 1.1, the upper
                // bound 2.5 / 2.4 ≈ 1.04 wins.
                float factor = Math.max(minScale / scale, Math.min(detector.getScaleFactor(), minScale * MAX_ZOOM / scale));
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The detector reports distances as previous minus current position, so they are
                // negated to move the image with the finger.
                imageMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    public void setmEntity(AdSourceImageStyleEntity entity, int width, int height) {
        this.entity = entity;
        // A zero size keeps the style but leaves the previous window, so getCutBitmap uses the old
        // window until a real size arrives.
        if (width <= 0 || height <= 0) {
            return;
        }
        int topOffset = AppUtils.dpToPx(getContext(), 25);
        int windowWidth = width - entity.paddingLeft - entity.paddingRight;
        // Keeps the style's aspect ratio: a 1000 px wide window for a 640 × 320 style is 500 px
        // high.
        int windowHeight = (int) ((float) windowWidth * entity.dimensionHeight / entity.dimensionWidth);
        // Centres the window in the space below the top offset; with a 1575 px view, a 75 px
        // offset and a 500 px window, the margin is 500 and the window runs from 575 to 1075.
        int verticalMargin = (height - topOffset - windowHeight) / 2;
        window.set(entity.paddingLeft, topOffset + verticalMargin, width - entity.paddingRight, height - verticalMargin);
        fitImage();
    }

    /**
     * A new bitmap is fitted to the window; the same bitmap again keeps its pan and zoom.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (bm != bitmap) {
            bitmap = bm;
            fitImage();
        }
    }

    /**
     * Scales the image to just cover the window, centred on it.
     */
    private void fitImage() {
        if (bitmap == null || window.isEmpty()) {
            return;
        }
        // Takes the larger ratio so both sides cover the window; a 2000 × 2000 bitmap in a 1000 ×
        // 500 window gets max(0.5, 0.25) = 0.5.
        minScale = Math.max(window.width() / bitmap.getWidth(), window.height() / bitmap.getHeight());
        imageMatrix.setScale(minScale, minScale);
        imageMatrix.postTranslate(window.centerX() - bitmap.getWidth() * minScale / 2,
                window.centerY() - bitmap.getHeight() * minScale / 2);
        applyMatrix();
    }

    private float currentScale() {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        // Reading only MSCALE_X is enough because the matrix only ever receives uniform scales and
        // translations.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Moves the image back so that no part of the window is left uncovered, then shows it.
     */
    private void applyMatrix() {
        if (bitmap != null && !window.isEmpty()) {
            RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            imageMatrix.mapRect(rect);
            float dx = 0, dy = 0;
            // The else-if pairs work because the image is never smaller than the window, so at
            // most one side per axis can show a gap.
            if (rect.left > window.left) {
                dx = window.left - rect.left;
            } else if (rect.right < window.right) {
                dx = window.right - rect.right;
            }
            if (rect.top > window.top) {
                dy = window.top - rect.top;
            } else if (rect.bottom < window.bottom) {
                dy = window.bottom - rect.bottom;
            }
            imageMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * The image under the window, scaled to exactly dimensionWidth x dimensionHeight; null
     * without an image or a style.
     */
    public Bitmap getCutBitmap() {
        if (bitmap == null || bitmap.isRecycled() || entity == null || window.isEmpty()) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(entity.dimensionWidth, entity.dimensionHeight, Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix(imageMatrix);
        matrix.postTranslate(-window.left, -window.top);
        // Moves the window's top-left corner to the origin, then stretches the window to the
        // output size; a 1000 px window for a 640 px style scales by 0.64.
        matrix.postScale(entity.dimensionWidth / window.width(), entity.dimensionHeight / window.height());
        new Canvas(result).drawBitmap(bitmap, matrix, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
