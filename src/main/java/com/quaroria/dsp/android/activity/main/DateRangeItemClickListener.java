package com.quaroria.dsp.android.activity.main;

import android.view.View;

import com.quaroria.dsp.android.entity.DateRangeEntity;

class DateRangeItemClickListener implements View.OnClickListener {
    final SelectDateRange range;

    DateRangeItemClickListener(SelectDateRange r) {
        range = r;
    }

    @Override
    public void onClick(View v) {
        // Each item view must carry its DateRangeEntity as its tag, or this cast fails.
        DateRangeEntity entity = (DateRangeEntity) v.getTag();
        SelectDateRange.selectRange(range, entity);
    }
}
