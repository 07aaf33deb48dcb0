/*
 * A drawable that fills its bounds with one solid colour, picked once in the constructor from the
 * selected flag. A positive radius gives rounded corners.
 */
package com.quaroria.dsp.android.view.exview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Fills its bounds with selectColor when selected, else normalColor; radius 0 or less gives square
 * corners.
 */
public class SelectorDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius;

    public SelectorDrawable(boolean selected, int normalColor, int selectColor, int radius) {
        // The colour is fixed here; the drawable never picks the other colour later.
        paint.setColor(selected ? selectColor : normalColor);
        this.radius = radius;
    }

    @Override
    public void draw(Canvas canvas) {
        if (radius > 0) {
            // radius, in pixels, is used for both corner axes.
            canvas.drawRoundRect(new RectF(getBounds()), radius, radius, paint);
        } else {
            canvas.drawRect(getBounds(), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        // Alpha and the colour filter act on the shared paint and take effect on the next draw.
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent, so whatever lies behind is always drawn.
        return PixelFormat.TRANSLUCENT;
    }
}
