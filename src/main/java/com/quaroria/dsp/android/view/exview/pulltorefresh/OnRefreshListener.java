/*
 * Single callback for a refresh started from either end.
 */
package com.quaroria.dsp.android.view.exview.pulltorefresh;

/**
 * Called when a pull in either direction is released past the header or footer.
 */
public interface OnRefreshListener {

    void onRefresh(PullToRefreshBase refreshView);
}
