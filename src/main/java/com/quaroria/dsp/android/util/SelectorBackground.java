/*
 * Gives a view a background that switches between two SelectorDrawable instances according to the
 * view's selected state.
 */
package com.quaroria.dsp.android.util;

import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.quaroria.dsp.android.view.exview.SelectorDrawable;

/**
 * 设置背景，选中与不选择的状态
 *
 */
public class SelectorBackground {
	
	/**
	 * 设置
	 * @param normalBackgroundColor  normal状态背景色
	 * @param selectBackgroundColor  选中状态背景色
	 * @param radius			圆角大小
	 * @param view				需要设置的View
	 */
	public static void applyStateBackground(int normalBackgroundColor, int selectBackgroundColor, int radius, View view)
	{
		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[] { android.R.attr.state_selected }, new SelectorDrawable(true,normalBackgroundColor,selectBackgroundColor,radius));
		// The empty state set matches any state, and StateListDrawable uses the first matching
		// entry, so this fallback must be added after the selected entry.
		stateListDrawable.addState(new int[] { }, new SelectorDrawable(false,normalBackgroundColor,selectBackgroundColor,radius));
		view.setBackgroundDrawable(stateListDrawable);
	}
}
