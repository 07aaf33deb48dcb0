/*
 * Stat info view for ads that adds nothing to its base class. Its three constructors forward
 * unchanged for creation from code or from layout XML.
 */
package com.quaroria.dsp.android.view.main;

import android.content.Context;
import android.util.AttributeSet;

import com.quaroria.dsp.android.view.main.Abstract.IStatInfoView;

public class AdStatInfoView extends IStatInfoView {

	public AdStatInfoView(Context context) {
		super(context);
	}

	public AdStatInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdStatInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
