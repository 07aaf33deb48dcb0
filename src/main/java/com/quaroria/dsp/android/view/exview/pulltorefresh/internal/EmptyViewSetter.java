package com.quaroria.dsp.android.view.exview.pulltorefresh.internal;

import android.view.View;

/**
 * Lets the library attach an empty view without exposing a public setter.
 */
public interface EmptyViewSetter {

	/**
	 * Allows to set an empty view from the library level.
	 */
	public void setEmptyViewInternal(View emptyView);
	
}
