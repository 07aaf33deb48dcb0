/*
 * Pages through a list of ready-made views. instantiateItem adds the view at the requested
 * position to the ViewPager and returns that view as the page key, destroyItem removes it, and
 * isViewFromObject compares by identity. getItemPosition returns POSITION_NONE, so the pager
 * recreates pages after notifyDataSetChanged.
 */
package com.quaroria.dsp.android.view.pager;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {

    List items = new ArrayList();

    public void setItems(ArrayList items) {
        // A null list is ignored and the current items are kept.
        if (items != null) {
            this.items = items;
        }
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        if (object != null) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    @Override
    public void finishUpdate(View view) {

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // A position past the end returns null and adds nothing.
        if (items.size() <= position) {
            return null;
        } else {
            ((ViewPager) container).addView((View) items.get(position), 0);
            return items.get(position);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == ((View) obj);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View view) {

    }

}
