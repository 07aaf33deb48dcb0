/*
 * Pull-to-refresh over a ScrollView created in code. Children added to this view, such as those
 * from XML, go into the ScrollView.
 */
package com.quaroria.dsp.android.view.exview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * PullToRefreshBase around a ScrollView. The child given in XML goes into the ScrollView.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Any addView call that reaches this one lands in the ScrollView, which accepts only one
        // child.
        getRefreshableView().addView(child, index, params);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView scrollView = getRefreshableView();
        View child = scrollView.getChildAt(0);
        // At the end once the scroll covers the child's overflow: a 1000 px child in a 400 px view
        // is ready at scrollY 600.
        return child == null || scrollView.getScrollY() >= child.getHeight() - scrollView.getHeight();
    }
}
