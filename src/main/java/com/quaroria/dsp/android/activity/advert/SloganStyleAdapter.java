/*
 * List adapter for the slogan style picker: each row shows a demo view drawn from one
 * AdSourceSloganStyleEntity, and its check mark is visible only for the style whose id equals the
 * activity's selectedSloganStyle.
 */
package com.quaroria.dsp.android.activity.advert;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.entity.AdSourceSloganStyleEntity;
import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.view.advert.AdSloganStyleDemoView;

import java.util.List;

public class SloganStyleAdapter extends BaseAdapter {

    /**
     * This is a raw List, and its elements are cast to AdSourceSloganStyleEntity on every read.
     */
    private List items;
    final MakeAdActivity activity;

    // 构造方法
    public SloganStyleAdapter(MakeAdActivity activity, List styles) {
        this.activity = activity;
        this.items = styles;
    }

    // 获取样式
    public AdSourceSloganStyleEntity getEntity(int position) {
        // getItem goes through this cast, so both methods return the typed entity.
        return (AdSourceSloganStyleEntity) items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the style's id, not its position.
        return ((AdSourceSloganStyleEntity) items.get(position)).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is passed in; the demo view and the check
        // mark are reset on each call.
        if (convertView == null) {
            convertView = AppUtils.inflateLayout(activity, R.layout.slogan_style_item_normal);
        }
        AdSloganStyleDemoView view = (AdSloganStyleDemoView) convertView.findViewById(R.id.ad_slogan_style);
        AdSourceSloganStyleEntity entity = (AdSourceSloganStyleEntity) items.get(position);
        view.setAdSourceSloganStyleEntity(entity);
        // 选择样式
        ImageView check = (ImageView) convertView.findViewById(R.id.ic_check);
        // selectedSloganStyle must be set before the list draws, because its id is read for every
        // row.
        if (activity.selectedSloganStyle.id == entity.id) {
            check.setVisibility(View.VISIBLE);
        } else {
            check.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
