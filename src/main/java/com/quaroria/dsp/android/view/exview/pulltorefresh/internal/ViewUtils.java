/*
 * Static view helpers: one sets a background through the older drawable setter, the other queues a
 * runnable on the view's message queue.
 */
package com.quaroria.dsp.android.view.exview.pulltorefresh.internal;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewUtils {

	@SuppressWarnings("deprecation")
	public static void setBackground(View view, Drawable background) {
		view.setBackgroundDrawable(background);
	}

	public static void postRunnable(View view, Runnable runnable) {
		view.postDelayed(runnable, 0);
	}

}
