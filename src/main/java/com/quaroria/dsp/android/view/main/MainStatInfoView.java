/*
 * Stat info view for the main screen that adds nothing to its base class. Its three constructors
 * forward unchanged for code or layout XML.
 */
package com.quaroria.dsp.android.view.main;

import android.content.Context;
import android.util.AttributeSet;

import com.quaroria.dsp.android.view.main.Abstract.IStatInfoView;

public class MainStatInfoView extends IStatInfoView {

	public MainStatInfoView(Context context) {
		super(context);
	}

	public MainStatInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MainStatInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
