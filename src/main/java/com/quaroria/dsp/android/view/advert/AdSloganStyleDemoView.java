/*
 * Previews a slogan text style. The static drawSlogan paints text in three passes: a padded
 * background rectangle, then an outline, then a fill, using the entity's colours, italic skew and
 * fake-bold setting. onDraw measures the entity's demo text at its dp-converted size, centres a
 * bounding box in the view and hands both to drawSlogan. setAdSourceSloganStyleEntity stores the
 * style and invalidates the view so the next draw uses it. The shared Paint is reset before every
 * pass, so no setting carries over between passes.
 */
package com.quaroria.dsp.android.view.advert;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.entity.AdSourceSloganStyleEntity;

public class AdSloganStyleDemoView extends View {

    private AdSourceSloganStyleEntity entity;

	/**
	 * Used both for measuring and for every drawing pass; drawSlogan resets it each time.
	 */
	protected Paint paint = new Paint();

    public AdSloganStyleDemoView(Context context) {
        super(context);
        initView();
    }

    public AdSloganStyleDemoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AdSloganStyleDemoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {

    }
    
    /**
     * Draws the background box, then the outlined text, then the filled text on top.
     */
    public static void drawSlogan(Canvas canvas, final Paint paint, final Align align, AdSourceSloganStyleEntity entity, String text, float x, float y, final float[] textBound, final int textSize, final int strokeWidth) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setColor(entity.backgroundColor);
            paint.setTextSize(textSize);
            // textBound holds left, top, right and bottom in that order, and each side is pushed
            // outward by the entity's matching padding.
            float left = textBound[0] - entity.textPaddingBackgroundLeft;
            float top = textBound[1] - entity.textPaddingBackgroundTop;
            float right = textBound[2] + entity.textPaddingBackgroundRight;
            float bottom = textBound[3] + entity.textPaddingBackgroundBottom;
            canvas.drawRect(left, top, right, bottom, paint);

            FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            // Picks the baseline that puts the middle of the font's top-to-bottom box at y, using
            // metrics from the text size set above; with top -30 and bottom 8 this gives y + 19 -
            // 8 = y + 11.
            float baseline = (fontMetricsInt.bottom - fontMetricsInt.top) / 2.0f - fontMetricsInt.bottom + y;

            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setColor(entity.strokeColor);
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            paint.setTextSize(textSize);
            paint.setTextAlign(align);
            if (entity.isItalic) {
                // A negative skew slants the glyphs to the right as a synthetic italic, and both
                // text passes use the same skew so the outline lines up with the fill.
                paint.setTextSkewX(-0.2f);
            } else {
                paint.setTextSkewX(0);
            }
            paint.setFakeBoldText(entity.fakeBoldText);
            // The outline is drawn first so the filled text drawn next covers its inner half,
            // leaving a border around the glyphs.
            canvas.drawText(text, x, baseline, paint);

            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setColor(entity.textColor);
            paint.setTextSize(textSize);
            paint.setTextAlign(align);
            paint.setFakeBoldText(entity.fakeBoldText);
            if (entity.isItalic) {
                paint.setTextSkewX(-0.2f);
            } else {
                paint.setTextSkewX(0);
            }

            canvas.drawText(text, x, baseline, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until a style with demo text is set.
        if (entity == null || entity.demoText == null) {
            return;
        }

        canvas.save();

        int centerHeight = getHeight() / 2;
        int centerWidth = getWidth() / 2;

        paint.reset();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setTextSize(AppUtils.dpToPx(getContext(), entity.textSize));
        Rect bounds = new Rect();
        paint.getTextBounds(entity.demoText, 0, entity.demoText.length(), bounds);
        int width = bounds.width();
        int height = bounds.height();
        // Integer halving: a width of 101 around centre 200 gives 150 to 250, one pixel narrower
        // than measured.
        float[] textBound = new float[] { centerWidth - width / 2, centerHeight - height / 2, centerWidth + width / 2, centerHeight + height / 2 };
        // The text is anchored at the view centre with CENTER alignment, and the same dp-converted
        // size is passed so the baseline metrics match the measured bounds.
        drawSlogan(canvas, paint, Align.CENTER, entity, entity.demoText, centerWidth, centerHeight, textBound, AppUtils.dpToPx(getContext(), entity.textSize), entity.strokeWidth);
    }

    public void setAdSourceSloganStyleEntity(AdSourceSloganStyleEntity entity) {
        this.entity = entity;
        // Triggers a redraw so the new style shows.
        invalidate();
    }

}
