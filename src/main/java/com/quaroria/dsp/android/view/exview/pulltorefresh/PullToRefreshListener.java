/*
 * Directional refresh callbacks, one for each end of the pull.
 */
package com.quaroria.dsp.android.view.exview.pulltorefresh;

/**
 * Called when a pull is released past the header (down) or the footer (up).
 */
public interface PullToRefreshListener {

    void onPullDownToRefresh(PullToRefreshBase refreshView);

    void onPullUpToRefresh(PullToRefreshBase refreshView);
}
