/*
 * Base screen for managing ads: it owns the presenter and the list adapter, and turns presenter
 * callbacks into work on the UI thread. onCreate builds the presenter first, because the adapter
 * wraps the list returned by presenter.getAds(), and then seeds currentRange from the presenter.
 * The load, modify-start and modify-finish callbacks each post a runnable that updates screen
 * fields or the shown ads and refreshes the adapter. Picking a different date range in the picker
 * asks the presenter to reload from offset 0.
 */
package com.quaroria.dsp.android.activity.advert.adapter;

import android.content.Intent;
import android.os.Bundle;

import com.quaroria.dsp.android.activity.advert.AdDetailActivity;
import com.quaroria.dsp.android.activity.advert.view.AdManageView;
import com.quaroria.dsp.android.activity.main.BaseActivity;
import com.quaroria.dsp.android.activity.main.SelectDateRange;
import com.quaroria.dsp.android.entity.Advertisement;
import com.quaroria.dsp.android.entity.DateRangeEntity;
import com.quaroria.dsp.android.base.advert.ManageAdsPresenter;

public abstract class ManageAdsActivityAdapter extends BaseActivity implements AdManageView {

    protected AdListAdapter adListAdapter;
    public ManageAdsPresenter presenter;
    /**
     * Paging offset from the last load callback, stored by UpdateAdRunnable.
     */
    public int offset;
    /**
     * Range sent to the date picker and compared with its result; replaced on every load callback.
     */
    public com.quaroria.dsp.android.entity.DateRangeEntity currentRange;

    protected void setOffset(int offset){
        this.offset=offset;
    }


    public void openAdDetail(Advertisement ad) {
        Intent intent=new Intent(this,AdDetailActivity.class);
        intent.putExtra("intent_extra_advertisment",ad);
        startActivity(intent);
    }

    /**
     * Subclasses show the loaded range and sort type here. It is called on the UI thread after the
     * range and offset are stored.
     */
    public abstract void setRangeAndOrder(DateRangeEntity dateRangeEntity, int sortType);

    /**
     * 当获取广告列表回调的时候执行动作
     * @param dateRangeEntity 获取的时间段
     * @param sortType 排序类型
     * @param offset 获取的分页offset
     */
    @Override
    public void onAdsLoaded(DateRangeEntity dateRangeEntity, int sortType, int offset) {
        // UpdateAdRunnable takes (range, offset, sortType), which is not this callback's order.
        runOnUiThread(new UpdateAdRunnable(this,dateRangeEntity,offset,sortType));
    }

    @Override
    public void startAdModify(String mid,int position) {
        // runOnUiThread runs at once when already on the UI thread and otherwise posts, so these
        // callbacks can arrive from any thread.
        runOnUiThread(new ModifyStatusRunnable(this,position,mid));
    }

    @Override
    public void finishAdModify(boolean suc,int pause,String mid,int position) {
        runOnUiThread(new ResetStatusRunnable(this,position,mid,suc,pause));
    }

    /**
     * 打开日期选择菜单
     */
    protected void openSelectDateRange() {
        Intent intent=new Intent(this,SelectDateRange.class);
        intent.putExtra("intent_extra_current_range",currentRange);
        // Request code 1001 is the one matched in onActivityResult.
        startActivityForResult(intent,1001);
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent, as when the picker closes without a result, does nothing, and
        // picking the range already shown does nothing either, since only the ids are compared.
        if (requestCode==1001){
            if (data!=null){
                DateRangeEntity range =(DateRangeEntity)data.getSerializableExtra("result_extra_select_range");
                if (currentRange.id!= range.id){
                    presenter.reloadAds(range,0,20,true);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        presenter=new ManageAdsPresenter(this);
        adListAdapter=new AdListAdapter(this,presenter.getAds());
        currentRange=presenter.getLatestDateRange();
    }

}
