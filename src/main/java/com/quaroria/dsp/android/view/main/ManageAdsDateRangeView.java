/*
 * Date range view for the ad management screen that only styles its base class with its own
 * background colour resource, purple text and a purple arrow icon. Its constructors forward
 * unchanged.
 */
package com.quaroria.dsp.android.view.main;

import android.content.Context;
import android.util.AttributeSet;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.view.main.Abstract.IDateRangeView;

public class ManageAdsDateRangeView extends IDateRangeView {

	public ManageAdsDateRangeView(Context context) {
		super(context);
	}

	public ManageAdsDateRangeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ManageAdsDateRangeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public int getDateRangeBackgroundResource() {
		return R.color.ads_date_range_bg;
	}

	@Override
	public int getDateRangeTextColor() {
		// This getter resolves the colour to a value, while the others return resource ids.
		return getResources().getColor(R.color.txt_purple2);
	}

	@Override
	public int getDateRangeArrowIcon() {
		return R.drawable.direction_purple;
	}

}
