/*
 * Item click handler for the slogan style list: it uses the clicked position as an index into
 * activity.sloganStyles and passes that style to selectSloganStyle.
 */
package com.quaroria.dsp.android.activity.advert;

import android.view.View;
import android.widget.AdapterView;

import com.quaroria.dsp.android.entity.AdSourceSloganStyleEntity;

class MakeAdSloganItemClickListener implements AdapterView.OnItemClickListener {

    // 持有对象
    final MakeAdActivity activity;

    // 创建操作
    MakeAdSloganItemClickListener(MakeAdActivity activity) {
        this.activity = activity;
    }

    // 更改显示样式
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used as the index with no header offset, so list rows and sloganStyles
        // must line up one to one.
        activity.selectSloganStyle((AdSourceSloganStyleEntity) activity.sloganStyles.get(position));
    }
}
