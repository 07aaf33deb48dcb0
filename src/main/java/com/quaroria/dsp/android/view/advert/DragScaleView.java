/*
 * Shows a source image scaled to 90% of the view width under a 25dp hint strip, with a text box
 * over it that the user drags, and renders the image with the slogan at the chosen spot. The box
 * is held as four insets measured inward from the view's edges, and prepareScale computes the
 * shared scale and image origin lazily once the view has a width. Touches flow from onTouch
 * through hitTest and dispatchDrag into moveBox or the adjust methods, which clamp the insets to
 * the drawn image. getResultBitmap maps the box centre back into source-bitmap pixels. A slogan
 * style must be set before the view draws or exports.
 */
package com.quaroria.dsp.android.view.advert;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.entity.AdSourceSloganStyleEntity;

public class DragScaleView extends ImageView implements View.OnTouchListener {

    /**
     * Size of the source bitmap after scaling by scale, in view pixels; the image is centred on
     * these, so the clamping limits derive from them.
     */
    private int scaledImageWidth;
    private int scaledImageHeight;
    private Bitmap sourceBitmap;
    private String adText = "";
    /**
     * Shown in place of adText whenever adText is empty.
     */
    private String defaultText = AppUtils.getStringRes(R.string.dragscale_default_text);
    private int downX;
    private int downY;
    /**
     * Current gesture mode from hitTest; 25 moves the whole box and 0 ignores moves.
     */
    private int dragMode;

    /**
     * Height of the hint strip across the top; the image and box area start below it.
     */
    private int headerHeight;
    /**
     * Distance from the view's left edge to the box's left side; the other three insets measure
     * inward from their own edges, so the box is (insetLeft, insetTop, width - insetRight, height
     * - insetBottom).
     */
    private int insetLeft;
    private int insetTop;
    private int insetRight;
    private int insetBottom;
    private Bitmap handleBitmap;
    private View.OnClickListener editClickListener;
    /**
     * Image scale factor; 0 means not computed yet, which makes prepareScale recompute it.
     */
    private float scale;
    /**
     * Size of the bitmap getResultBitmap creates, set through setReqestWidthAndHeight.
     */
    private int requestWidth;
    private int requestHeight;

    /**
     * Touch position of the previous event, so each move applies only the delta since then.
     */
    protected int lastX;
    protected int lastY;
    /**
     * Largest finger travel, in pixels (7dp), that still counts as a tap.
     */
    private long tapSlop;
    /**
     * True from a down that lands on the box until the next up; only then can a tap open the
     * editor.
     */
    private boolean tapPending;
    private long downTime;
    private AdSourceSloganStyleEntity sloganStyle;
    /**
     * Slogan text size scaled for the on-screen preview.
     */
    private int textPixelSize;
    /**
     * Either adText or defaultText, as chosen by updateDisplayText.
     */
    String displayText = "";
    /**
     * text drawn on canvas
     */
    protected int textWidth = 100;
    /**
     * Both sizes hold the last measured bounds of displayText at textPixelSize and serve as the
     * minimum box size.
     */
    protected int textHeight = 50;


    private Matrix imageMatrix = new Matrix();
    protected Paint paint = new Paint();
    private int[] lastTouch = new int[2];

    public DragScaleView(Context context) {
        super(context);
        init(context);
    }

