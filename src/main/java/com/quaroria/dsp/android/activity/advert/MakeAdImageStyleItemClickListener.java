/*
 * Item click handler for the image style list: it uses the clicked position as an index into
 * activity.imageStyles and passes that style to selectImageStyle.
 */
package com.quaroria.dsp.android.activity.advert;

import android.view.View;
import android.widget.AdapterView;

import com.quaroria.dsp.android.entity.AdSourceImageStyleEntity;

class MakeAdImageStyleItemClickListener implements AdapterView.OnItemClickListener {

    // 持有对象
    final MakeAdActivity activity;

    // 创建操作
    MakeAdImageStyleItemClickListener(MakeAdActivity activity) {
        this.activity = activity;
    }

    // 更改显示样式
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used as the index with no header offset, unlike
        // ManageAdsItemClickListener.
        activity.selectImageStyle((AdSourceImageStyleEntity) activity.imageStyles.get(position));
    }
}
