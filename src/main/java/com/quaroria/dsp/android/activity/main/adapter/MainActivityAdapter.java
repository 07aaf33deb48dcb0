/*
 * Main screen activity that implements MainView for MainPresenter. onCreate binds the views,
 * creates the presenter with itself, draws the first date range and calls reload, which asks the
 * presenter for client and plan info and sets the certification badge. Presenter results come back
 * through the MainView methods. Most of them post small Runnables to the UI thread, and those
 * Runnables write straight into the package-visible view fields here. Loading indicators are
 * string keys started and stopped in pairs. The date-range picker round-trips through request code
 * 1001.
 */
package com.quaroria.dsp.android.activity.main.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.activity.advert.ManageAdsActivity;
import com.quaroria.dsp.android.activity.main.BaseActivity;
import com.quaroria.dsp.android.activity.main.SelectDateRange;
import com.quaroria.dsp.android.activity.main.SetClientBudget;
import com.quaroria.dsp.android.activity.main.SettingsActivity;
import com.quaroria.dsp.android.activity.main.callback.MainView;
import com.quaroria.dsp.android.entity.ClientBaseInfo;
import com.quaroria.dsp.android.entity.ClientPlanInfo;
import com.quaroria.dsp.android.entity.DateRangeEntity;
import com.quaroria.dsp.android.entity.Version;
import com.quaroria.dsp.android.presenter.main.MainPresenter;
import com.quaroria.dsp.android.view.exview.pulltorefresh.PullToRefreshBase;
import com.quaroria.dsp.android.view.exview.pulltorefresh.PullToRefreshScrollView;
import com.quaroria.dsp.android.view.main.MainDateRangeView;
import com.quaroria.dsp.android.view.main.MainStatInfoView;

public class MainActivityAdapter extends BaseActivity implements MainView {
    protected LinearLayout headerLayout;
    protected PullToRefreshScrollView refreshLayout;
    /**
     * Package-private so DateRangeUpdateTask can redraw it.
     */
    MainDateRangeView dateRangeView;
    protected MainStatInfoView statInfoView;
    protected TextView domainView;
    protected TextView certStatusView;
    protected ImageView certStatusIcon;

    /**
     * Balance, warning and predicted-cost views are filled by BalanceUpdateTask.
     */
    protected TextView balanceView;
    protected TextView warningView;
    protected TextView predictedCostView;

    /**
     * Looked up from main_last_update_value but holds the formatted daily budget. It is invisible
     * from onCreate until BalanceUpdateTask reveals it, and onResume refreshes its text.
     */
    protected TextView dailyBudgetView;

    /**
     * Range last drawn: set from getFirstDateRange in onCreate, replaced by DateRangeUpdateTask,
     * and sent to the picker in openSelectDateRange.
     */
    DateRangeEntity currentRange;

    /**
     * Created in onCreate; every method here that uses it relies on onCreate having run first.
     */
    protected MainPresenter presenter;

    /**
     * A null intent skips everything. Otherwise it starts both loads and sets the badge at once;
     * plan info is requested for the first date range, not currentRange.
     */
    void reload(Intent intent) {
        if (null != intent) {
            presenter.loadClientInfo();
            DateRangeEntity firstDateRange = presenter.getFirstDateRange();
            presenter.loadPlanInfo(firstDateRange);
            int certStatus = presenter.getClientLoginInfo().certStatus;
            // Status codes 0 and 9 count as qualified; every other code as unqualified.
            if (certStatus != 0 && certStatus != 9) {
                certStatusView.setText(R.string.cert_status_unqualified);
                certStatusView.setTextColor(getResources().getColor(R.color.cert_unqualified_text));
                certStatusIcon.setBackgroundResource(R.drawable.ic_cert_unqualified);
            } else {
                certStatusView.setText(R.string.cert_status_qualified);
                certStatusView.setTextColor(getResources().getColor(R.color.text_accent));
                certStatusIcon.setBackgroundResource(R.drawable.ic_cert_qualified);
            }
        }
    }

    /**
     * Plan stats are drawn by PlanStatsTask on the UI thread.
     */
    private void showPlanInfo(ClientPlanInfo planInfo) {
        runOnUiThread(new PlanStatsTask(this, planInfo));
    }

    @Override
    public void startLoadBaseInfo() {
        startLoading("load_base_info");
    }

    @Override
    public void showBaseInfo(ClientBaseInfo clientBaseInfo) {
        this.runOnUiThread(new BalanceUpdateTask(this, clientBaseInfo));
    }

    @Override
    public void showPlanAndDateRange(ClientPlanInfo planInfo, DateRangeEntity dateRange) {
        // The date-range task is queued before the stats task, so the range is updated before the
        // stats are drawn.
        runOnUiThread(new DateRangeUpdateTask(this, dateRange));
        showPlanInfo(planInfo);
    }

