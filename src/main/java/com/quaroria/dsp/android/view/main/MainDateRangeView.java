/*
 * Date range view for the main screen that only styles its base class: the shared date range
 * background colour resource, red text and a white arrow. Its constructors forward unchanged.
 */
package com.quaroria.dsp.android.view.main;

import android.content.Context;
import android.util.AttributeSet;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.view.main.Abstract.IDateRangeView;

public class MainDateRangeView extends IDateRangeView {

	public MainDateRangeView(Context context) {
		super(context);
	}

	public MainDateRangeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MainDateRangeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public int getDateRangeBackgroundResource() {
		return R.color.date_range_bg;
	}

	@Override
	public int getDateRangeTextColor() {
		// Returns a resolved colour value, not a resource id like the background and icon getters.
		return getResources().getColor(R.color.txt_red);
	}

	@Override
	public int getDateRangeArrowIcon() {
		return R.drawable.direction_white;
	}

}
