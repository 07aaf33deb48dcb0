/*
 * The settings screen, with three sections of rows and a service button. onCreate builds the
 * sections from SettingsItemFactory rows separated by divider views, then asks SettingsPresenter
 * to load the client info. The presenter calls back through StatsView: showClientInfo fills the
 * tagged rows of section one, setClientSwitchVisible configures the right title button, and the
 * upload callbacks bracket a loading indicator under one shared key. SettingsMenu, opened from the
 * service button, reaches settingsPresenter through this activity to log out.
 */
package com.quaroria.dsp.android.activity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.activity.main.callback.StatsView;
import com.quaroria.dsp.android.mvp.presenter.ClientListPresenter;
import com.quaroria.dsp.android.presenter.main.SettingsPresenter;
import com.quaroria.dsp.android.util.AppUtils;

import java.util.Map;

public class SettingsActivity extends BaseActivity implements View.OnClickListener, StatsView {
    private LinearLayout sectionOne;
    private LinearLayout sectionTwo;
    private LinearLayout sectionThree;
    private ClientListPresenter clientListPresenter;
    /**
     * Package-visible so that the settings menu's confirm listener can call logout on it.
     */
    SettingsPresenter settingsPresenter;

    /**
     * Builds a full-width divider; with wrap-content height, its height comes from the divider
     * drawable's minimum size.
     */
    private View createSeparator() {
        View empty = new View(this);
        empty.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        empty.setBackgroundResource(R.drawable.list_item_seperator);
        return empty;
    }

    @Override
    public void showLogin() {
        settingsPresenter.goToLogin(this);
    }

    /**
     * Fills every row in section one that carries a String tag with the map value stored under
     * that tag. For example, the row tagged tag_info_company_name shows
     * clientInfo.get("tag_info_company_name"). Separators carry no tag and are skipped.
     */
    @Override
    public void showClientInfo(Map clientInfo) {
        int count = sectionOne.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = sectionOne.getChildAt(i);
            Object objTag = view.getTag();
            if (objTag != null && objTag instanceof String) {
                final String tagStr = (String) objTag;
                TextView textView = (TextView) view.findViewById(R.id.main_data_item_text_view);
                // Map values must be CharSequences, or the cast fails.
                textView.setText((CharSequence) clientInfo.get(tagStr));
            }
        }
    }

    /**
     * When visible, the right button opens the client list; when hidden, the button disappears
     * completely.
     */
    @Override
    public void setClientSwitchVisible(boolean visible) {
        if (visible) {
            setRightButtonBackground(R.drawable.selector_img_action_client_list);
            setRightButtonText(R.string.select_client);
            setRightButtonListener(new OpenClientListListener(this));
        } else {
            setRightButtonVisibility(View.GONE);
        }
    }

    /**
     * Stops the loading indicator on the UI thread and, only on success, shows the returned info;
     * on failure the rows keep their earlier values.
     */
    @Override
    public void showUploadResult(boolean success, Map clientInfo) {
        runOnUiThread(new UploadResultRunnable(this, success, clientInfo));
    }

    /**
     * Starts the loading indicator under the key upload_client_base_info on the UI thread;
     * UploadResultRunnable stops the same key.
     */
    @Override
    public void showUploading() {
        runOnUiThread(new UploadStartRunnable(this));
    }

    protected void callServicePhone() {
        settingsPresenter.callServicePhone(this);
    }

    /**
     * Only the service button is handled; it opens a new SettingsMenu, passing this activity in
     * both arguments.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_settings_service_button: {
                new SettingsMenu(this, this).showMenu();
                break;
            }
            default: {
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before anything below, since the client-switch update and the
        // final load both go through it.
        settingsPresenter = new SettingsPresenter(this);
        setTitle(R.string.settings_title);
        setLeftButtonVisibility(View.VISIBLE);
        clientListPresenter = new ClientListPresenter();
        // Passes the client list to the presenter, which decides on that basis whether the client
        // switch is visible.
        settingsPresenter.updateMultiClientState(clientListPresenter.getClientList());
        findViewById(R.id.main_settings_service_button).setOnClickListener(this);
        sectionOne = (LinearLayout) findViewById(R.id.main_settings_section_one_container);
        // Every section both starts and ends with a divider, and each row sits between two of
        // them.
        sectionOne.addView(createSeparator());
        // The section one rows start with empty text and are filled later by showClientInfo, which
        // finds them by their tags; the edit listeners sit on the right icon, not on the row.
        sectionOne.addView(SettingsItemFactory.createItem(this,
                0,
                "",
                R.drawable.edit_button,
                null,
                new CompanyEditClickListener(this),
                "tag_info_company_name"));
        sectionOne.addView(createSeparator());
        sectionOne.addView(SettingsItemFactory.createItem(this,
                0,
                "",
                R.drawable.edit_button,
                null,
                new DomainEditClickListener(this),
                "tag_info_extension_url"));
        sectionOne.addView(createSeparator());
        // The qualifications row has no edit icon and no listeners; it only displays the value.
        sectionOne.addView(SettingsItemFactory.createItem(this,
                0,
                "",
                0,
                null,
                null,
                "tag_info_advertiser_qualifications"));
        sectionOne.addView(createSeparator());
        sectionTwo = (LinearLayout) findViewById(R.id.main_settings_section_two_container);
        sectionTwo.addView(createSeparator());
        // The section two and three rows have fixed titles and react to clicks on the whole row;
        // they carry no tag, so showClientInfo never touches them.
        sectionTwo.addView(SettingsItemFactory.createItem(this,
                R.drawable.list_weibo_icon,
                AppUtils.getStringRes(R.string.weibo_section_title),
                R.drawable.sign_up_about,
                new WeiboClickListener(this),
                null,
                null));
        sectionTwo.addView(createSeparator());
        sectionTwo.addView(SettingsItemFactory.createItem(this,
                R.drawable.list_about_icon,
                AppUtils.getStringRes(R.string.about_us_section_title),
                R.drawable.sign_up_about,
                new AboutClickListener(this),
                null,
                null));
        sectionTwo.addView(createSeparator());
        sectionThree = (LinearLayout) findViewById(R.id.main_settings_section_three_container);
        sectionThree.addView(createSeparator());
        sectionThree.addView(SettingsItemFactory.createItem(this,
                R.drawable.list_settings_icon,
                AppUtils.getStringRes(R.string.settings_more_section_title),
                0,
                new SettingsClickListener(this),
                null,
                null));
        sectionThree.addView(createSeparator());
        findViewById(R.id.main_settings_service_button).setOnClickListener(this);
        // Loads the client info last, once section one holds the tagged rows it will fill.
        settingsPresenter.loadClientInfo();
    }
}
