/*
 * Shows one advertisement's details and statistics for a chosen date range, acting as the view
 * that AdDetailPresenter drives. onCreate reads the advertisement from the launching intent,
 * starts from the presenter's latest date range and asks the presenter to load that ad. Most
 * presenter callbacks post a Runnable through runOnUiThread, so they may be called from a
 * background thread. Picking a different date range (request 1001) or a successful edit in
 * TargetAdActivity (request 1002) reloads the same ad id. The presenter's static cached bitmap is
 * recycled and cleared when the screen finishes.
 */
package com.quaroria.dsp.android.activity.advert;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.activity.advert.view.AdvertView;
import com.quaroria.dsp.android.activity.main.BaseActivity;
import com.quaroria.dsp.android.activity.main.SelectDateRange;
import com.quaroria.dsp.android.base.advert.AdDetailPresenter;
import com.quaroria.dsp.android.entity.Advertisement;
import com.quaroria.dsp.android.entity.DateRangeEntity;
import com.quaroria.dsp.android.view.exview.CustomCheckBox;
import com.quaroria.dsp.android.view.main.AdDetailDateRangeView;
import com.quaroria.dsp.android.view.main.AdStatInfoView;

public class AdDetailActivity extends BaseActivity implements View.OnClickListener,
        AdvertView {

    AdStatInfoView statInfoView;
    AdDetailDateRangeView dateRangeView;

    ScrollView scrollView;

    ImageView adImageView;
    TextView adNameText;
    TextView basePriceText;
    TextView clickThroughText;
    TextView planNameText;
    TextView formatSizeText;
    CustomCheckBox pauseCheckBox;

    /**
     * Compared by id with the range returned from the date picker, and passed to every loadAd call
     * so reloads keep the chosen range.
     */
    private DateRangeEntity selectedRange;
    AdDetailPresenter presenter;
    /**
     * Set from the intent in onCreate and replaced by showAdvert; EditAdClickListener reads it
     * directly to hand the current ad to the editor.
     */
    Advertisement advertisement;


    protected void openDateRangePicker(){
        Intent intent = new Intent(this, SelectDateRange.class);
        // The current range goes to the picker, which answers under "result_extra_select_range";
        // the 1001 request code is what onActivityResult matches.
        intent.putExtra("intent_extra_current_range", selectedRange);
        startActivityForResult(intent, 1001);
    }

    @Override
    public void showAdvert(DateRangeEntity range, Advertisement advert) {
        // Stored on the calling thread before the UI update is posted, so a later edit or reload
        // already sees the newest ad.
        this.advertisement = advert;
        runOnUiThread(new AdDetailLoadRunnable(this, advert, range));
    }

    @Override
    public void setPauseState(boolean success, int pause) {
        runOnUiThread(new AdDetailPauseRunnable(this, success, pause));
    }

    @Override
    public void showImage(boolean result,  Bitmap bitmap) {
        runOnUiThread(new AdDetailImageRunnable(this, result, bitmap));
    }

    @Override
    public void showLoading() {
        // Called without runOnUiThread, unlike the other callbacks, so this wrapper relies on
        // startLoading for any thread handling.
        startLoading("load_ad_info");
    }

    @Override
    public void hideLoading() {
        runOnUiThread(new AdDetailLoadEndRunnable(this));
    }

    @Override
    public void showPauseProgress() {
        startLoading("edit_ad_pause");
        // This touches the check box directly rather than through runOnUiThread, so it must be
        // called on the UI thread.
        pauseCheckBox.setClickable(false);
    }

    @Override
    public Resources getAppResources() {
        return getResources();
    }

    @Override
    public void showImageProgress() {
        runOnUiThread(new AdDetailImageStartRunnable(this));
    }

    @Override
    public void finish() {
        super.finish();
        // The bitmap is a static field shared by every instance; recycle frees its pixels and
        // nulling it keeps a later screen from drawing a recycled bitmap, which Android rejects.
        if (AdDetailPresenter.cachedBitmap != null) {
            AdDetailPresenter.cachedBitmap.recycle();
            AdDetailPresenter.cachedBitmap = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if( requestCode == 1001 ){
            if( data != null ){
                DateRangeEntity range = (DateRangeEntity)data.getSerializableExtra("result_extra_select_range");
                // Choosing the range that is already selected does nothing; only a different id
                // triggers a reload.
                if( selectedRange.id != range.id ){
                    selectedRange = range;
                    presenter.loadAd(advertisement.mid, selectedRange);
                }
            }
        }else if( requestCode == 1002 ){
            if( data != null ){
                // TargetAdActivity sets this extra only on a successful save; on other exits it
                // sets no result, so data is null and nothing reloads.
                if(data.getBooleanExtra("intent_result_extra_edit_success", false)){
                    presenter.loadAd(advertisement.mid, selectedRange);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ad_detail_date_range_view:
                openDateRangePicker();
        }
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        setTitle(R.string.title_ad_detial_page);
        setLeftButtonVisibility(View.VISIBLE);
        setRightButtonBackground(R.drawable.action_edit);
        // The listener is attached while the button is still invisible, so it works as soon as the
        // button is shown.
        setRightButtonListener(new EditAdClickListener(this));
        setRightButtonVisibility(View.INVISIBLE);

        presenter = new AdDetailPresenter(this);

        statInfoView = (AdStatInfoView) findViewById(R.id.ad_stat_info);
        dateRangeView = (AdDetailDateRangeView) findViewById(R.id.ad_detail_date_range_view);
        dateRangeView.setOnClickListener(this);
        // The header and selectedRange both start from the presenter's latest range, so the first
        // load matches what the header shows.
        dateRangeView.setDateRange(presenter.getLatestDateRange());

        advertisement = (Advertisement) getIntent().getSerializableExtra(
                "intent_extra_advertisment");
        selectedRange = presenter.getLatestDateRange();

        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        adImageView = (ImageView) findViewById(R.id.detail_ad_image);
        adNameText = (TextView) findViewById(R.id.ad_name);
        // Each field takes the view with the id shown; the id, not the field name, decides where
        // its text appears.
        basePriceText = (TextView) findViewById(R.id.ad_type);
        clickThroughText = (TextView) findViewById(R.id.ad_size);
        planNameText = (TextView) findViewById(R.id.ad_state);
        formatSizeText = (TextView) findViewById(R.id.ad_dates);

        pauseCheckBox = (CustomCheckBox) findViewById(R.id.ad_pause_checkbox);
        pauseCheckBox.setOnClickListener(new AdDetailPauseClickListener(this));

        // The pause box starts invisible, so it cannot be tapped before the ad has loaded.
        pauseCheckBox.setVisibility(View.INVISIBLE);
        // The launching intent must carry an Advertisement under "intent_extra_advertisment"; its
        // mid is the id the presenter loads.
        presenter.loadAd(advertisement.mid, selectedRange);
    }
}
