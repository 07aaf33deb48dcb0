/*
 * Pull-to-refresh over a plain ListView created in code. setAdapter and setOnItemClickListener
 * pass straight through to it, and the readiness checks compare the first and last visible rows
 * with the list's padding.
 */
package com.quaroria.dsp.android.view.exview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * PullToRefreshBase around a ListView; the loading layouts are not list headers.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        // An empty list can be pulled from either end.
        if (listView.getCount() == 0) {
            return true;
        }
        View first = listView.getChildAt(0);
        // Ready only when position 0 is showing and its top has not scrolled above the top
        // padding.
        return listView.getFirstVisiblePosition() == 0 && first != null
                && first.getTop() >= listView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        int count = listView.getCount();
        if (count == 0) {
            return true;
        }
        // getChildAt returns null for an out-of-range index, such as -1 before any row is laid
        // out, and the null check below covers that.
        View last = listView.getChildAt(listView.getChildCount() - 1);
        return listView.getLastVisiblePosition() == count - 1 && last != null
                && last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }
}
