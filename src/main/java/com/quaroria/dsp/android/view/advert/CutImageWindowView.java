/*
 * Draws a crop-window overlay: a grey tip bar with a centred hint string across the top, a stroked
 * rectangle marking the crop window, and background-coloured bands filling the space above, below,
 * left and right of it. setmEntity takes the style entity and the view size, derives the window
 * width from side padding and the window height from the entity's aspect ratio, and centres the
 * window vertically under the tip bar. Until it is called with positive sizes, dispatchDraw works
 * with zero sizes and margins. The view lays out no children.
 */
package com.quaroria.dsp.android.view.advert;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.view.ViewGroup;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.entity.AdSourceImageStyleEntity;

public class CutImageWindowView extends ViewGroup {

    private int lineWidth = 2;
    private int lineColor = Color.BLACK;

    private int paddingLeft = 0;
    private int paddingRight = 0;

    /**
     * Height of the tip bar, 25 dp, set in initActivity.
     */
    private int topOffset;
    /**
     * Gap above and below the crop window within the area under the tip bar, computed in
     * setmEntity.
     */
    private int verticalMargin;

    private int windowWidth;
    private int windowHeight;

    private int viewWidth;
    private int viewHeight;

    private int gridCols;
    private int gridRows;

    private AdSourceImageStyleEntity entity;

    private Activity activity;

    public CutImageWindowView(Context context, int gridCols, int gridRows) {
        super(context);
        // If either count is above 20, both become 20; if either is zero, both become 3, so 0 and
        // 5 becomes 3 by 3.
        if (gridCols > 20 || gridRows > 20) {
            gridCols = gridRows = 20;
        }
        if (gridCols == 0 || gridRows == 0) {
            gridCols = gridRows = 3;
        }
        this.gridCols = gridCols;
        this.gridRows = gridRows;
        // Casts the context, so this view must be created with an Activity.
        this.initActivity((Activity) context);
    }

    private void initActivity(Activity activity) {
        this.activity = activity;
        this.topOffset = AppUtils.dpToPx(this.getContext(), 25);
    }

    /**
     * There are no children to position.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        canvas.save();
        
        Paint paint = new Paint();
        paint.setStrokeWidth(lineWidth);
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.STROKE);
        // The window outline runs between the side paddings horizontally, and from the tip bar
        // plus the margin down to the bottom margin.
        canvas.drawRect(paddingLeft, this.topOffset + this.verticalMargin, viewWidth - paddingRight, viewHeight - this.verticalMargin, paint);
        
        paint.reset();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(this.getResources().getColor(R.color.public_gray_bg)); 
        canvas.drawRect(0, 0, viewWidth, topOffset, paint);
        
        paint.reset();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(this.getResources().getColor(R.color.advert_text_content_text_color));
        paint.setTextSize(AppUtils.spToPx(this.getContext(), 12));
        paint.setTextAlign(Align.CENTER);
        
        FontMetrics fontMetrics = paint.getFontMetrics();
        float textHeight = -fontMetrics.top + fontMetrics.bottom;
        // Centres the text's top-to-bottom box in the tip bar: with topOffset 75, textHeight 40
        // and bottom 8, the baseline is 75 - 17.5 - 8 = 49.5, so the box spans 17.5 to 57.5.
        float baseLine = topOffset - (topOffset - textHeight) / 2 - fontMetrics.bottom;
        
        canvas.drawText(AppUtils.getStringRes(R.string.advert_source_style_image_tip), viewWidth / 2, baseLine, paint);
        
        paint.reset();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(this.getResources().getColor(R.color.advert_content_item_bg)); 
        // Four bands mask everything outside the window below the tip bar: the top and bottom
        // strips span the full width, and the side strips fill only the height between them.
        canvas.drawRect(0, topOffset, viewWidth, topOffset + verticalMargin, paint);
        canvas.drawRect(0, viewHeight - verticalMargin, viewWidth, viewHeight, paint);
        
        canvas.drawRect(0, topOffset + verticalMargin, paddingLeft, viewHeight - verticalMargin, paint);
        canvas.drawRect(viewWidth - paddingRight, topOffset + verticalMargin, viewWidth, viewHeight - verticalMargin, paint);
        
        paint.reset();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        canvas.restore();
    }

    public int getCutWindowLineColor() {
        return lineColor;

    }

    public int getCutWindowLineWidth() {

        return lineWidth;

    }

    public void setCutWindowLineColor(int color) {
        this.lineColor = color;
    }

    public void setCutWindowLineWidth(int width) {
        this.lineWidth = width;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setmEntity(AdSourceImageStyleEntity entity, int width, int height) {
        this.entity = entity;
        this.viewHeight = height;
        this.viewWidth = width;
        // Sizes are stored even when not positive, but then the padding, colour and window
        // geometry stay unchanged and no redraw is requested.
        if (this.viewWidth <= 0 || this.viewHeight <= 0) {
            return;
        }
        this.setPaddingLeft(entity.paddingLeft);
        this.setPaddingRight(entity.paddingRight);
        this.setCutWindowLineWidth(entity.cutWindowLineWidth);
        // cutWindowLineColorId is a colour resource id, resolved to a colour here.
        this.setCutWindowLineColor(this.getResources().getColor(entity.cutWindowLineColorId));
        // crop window keeps the entity's aspect ratio and is centred vertically below the tip bar
        this.windowWidth = this.viewWidth - this.paddingLeft - this.paddingRight;
        // With width 1080, padding 40 on each side and a 16 by 9 entity, the window is 1000 wide
        // and (int)(1000 * 9 / 16) = 562 high; a view height of 1200 with topOffset 75 gives a
        // margin of (1200 - 75 - 562) / 2 = 281.
        this.windowHeight = (int) ((float)this.windowWidth * entity.dimensionHeight / entity.dimensionWidth);
        this.verticalMargin = (viewHeight - topOffset - windowHeight) / 2;
        // Redraws with the new geometry.
        this.invalidate();
    }

}
