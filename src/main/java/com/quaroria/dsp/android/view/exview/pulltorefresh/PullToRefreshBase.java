/*
 * A LinearLayout of header, refreshable view and footer, whose negative top and bottom padding
 * keeps the header and footer out of view; a pull moves the layout's scrollY so they slide in.
 * onInterceptTouchEvent decides when a vertical move becomes a pull, and onTouchEvent follows it
 * through pullEvent. pullEvent moves the content at half the finger's travel and steps the state
 * from pull-to-refresh to release-to-refresh. Releasing in release-to-refresh calls
 * startRefreshing; any other release, or onRefreshComplete, resets. While refreshing, every touch
 * goes to the child.
 */
package com.quaroria.dsp.android.view.exview.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.view.exview.pulltorefresh.internal.LoadingLayout;
import com.quaroria.dsp.android.view.exview.pulltorefresh.internal.RotateLoadingLayout;

/**
 * Wraps a scrollable view with a header above and a footer below, both hidden by negative
 * padding. Pulling down at the top (or up at the end) scrolls them in; a release past their height
 * starts a refresh, which onRefreshComplete ends.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public static enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public static enum Orientation {
        VERTICAL
    }

    /**
     * Finger travel is divided by this, so the content moves half as far as the finger.
     */
    private static final float FRICTION = 2.0f;

    private static final int STATE_RESET = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int loadingLayoutSize;
    /**
     * The smallest move, in pixels, that the platform counts as a scroll; shorter moves stay with
     * the child.
     */
    private final int touchSlop;

    private Mode mode = Mode.PULL_FROM_START;
    /**
     * The end being pulled; it is set when a drag starts and read by pullEvent and
     * startRefreshing.
     */
    private Mode currentMode;
    private int state = STATE_RESET;
    private boolean beingDragged;
    /**
     * initialY is the touch-down point and the base for measuring the pull; lastY is the latest y
     * used by the slop test and the pull.
     */
    private float initialY, lastY;

    private OnRefreshListener onRefreshListener;
    private PullToRefreshListener pullToRefreshListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadingLayoutSize = AppUtils.dpToPx(context, 60);

        // Both loading layouts read the same PullToRefresh attributes; the array is recycled once
        // they are built.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        headerLayout = new RotateLoadingLayout(context, Mode.PULL_FROM_START, Orientation.VERTICAL, a);
        footerLayout = new RotateLoadingLayout(context, Mode.PULL_FROM_END, Orientation.VERTICAL, a);
        a.recycle();

        // Called from this constructor, before any subclass field initialisers run.
        refreshableView = createRefreshableView(context, attrs);
        // super.addView skips any addView override in a subclass, so these three stay direct
        // children of this layout.
        super.addView(headerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, loadingLayoutSize));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, loadingLayoutSize));
        // The refreshable view fills this layout; header and footer sit just outside it.
        setPadding(getPaddingLeft(), -loadingLayoutSize, getPaddingRight(), -loadingLayoutSize);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when a pull down should start: the view shows its first content at the top.
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * True when a pull up should start: the view shows its last content at the bottom.
     */
    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnRefreshListener(PullToRefreshListener listener) {
        pullToRefreshListener = listener;
    }

    /**
     * Ends the refresh and hides the header and footer.
     */
    public void onRefreshComplete() {
        state = STATE_RESET;
        beingDragged = false;
        // Scrolling back to 0 hides both loading layouts; this also runs when a pull is released
        // short of the threshold.
        scrollTo(0, 0);
        headerLayout.reset();
        footerLayout.reset();
    }

    private boolean allowsStart() {
        return mode == Mode.PULL_FROM_START || mode == Mode.BOTH;
    }

    private boolean allowsEnd() {
        return mode == Mode.PULL_FROM_END || mode == Mode.BOTH;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (state == STATE_REFRESHING) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            beingDragged = false;
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            initialY = lastY = event.getY();
            beingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE && !beingDragged) {
            // Measured from the down point until the slop is passed, then from the point where it
            // was last passed.
            float diff = event.getY() - lastY;
            if (Math.abs(diff) > touchSlop) {
                // A down move needs the start end enabled and the child at its top; an up move
                // needs the end enabled and the child at its bottom. A move past the slop in a
                // disallowed direction only resets lastY.
                if (diff > 0 && allowsStart() && isReadyForPullStart()) {
                    currentMode = Mode.PULL_FROM_START;
                    beingDragged = true;
                } else if (diff < 0 && allowsEnd() && isReadyForPullEnd()) {
                    currentMode = Mode.PULL_FROM_END;
                    beingDragged = true;
                }
                lastY = event.getY();
            }
        }
        // Returning true takes the rest of the gesture from the child, which then gets a cancel.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the down event.
                initialY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    // Runs the same slop test when this view owns the gesture because no child
                    // took the down event.
                    onInterceptTouchEvent(event);
                }
                if (beingDragged) {
                    lastY = event.getY();
                    pullEvent();
                    return true;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (state == STATE_RELEASE_TO_REFRESH) {
                        startRefreshing();
                    } else {
                        onRefreshComplete();
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    private void pullEvent() {
        int scroll;
        LoadingLayout layout;
        if (currentMode == Mode.PULL_FROM_START) {
            // Only downward travel counts, since min(..., 0) keeps scroll at 0 or below; a finger
            // 300 px below initialY gives -150.
            scroll = Math.round(Math.min(initialY - lastY, 0) / FRICTION);
            layout = headerLayout;
        } else {
            // The footer case mirrors this: only upward travel counts, giving a scroll of 0 or
            // above.
            scroll = Math.round(Math.max(initialY - lastY, 0) / FRICTION);
            layout = footerLayout;
        }
        scrollTo(0, scroll);
        int distance = Math.abs(scroll);
        // The fraction of the layout height pulled, above 1 past the threshold; 150 px of a 180 px
        // layout gives about 0.83.
        layout.pull((float) distance / loadingLayoutSize);
        // pullToRefresh fires on the way in and again after backing out of release-to-refresh;
        // releaseToRefresh fires once the distance passes the layout height, e.g. 200 over 180.
        if (state != STATE_PULL_TO_REFRESH && distance <= loadingLayoutSize) {
            state = STATE_PULL_TO_REFRESH;
            layout.pullToRefresh();
        } else if (state == STATE_PULL_TO_REFRESH && distance > loadingLayoutSize) {
            state = STATE_RELEASE_TO_REFRESH;
            layout.releaseToRefresh();
        }
    }

    private void startRefreshing() {
        state = STATE_REFRESHING;
        if (currentMode == Mode.PULL_FROM_START) {
            // Leaves exactly the header in view while refreshing.
            scrollTo(0, -loadingLayoutSize);
            headerLayout.refreshing();
        } else {
            scrollTo(0, loadingLayoutSize);
            footerLayout.refreshing();
        }
        // Both listeners may be set; the general one is called before the directional one.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
        if (pullToRefreshListener != null) {
            if (currentMode == Mode.PULL_FROM_START) {
                pullToRefreshListener.onPullDownToRefresh(this);
            } else {
                pullToRefreshListener.onPullUpToRefresh(this);
            }
        }
    }
}
