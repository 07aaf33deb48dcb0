/*
 * Keeps the launcher's indicator dots in step with the ViewPager. When a page is selected, the
 * matching child of indicatorContainer gets the current-dot drawable and every other child gets
 * the normal one. The scroll callbacks do nothing.
 */
package com.quaroria.dsp.android.activity.main;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.quaroria.dsp.android.R;

class LauncherPageChangeListener implements ViewPager.OnPageChangeListener {
    final LauncherActivity activity;

    public LauncherPageChangeListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pageIndex) {
        {
            int count = activity.indicatorContainer.getChildCount();
            // Skips indices that have no dot. With three dots, selecting page 1 makes dot 1
            // current and dots 0 and 2 normal, while a page index of 3 leaves every dot as it was.
            if (count > pageIndex) {
                for (int i = 0; i < count; i++) {
                    if (pageIndex == i) {
                        ((ImageView) activity.indicatorContainer.getChildAt(i)).setImageResource(R.drawable.launcher_point_current);
                    } else {
                        ((ImageView) activity.indicatorContainer.getChildAt(i)).setImageResource(R.drawable.launcher_point_normal);
                    }
                }
            }
        }
    }
}
