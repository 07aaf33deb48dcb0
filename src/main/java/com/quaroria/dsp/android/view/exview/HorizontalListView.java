/*
 * Horizontal adapter view that rebuilds every row on each layout pass. onLayout detaches all
 * children, asks the adapter for each position (passing last pass's row as convertView), places
 * the rows left to right and records how far the content can scroll. Drags go through the
 * GestureDetector and flings through an OverScroller advanced in computeScroll, and both move the
 * view's own scrollX, clamped to 0..maxScrollX. itemViews is the cache that onMeasure, onLayout
 * and the data observer share.
 */
package com.quaroria.dsp.android.view.exview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import java.util.ArrayList;

/**
 * Lays the adapter's rows out side by side and scrolls them by touch. A tap calls
 * performItemClick with the adapter position. Rows are built at layout time, never in setAdapter.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * The row built for each position on the last pass, indexed by adapter position and offered
     * back as convertView.
     */
    private ArrayList<View> itemViews = new ArrayList<View>();
    /**
     * Largest allowed scrollX, set by onLayout and never below 0.
     */
    private int maxScrollX;
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            // After invalidation the old rows are dropped, so the adapter builds new ones.
            itemViews.clear();
            requestLayout();
            invalidate();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops a running fling at once; returning true lets the detector report
                // the rest of the gesture.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Once a drag starts, a parent such as a vertical scroller can no longer take over
                // the touch stream.
                getParent().requestDisallowInterceptTouchEvent(true);
                // distanceX is the previous x minus the current x, so a finger moving left 30 px
                // raises scrollX by 30 and reveals rows further right.
                scrollTo(clampScrollX(getScrollX() + (int) distanceX), 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // velocityX is negated because a leftward fling, whose velocity is negative, must
                // increase scrollX; the fling is bounded to 0..maxScrollX.
                scroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, maxScrollX, 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Converts the tap into content coordinates, because children keep their layout
                // positions while the view scrolls.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // The child index equals the adapter position because onLayout adds one
                        // child per position, in order.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // Rows from the previous adapter must not be offered as convertView to the new one, and
        // scrolling restarts at 0.
        itemViews.clear();
        removeAllViewsInLayout();
        scrollTo(0, 0);
        requestLayout();
    }

    /**
     * No row is ever selected.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private View obtainView(int position) {
        View convertView = position < itemViews.size() ? itemViews.get(position) : null;
        View child = adapter.getView(position, convertView, this);
        if (child.getLayoutParams() == null) {
            // Rows inflated without a parent have no layout params.
            child.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return child;
    }

    /**
     * Turns a layout-param size into a measure spec: a fixed size is exact; match_parent fills the
     * available space when it is known; otherwise the size is capped at available, or unbounded
     * when available is 0. Example: 120 gives EXACTLY 120; match_parent with 200 available gives
     * EXACTLY 200; wrap_content with 200 gives AT_MOST 200.
     */
    private int childMeasureSpec(int size, int available) {
        if (size >= 0) {
            return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }
        if (size == ViewGroup.LayoutParams.MATCH_PARENT && available > 0) {
            return MeasureSpec.makeMeasureSpec(available, MeasureSpec.EXACTLY);
        }
        return available > 0 ? MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A wrap_content height takes the first row's height.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null
                && adapter.getCount() > 0) {
            // Builds row 0, and caches it when the cache is empty so onLayout can reuse it instead
            // of building it a second time.
            View first = obtainView(0);
            if (itemViews.isEmpty()) {
                itemViews.add(first);
            }
            // Available is passed as 0, so a match_parent row is measured unbounded here.
            first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    childMeasureSpec(first.getLayoutParams().height, 0));
            int height = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                // E.g. an 80 px row with 10 px padding above and below gives 100; an AT_MOST limit
                // of 90 cuts it to 90.
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        int childHeight = bottom - top - getPaddingTop() - getPaddingBottom();
        int x = getPaddingLeft();
        ArrayList<View> views = new ArrayList<View>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = obtainView(i);
            views.add(child);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            addViewInLayout(child, -1, params, true);
            // A row with a fixed width gets exactly that width; any other width is unbounded, so
            // the row takes the width its content asks for.
            child.measure(params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    childMeasureSpec(params.height, childHeight));
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // The new list replaces the cache, so entries past the adapter's count are dropped.
        itemViews = views;
        // Example: zero padding, five 100 px rows and a 300 px wide view give 200; content
        // narrower than the view gives 0.
        maxScrollX = Math.max(0, x + getPaddingRight() - (right - left));
        scrollTo(clampScrollX(getScrollX()), 0);
    }

    private int clampScrollX(int scrollX) {
        return Math.max(0, Math.min(scrollX, maxScrollX));
    }

    @Override
    public void computeScroll() {
        // While a fling runs, each frame moves to the scroller's position and requests another
        // frame until the fling ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(clampScrollX(scroller.getCurrX()), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children see each event first, and the detector then sees it too, so drags that start on
        // a row still scroll the list.
        boolean handled = super.dispatchTouchEvent(ev);
        return gestureDetector.onTouchEvent(ev) || handled;
    }
}