    @Override
    public void showVersionUpdate(Version version) {
        this.runOnUiThread(new VersionUpdateTask(this, version));
    }

    /**
     * true sends the whole task to the background and keeps it alive; false finishes this activity
     * and then ends the process with System.exit(0).
     */
    @Override
    public void exitOrMinimize(boolean moveToBack) {
        if (moveToBack) {
            moveTaskToBack(true);
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    public void showDomain(boolean success, String domain) {
        // The view is updated on the UI thread because the result can arrive from another thread.
        this.runOnUiThread(new DomainUploadResultTask(this, success, domain));
    }

    @Override
    public void stopLoadBaseInfo() {
        // Pairs with the startLoading of the same key in startLoadBaseInfo.
        stopLoading("load_base_info");
    }

    /**
     * Unlike startUploadDomain, the plan and base-info loading calls run startLoading on the
     * caller's thread.
     */
    @Override
    public void startLoadPlanInfo() {
        startLoading("load_plan_info");
    }

    @Override
    public void stopLoadPlanInfo() {
        stopLoading("load_plan_info");
    }

    @Override
    public void startUploadDomain() {
        // Posted to the UI thread; DomainUploadResultTask stops the same "upload_domain" key.
        runOnUiThread(new DomainUploadStartTask(this));
    }

    @Override
    public void finishRefresh() {
        // Ends the pull gesture that RefreshListener started; callers run on the HTTP thread.
        runOnUiThread(() -> refreshLayout.onRefreshComplete());
    }

    /**
     * A new menu is built each time, with this activity as both owner and Activity.
     */
    protected void showPictureMenu() {
        PictureSourceMenu menu = new PictureSourceMenu(this, this);
        menu.showMenu();
    }

    protected void openManageAds() {
        Intent intent = new Intent(this, ManageAdsActivity.class);
        startActivity(intent);
    }

    protected void openSettings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Sends currentRange under "intent_extra_current_range" and waits for the result under request
     * code 1001.
     */
    protected void openSelectDateRange() {
        Intent intent = new Intent(this, SelectDateRange.class);
        intent.putExtra("intent_extra_current_range", currentRange);
        startActivityForResult(intent, 1001);
    }

    protected void openSetBudget() {
        startActivity(new Intent(this, SetClientBudget.class));
    }

    /**
     * Only request code 1001 with non-null data is handled. The range is read from
     * "result_extra_select_range", as set by SelectDateRangeConfirmListener, and plan info is
     * loaded for it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && null != data) {
            DateRangeEntity dateRange = (DateRangeEntity) data.getSerializableExtra("result_extra_select_range");
            presenter.loadPlanInfo(dateRange);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All views are looked up before the presenter is created, because reload and
        // the presenter callbacks write to them.
        setTitleBarLayout(R.layout.main_title_bar);
        refreshLayout = (PullToRefreshScrollView) findViewById(R.id.main_layout);
        // Only a pull down from the top starts a refresh.
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        dateRangeView = (MainDateRangeView) findViewById(R.id.main_date_range_layout);
        certStatusIcon = (ImageView) findViewById(R.id.main_cert_status_icon);
        certStatusView = (TextView) findViewById(R.id.main_cert_status);
        balanceView = (TextView) findViewById(R.id.main_balance_value);
        domainView = (TextView) findViewById(R.id.main_domain_value);
        warningView = (TextView) findViewById(R.id.main_date_range_warning);
        predictedCostView = (TextView) findViewById(R.id.main_predicted_today_value);
        dailyBudgetView = (TextView) findViewById(R.id.main_last_update_value);
        dailyBudgetView.setVisibility(View.INVISIBLE);
        headerLayout = (LinearLayout) findViewById(R.id.main_header);
        statInfoView = (MainStatInfoView) findViewById(R.id.main_info_content_layout);

        // The presenter is built with this activity as its MainView, and the first range is drawn
        // before any data loads.
        presenter = new MainPresenter(this);
        currentRange = presenter.getFirstDateRange();
        dateRangeView.setDateRange(currentRange);

        // Receives the launching intent; reload skips its work if that intent is null.
        reload(getIntent());

        presenter.requestLocation();

        presenter.checkNewVersion();
    }

    /**
     * When the activity is reused with a new intent, data and badge reload and the version check
     * repeats, but location is not requested again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        reload(intent);
        presenter.checkNewVersion();
    }

    /**
     * Each return to the screen re-binds the domain and refreshes the budget text, so changes made
     * in SetClientBudget or SettingsActivity show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.bindDomain(domainView, this);
        dailyBudgetView.setText(presenter.formatAmount(presenter.getDailyBudget()));
    }
}