    public DragScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragScaleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Registers itself as touch listener so onTouch sees every gesture, and converts the header
     * height and tap slop from dp once.
     */
    private void init(Context context) {
        setOnTouchListener(this);
        headerHeight = AppUtils.dpToPx(getContext(), 25.0F);
        handleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dragscale_handle);
        setBackgroundColor(getResources().getColor(R.color.sm_ddd));
        tapSlop = AppUtils.dpToPx(context, 7.0F);
        updateDisplayText();
    }

    /**
     * Measures displayText at the preview size. When resize is true, half the width change comes
     * off each side inset, so the box grows about its centre: text going from 100 to 140 px wide
     * lowers both insets by 20. Only width is adjusted this way. With all insets still 0 and a
     * laid-out view, the box is centred below the header with 5*scale padding.
     */
    private void updateTextLayout(boolean resize) {
        textPixelSize = ((int) (sloganStyle.textSize * scale));
        paint.reset();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setTextSize(textPixelSize);
        Rect rect = new Rect();
        paint.getTextBounds(this.displayText, 0, this.displayText.length(), rect);

        if (resize) {
            insetLeft -= (rect.width() - textWidth) / 2;
            insetRight -= (rect.width() - textWidth) / 2;
        }
        textWidth = rect.width();
        textHeight = rect.height();

        if (insetLeft == 0 && insetRight == 0 && insetTop == 0 && insetBottom == 0 && getWidth() != 0) {
            insetLeft = insetRight = (int) ((getWidth() - textWidth) / 2 - scale * 5);
            insetTop = (int) (headerHeight + (getHeight() - headerHeight - textHeight) / 2 - scale * 5);
            insetBottom = (int) ((getHeight() - headerHeight - textHeight) / 2 - scale * 5);
        }
        invalidate();
    }

    /**
     * Moves the left side by dx, then clamps it so it stays inside the image and the box stays at
     * least textWidth wide; the width check runs last, so it wins over the image limit.
     */
    private void adjustLeft(int dx) {
        insetLeft += dx;
        int limitLeft = (int) ((getWidth() - scaledImageWidth) / 2f);
        if (insetLeft < limitLeft) {
            insetLeft = limitLeft;
        }
        if (getWidth() - insetRight - insetLeft < textWidth) {
            insetLeft = getWidth() - insetRight - textWidth;
        }
    }

    /**
     * Subtracts dx because the right inset shrinks as the right side moves right.
     */
    private void adjustRight(int dx) {
        insetRight -= dx;
        int limitRight = (int) ((getWidth() - scaledImageWidth) / 2f);
        if (insetRight < limitRight) {
            insetRight = limitRight;
        }
        if (getWidth() - insetRight - insetLeft < textWidth) {
            insetRight = getWidth() - insetLeft - textWidth;
        }
    }

    private void adjustTop(int dy) {
        insetTop += dy;
        // The header height is added because the image sits centred in the area below the strip,
        // while the top inset is measured from the view's top.
        int limitTop = (int) ((getHeight() - headerHeight - scaledImageHeight) / 2f + headerHeight);
        if (insetTop < limitTop) {
            insetTop = limitTop;
        }
        if (getHeight() - insetBottom - insetTop < textHeight) {
            insetTop = getHeight() - insetBottom - textHeight;
        }

    }

    private void adjustBottom(int dy) {
        insetBottom -= dy;
        // No header term here, since this limit is measured from the bottom edge.
        int limitBottom = (int) ((getHeight() - headerHeight - scaledImageHeight) / 2f);
        if (insetBottom < limitBottom) {
            insetBottom = limitBottom;
        }
        if (getHeight() - insetBottom - insetTop < textHeight) {
            insetBottom = getHeight() - insetTop - textHeight;
        }
    }

    /**
     * Shifts the box without resizing it. When one side passes the image edge, the overshoot moves
     * to the opposite inset, so the inset sum stays fixed: with limitLeft 50, insetLeft 40 and
     * insetRight 300, insetRight becomes 290 and insetLeft 50, keeping the sum 340.
     */
    private void moveBox(int dx, int dy) {
        insetLeft += dx;
        insetTop += dy;
        insetRight -= dx;
        insetBottom -= dy;
        // insets in range of image
        int limitLeft = (int) ((getWidth() - scaledImageWidth) / 2f);
        if (insetLeft < limitLeft) {
            insetRight = insetLeft + insetRight - limitLeft;
            insetLeft = limitLeft;
        }
        int limitRight = (int) ((getWidth() - scaledImageWidth) / 2f);
        if (insetRight < limitRight) {
            insetLeft = insetLeft + insetRight - limitRight;
            insetRight = limitRight;
        }
        int limitTop = (int) ((getHeight() - headerHeight - scaledImageHeight) / 2f + headerHeight);
        if (insetTop < limitTop) {
            insetBottom = insetTop + insetBottom - limitTop;
            insetTop = limitTop;
        }
        int limitBottom = (int) ((getHeight() - headerHeight - scaledImageHeight) / 2f);
        if (insetBottom < limitBottom) {
            insetTop = insetBottom + insetTop - limitBottom;
            insetBottom = limitBottom;
        }
    }

    /**
     * Returns false until the view has a width; afterwards it computes everything only while scale
     * is 0. Example: a 1000x600 view with a 50px header and a 500x250 bitmap gives scale 1.8, a
     * 900x450 image, and an origin at (50, 100).
     */
    private boolean prepareScale() {
        if (scale == 0) {
            if (getWidth() <= 0) {
                return false;
            }
            imageMatrix.reset();
            scale = getWidth() * .9f / sourceBitmap.getWidth();
            scaledImageWidth = (int) (sourceBitmap.getWidth() * scale);
            scaledImageHeight = (int) (sourceBitmap.getHeight() * scale);
            imageMatrix.postScale(scale, scale);
            int x = (getWidth() - scaledImageWidth) / 2;
            int y = headerHeight + (getHeight() - scaledImageHeight - headerHeight) / 2;
            imageMatrix.postTranslate(x, y);

        }
        return true;
    }

    private void updateDisplayText() {
        if (TextUtils.isEmpty(adText)) {
            displayText = defaultText;
        } else {
            displayText = adText;
        }
    }

    /**
     * Returns the drag mode for a touch at (x, y): 17-24 for corners and edges,
     * 25 to move the box, 0 for none.
     */
    protected int hitTest(int x, int y) {
        int dragMode;
        // Signed distances from the touch to each side of the box. Each side counts as hit within
        // 20 px, and corners are checked before the single edges.
        int dl = insetLeft - x;
        int dr = getWidth() - insetRight - x;
        int dt = insetTop - y;
        int db = getHeight() - insetBottom - y;
        if (dl >= -20 && dl <= 20 && dt >= -20 && dt <= 20) {
            dragMode = 17;
        } else if (dr >= -20 && dr <= 20 && dt >= -20 && dt <= 20) {
            dragMode = 18;
        } else if (dl >= -20 && dl <= 20 && db >= -20 && db <= 20) {
            dragMode = 19;
        } else if ((dr >= -(handleBitmap.getWidth() / 3f) && dr <= (handleBitmap.getWidth() * 2 / 3f))
                && (db >= -(handleBitmap.getWidth() / 3f) && db <= (handleBitmap.getWidth() * 2 / 3f))) {
            dragMode = 25;
        } else if (dl >= -20 && dl <= 20) {
            dragMode = 22;
        } else if (dt >= -20 && dt <= 20) {
            dragMode = 21;
        } else if (dr >= -20 && dr <= 20) {
            dragMode = 24;
        } else if (db >= -20 && db <= 20) {
            dragMode = 23;
        } else if (dl < -20 && dt < -20 && dr > 20 && db > 20) {
            dragMode = 25;
        } else {
            dragMode = 0;
        }
        return dragMode;
    }

    /**
     * Resets the scale and the text box position.
     */
    public void reset() {
        scale = 0;
        insetBottom = 0;
        insetTop = 0;
        insetRight = 0;
        insetLeft = 0;
    }

    /**
     * Moves are applied as deltas from lastX/lastY, which are updated after every move, so the box
     * follows the finger step by step.
     */
    protected void dispatchDrag(MotionEvent event, int action) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // do nothing
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) event.getX() - lastX;
                int dy = (int) event.getY() - lastY;
                switch (dragMode) {
                    case 25: // move the whole box
                        moveBox(dx, dy);
                        break;
                    case 22: // left edge
                        adjustLeft(dx);
                        break;
                    case 21: // top edge
                        adjustTop(dy);
                        break;
                    case 24: // right edge
                        adjustRight(dx);
                        break;
                    case 23: // bottom edge
                        adjustBottom(dy);
                        break;
                    case 17: // left-top corner
                        adjustLeft(dx);
                        adjustTop(dy);
                        break;
                    case 18: // right-top corner
                        adjustRight(dx);
                        adjustTop(dy);
                        break;
                    case 19: // left-bottom corner
                        adjustLeft(dx);
                        adjustBottom(dy);
                        break;
                    case 20: // right-bottom corner
                        adjustRight(dx);
                        adjustBottom(dy);
                        break;
                    default:
                        break;
                }
                lastX = (int) event.getX();
                lastY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Ends the gesture so later moves do nothing until the next down.
                dragMode = 0;
                break;
            default:
                break;
        }
    }

    public Bitmap getResultBitmap() {
        // Bitmap.createBitmap throws IllegalArgumentException unless requestWidth and
        // requestHeight are positive, so setReqestWidthAndHeight must run first.
        Bitmap bitmap = Bitmap.createBitmap(requestWidth, requestHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.save();
        paint.reset();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // The source bitmap is drawn unscaled at the origin, so the slogan must be positioned in
        // source pixels.
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);

        if (sloganStyle.canAddText) {
            // Converts the box centre from view pixels to source pixels by subtracting the image
            // origin and dividing by scale. With scale 1.8, an image origin x of 50 and a box
            // centre x of 500, middleX becomes (500 - 50) / 1.8 = 250.
            int middleY = (int) (((insetTop + getHeight() - insetBottom) / 2 - ((getHeight() - headerHeight - scaledImageHeight) / 2 + headerHeight))
                / scale);
            int middleX = (int) (((insetLeft + getWidth() - insetRight) / 2 - (getWidth() - scaledImageWidth) / 2) / scale);
            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            // Uses the unscaled text size, because the drawing here is in source-bitmap pixels.
            paint.setTextSize(sloganStyle.textSize);
            Rect rect = new Rect();
            paint.getTextBounds(this.displayText, 0, this.displayText.length(), rect);
            int w = rect.width();
            int h = rect.height();
            float[] rectf = new float[4];
            // The background band spans the full source width when that style is set; otherwise it
            // hugs the text with 5 px padding.
            if (sloganStyle.isBackgroundColorhorizontalFull) {
                rectf[0] = 0;
                rectf[1] = middleY - h / 2 - 5;
                rectf[2] = sourceBitmap.getWidth();
                rectf[3] = middleY + h / 2 + 5;
            } else {
                rectf[0] = middleX - w / 2 - 5;
                rectf[1] = middleY - h / 2 - 5;
                rectf[2] = middleX + w / 2 + 5;
                rectf[3] = middleY + h / 2 + 5;
            }
            AdSloganStyleDemoView.drawSlogan(canvas, paint, Paint.Align.CENTER, sloganStyle, displayText, middleX, middleY, rectf, sloganStyle.textSize,
                    sloganStyle.strokeWidth);
        }
        canvas.restore();
        return bitmap;

    }

    public String getAdText() {
        // Returns "" rather than null.
        return adText == null ? "" : adText;
    }

    public View.OnClickListener getOnEditClickListener() {
        return editClickListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The image is drawn only once prepareScale has a scale, and the image matrix holds both
        // the scale and the centring offset.
        if (sourceBitmap != null && prepareScale()) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            canvas.drawBitmap(sourceBitmap, imageMatrix, paint);
        }
        paint.reset();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(getResources().getColor(R.color.sm_eee_a));
        canvas.drawRect(0, 0, getWidth(), headerHeight, paint);

        paint.reset();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(getResources().getColor(R.color.sm_999));
        paint.setTextSize(AppUtils.spToPx(getContext(), 12.0F));
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float fontHeight = fontMetrics.bottom - fontMetrics.top;
        // Centres the font's full height in the header strip. With a 50px header, top -20 and
        // bottom 5, fontHeight is 25 and the baseline lands at 50 - 12.5 - 5 = 32.5.
        float textBaseY = headerHeight - (headerHeight - fontHeight) / 2 - fontMetrics.bottom;
        canvas.drawText(AppUtils.getStringRes(R.string.dragscale_hint_text), getWidth() / 2, textBaseY, paint);

        if (sloganStyle.canAddText) {

            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.STROKE);
            // Outlines the text box in white with a 1px stroke.
            canvas.drawRect(insetLeft, insetTop, getWidth() - insetRight, getHeight() - insetBottom, paint);

            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setColor(getResources().getColor(R.color.sm_dragscale_rect_bg_line));
            // After reset the paint uses the default fill style, so this rectangle fills the box
            // on top of the outline.
            canvas.drawRect(insetLeft, insetTop, getWidth() - insetRight, getHeight() - insetBottom, paint);

            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            canvas.drawBitmap(handleBitmap, getWidth() - insetRight - handleBitmap.getWidth() * 2 / 3, getHeight() - insetBottom
                - handleBitmap.getHeight() * 2 / 3, paint);

            // The slogan is centred on the box, not on the text's measured origin.
            int middleX = (insetLeft + getWidth() - insetRight) / 2;
            int middleY = (insetTop + getHeight() - insetBottom) / 2;

            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setTextSize(textPixelSize);
            Rect rect = new Rect();
            paint.getTextBounds(this.displayText, 0, this.displayText.length(), rect);
            int w = rect.width();
            int h = rect.height();

            float[] rectf = new float[4];
            if (sloganStyle.isBackgroundColorhorizontalFull) {
                rectf[0] = (getWidth() - scaledImageWidth) / 2;
                // The padding and stroke width are multiplied by scale so the preview matches the
                // exported bitmap after scaling.
                rectf[1] = middleY - h / 2 - 5 * scale;
                rectf[2] = rectf[0] + scaledImageWidth;
                rectf[3] = middleY + h / 2 + 5 * scale;
            } else {
                rectf[0] = middleX - w / 2 - 5 * scale;
                rectf[1] = middleY - h / 2 - 5 * scale;
                rectf[2] = middleX + w / 2 + 5 * scale;
                rectf[3] = middleY + h / 2 + 5 * scale;
            }

            AdSloganStyleDemoView.drawSlogan(canvas, paint, Paint.Align.CENTER, sloganStyle, displayText, middleX, middleY, rectf, textPixelSize,
                (int) (sloganStyle.strokeWidth * scale));
        }
        canvas.restore();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event is consumed, so the view never receives a plain click and taps are detected
        // here instead.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            lastY = (int) event.getY();
            lastX = (int) event.getX();

            // Any hit on the box or near its edges becomes mode 25, so touch always moves the
            // whole box rather than resizing it.
            dragMode = hitTest(lastX, lastY);
            if (dragMode != 0) {
                dragMode = 25;
            }

            downTime = System.currentTimeMillis();
            lastTouch[0] = lastX;
            lastTouch[1] = lastY;

            if (dragMode == 25) {
                downTime = System.currentTimeMillis();
                tapPending = true;
            }
            downX = lastX;
            downY = lastY;
        } else if (action == MotionEvent.ACTION_UP) {
            long time = (System.currentTimeMillis() - downTime);
            float dX = event.getX() - downX;
            float dY = event.getY() - downY;
            if (sloganStyle.canAddText) {
                // A tap is at most tapSlop of travel from the down point within 500 ms. It opens
                // the editor only when the down landed on the box and text is allowed.
                if (FloatMath.sqrt(dX * dX + dY * dY) <= tapSlop && time <= 500) {
                    if (tapPending) {
                        if (editClickListener != null) {
                            editClickListener.onClick(this);
                        }
                    }
                }
            }
            tapPending = false;
        }
        // Runs after the tap check so an up still clears dragMode, and the invalidate below
        // redraws after every event.
        dispatchDrag(event, action);
        invalidate();
        return true;

    }

    public void setAdSourceSloganStyleEntity(AdSourceSloganStyleEntity sourceSloganStyleEntity) {
        // Computes the scale first so updateTextLayout can size the text; resize is false, so the
        // box keeps its insets or is centred if they are all 0.
        prepareScale();
        sloganStyle = sourceSloganStyleEntity;
        updateTextLayout(false);
    }

    public void setAdText(String adText) {
        // Null becomes "", so the empty-text fallback to defaultText applies.
        this.adText = adText == null ? "" : adText;
        updateDisplayText();
        // Passing true keeps the box centred on the same spot when the text width changes.
        updateTextLayout(true);
        invalidate();
    }

    public void setOnEditClickListener(View.OnClickListener listener) {
        this.editClickListener = listener;
    }

    public void setReqestWidthAndHeight(int requestWidth, int requestHeight) {
        this.requestWidth = requestWidth;
        this.requestHeight = requestHeight;
    }

    public void setSourceImageBitmap(Bitmap bitmap) {
        // The scale is not recomputed here; reset() zeroes it and the insets so the next
        // prepareScale fits the new bitmap.
        this.sourceBitmap = bitmap;
        invalidate();
    }


}
