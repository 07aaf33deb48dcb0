/*
 * Builds a horizontal, centred bar holding a TextView followed by an arrow ImageView, with the
 * background, text colour and arrow drawable supplied by a subclass through three abstract
 * getters. Every constructor funnels into initViews, so the getters run during construction,
 * before any subclass field initializers have run, and must not depend on subclass instance state.
 * After construction, setDateRange is the only way the text changes.
 */
package com.quaroria.dsp.android.view.main.Abstract;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaroria.dsp.android.entity.DateRangeEntity;
import com.quaroria.dsp.android.util.AppUtils;

/**
 * Date range bar: the range's text followed by an arrow icon. Subclasses give the background,
 * text colour and icon.
 */
public abstract class IDateRangeView extends LinearLayout {

    private TextView textView;

    public IDateRangeView(Context context) {
        super(context);
        initViews(context);
    }

    public IDateRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public IDateRangeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(getDateRangeBackgroundResource());

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(getDateRangeTextColor());
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        ImageView arrowView = new ImageView(context);
        arrowView.setImageResource(getDateRangeArrowIcon());
        LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Converts 6 dp to pixels so the gap between text and arrow scales with screen density.
        arrowParams.leftMargin = AppUtils.dpToPx(context, 6);
        addView(arrowView, arrowParams);
    }

    /**
     * Colour resource id of the bar's background.
     */
    public abstract int getDateRangeBackgroundResource();

    /**
     * Resolved text colour.
     */
    public abstract int getDateRangeTextColor();

    /**
     * Drawable id of the arrow.
     */
    public abstract int getDateRangeArrowIcon();

    /**
     * Shows the range's text; null keeps the current text.
     */
    public void setDateRange(DateRangeEntity entity) {
        // A null entity is ignored, leaving whatever text was last shown, which is empty until the
        // first non-null range arrives.
        if (entity != null) {
            textView.setText(entity.dateRangeShowText);
        }
    }
}
