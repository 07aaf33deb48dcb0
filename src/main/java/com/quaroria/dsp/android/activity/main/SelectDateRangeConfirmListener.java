/*
 * Confirm handler for the date-range picker. It returns the activity's currentRange under
 * "result_extra_select_range" with RESULT_OK and closes the screen. MainActivityAdapter reads that
 * extra for request code 1001.
 */
package com.quaroria.dsp.android.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SelectDateRangeConfirmListener implements View.OnClickListener {
    final SelectDateRange activity;

    SelectDateRangeConfirmListener(SelectDateRange activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra("result_extra_select_range", activity.currentRange);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
