/*
 * Click handler for a date-range row: the row view's tag must hold that row's DateRangeEntity, or
 * the cast throws. The entity goes to SelectDateRange.selectRange with the activity.
 */
package com.quaroria.dsp.android.activity.main;

import android.view.View;

import com.quaroria.dsp.android.entity.DateRangeEntity;

class DateRangeItemClickListener implements View.OnClickListener {
    final SelectDateRange activity;

    DateRangeItemClickListener(SelectDateRange activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DateRangeEntity entity = (DateRangeEntity) v.getTag();
        SelectDateRange.selectRange(activity, entity);
    }
}
