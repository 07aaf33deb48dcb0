/*
 * Pull-to-refresh listener that MainActivityAdapter registers in onCreate. Each pull calls the
 * adapter's package-private reload, which skips all work when getIntent() returns null.
 */
package com.quaroria.dsp.android.activity.main.adapter;

import com.quaroria.dsp.android.view.exview.pulltorefresh.OnRefreshListener;
import com.quaroria.dsp.android.view.exview.pulltorefresh.PullToRefreshBase;

class RefreshListener implements OnRefreshListener {
    final MainActivityAdapter adapter;

    RefreshListener(MainActivityAdapter a) {
        adapter = a;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A pull reloads everything, using the activity's current intent.
        adapter.reload(adapter.getIntent());
    }
}
