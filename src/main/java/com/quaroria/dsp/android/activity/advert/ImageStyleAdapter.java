/*
 * List adapter for the image style picker in MakeAdActivity. It wraps a raw list of
 * AdSourceImageStyleEntity items and reports each item's own id. Each row's thumbnail, text color
 * and check mark depend on whether its id matches the activity's selectedImageStyle.
 */
package com.quaroria.dsp.android.activity.advert;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.entity.AdSourceImageStyleEntity;
import com.quaroria.dsp.android.util.AppUtils;

import java.util.List;

/**
 * <p/>
 * 处理Option选择器的适配器
 */
public class ImageStyleAdapter extends BaseAdapter {

    /**
     * This is a raw List, and every element is cast to AdSourceImageStyleEntity, so an element of
     * any other type throws ClassCastException.
     */
    private List items;
    final MakeAdActivity activity;

    // 构造方法
    public ImageStyleAdapter(MakeAdActivity activity, List styles) {
        this.activity = activity;
        this.items = styles;
    }

    // 获取数据
    @Override
    public int getCount() {
        return items.size();
    }

    // 获取项目
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    // 获取ID
    @Override
    public long getItemId(int position) {
        // The row id is the style's own id, not its position.
        return ((AdSourceImageStyleEntity) items.get(position)).id;
    }

    // 展示数据对象
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is passed in; every field below is set on
        // each call, so a reused row keeps no stale state.
        if (convertView == null) {
            convertView = AppUtils.inflateLayout(activity, R.layout.dimension_selector_item_normal);
        }
        AdSourceImageStyleEntity entity = (AdSourceImageStyleEntity) items.get(position);
        ImageView thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        ImageView check = (ImageView) convertView.findViewById(R.id.ic_check);
        name.setText(entity.name);
        // selectedImageStyle must be non-null here, because its id is read for every row.
        if (entity.id == activity.selectedImageStyle.id) {
            thumbnail.setBackgroundResource(entity.thumbnailDrawableSelectId);
            name.setTextColor(activity.getResources().getColor(entity.dimentionTextSelectColorId));
            check.setVisibility(View.VISIBLE);
        } else {
            thumbnail.setBackgroundResource(entity.thumbnailDrawableNormalId);
            name.setTextColor(activity.getResources().getColor(entity.dimentionTextNormalColorId));
            check.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
