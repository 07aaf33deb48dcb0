/*
 * Edits an existing ad or prepares a new one, the mode being chosen by the "intent_extra_tag"
 * extra ("ad_tag_edit" or "ad_tag_create"). The Advertisement from the intent is changed in place:
 * a plan pick sets its plan id and name, and create mode fills in a default click-through and
 * name. TargetAdInfoUpdater then shows the ad. Presenter callbacks post Runnables to the UI
 * thread. Every back press opens a confirm dialog, and finishWithResult reports success through
 * the "intent_result_extra_edit_success" extra that AdDetailActivity reads.
 */
package com.quaroria.dsp.android.activity.advert;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.activity.advert.view.AdPageView;
import com.quaroria.dsp.android.activity.main.BaseActivity;
import com.quaroria.dsp.android.activity.main.SelectPlan;
import com.quaroria.dsp.android.base.advert.TargetAdPresenter;
import com.quaroria.dsp.android.entity.Advertisement;
import com.quaroria.dsp.android.entity.Plan;
import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.view.exview.ActionDialog;
import com.quaroria.dsp.android.view.exview.CustomCheckBox;
import com.quaroria.dsp.android.view.exview.CustomEditText;

import java.util.List;

public class TargetAdActivity extends BaseActivity implements View.OnClickListener, AdPageView {

    CustomEditText titleEdit, basePriceEdit, clickThroughEdit;
    ImageView thumbnailView;
    TextView planNameView, formatSizeView;
    CustomCheckBox pauseCheckBox;
    LinearLayout planRow;

    Advertisement advertisement;
    Plan selectedPlan;
    TargetAdPresenter presenter;
    private String tagType;
    String imagePath;

    final void showLeaveConfirmDialog(){
        final ActionDialog dialog = new ActionDialog(this);
        dialog.setButtonCount(2);

        // Both messages are formatted with the ad's name, so advertisement must be set before the
        // dialog opens.
        String editLeaveMessage = String.format(AppUtils.getStringRes(R.string.ad_save_billing_title), advertisement.name);
        String createLeaveMessage = String.format(AppUtils.getStringRes(R.string.ad_save_billing_msg), advertisement.name);

        // Any tag other than "ad_tag_create", including a missing one, gets the edit message.
        String message = editLeaveMessage;
        if("ad_tag_create".equals(tagType)){
            message = createLeaveMessage;
        }

        dialog.setMessage( message );

        dialog.setCancelButton(new TargetAdDismissListener(this, dialog), AppUtils.getStringRes(R.string.config_cancel));
        dialog.setConfirmButton(new TargetAdFinishListener(this, dialog), AppUtils.getStringRes(R.string.config_ok));

        dialog.show();
    }

    @Override
    public void showSaveProgress() {
        runOnUiThread(new TargetAdLoadStartRunnable(this));
    }

    public void updateAdInfo(Advertisement advertisement, String imagePath) {
        runOnUiThread(new TargetAdInfoUpdater(this, advertisement, imagePath));
    }

    @Override
    public void onPlansLoaded(List plans) {
        runOnUiThread(new TargetAdPlanSelectRunnable(this, plans));
    }

    @Override
    public void finishWithResult(boolean success) {
        // On failure no result is set, so the caller receives RESULT_CANCELED with null data.
        if (success) {
            Intent intent = new Intent();
            intent.putExtra("intent_result_extra_edit_success", true);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void showPlanListProgress() {
        runOnUiThread(new TargetAdPlanStartRunnable(this));
    }

    @Override
    public void hideSaveProgress(boolean success) {
        runOnUiThread(new TargetAdLoadEndRunnable(this));
    }

    @Override
    public void hidePlanListProgress() {
        runOnUiThread(new TargetAdPlanEndRunnable(this));
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so the plan cache is cleared on every exit path that calls
        // finish.
        presenter.clearPlanCache();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (data != null) {
                Object object = data.getSerializableExtra("result_extra_select_plan");
                if (object != null) {
                    Plan plan = (Plan) object;
                    // The picked plan replaces the current one only when its id is non-empty and
                    // differs from selectedPlan's; an empty id or the same plan changes nothing.
                    if (!TextUtils.isEmpty(plan.id) && !plan.id.equals(selectedPlan.id)) {
                        selectedPlan = plan;
                        advertisement.planId = selectedPlan.id;
                        advertisement.planName = selectedPlan.name;
                        planNameView.setText(advertisement.planName);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.row_ad_plan: {
                Intent intent = new Intent(this, SelectPlan.class);
                // The current plan is sent along, and SelectPlan answers under
                // "result_extra_select_plan" with request code 1001.
                intent.putExtra("intent_extra_current_plan", selectedPlan);
                startActivityForResult(intent, 1001);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new TargetAdPresenter(this);
        tagType = getIntent().getStringExtra("intent_extra_tag");
        Intent intent = getIntent();

        advertisement = (Advertisement) intent.getSerializableExtra("intent_extra_advertisement");
        imagePath = intent.getStringExtra("intent_extra_image_path");

        setLeftButtonBackground(R.drawable.action_cancel);
        setLeftButtonListener(new TargetAdActionClickListener(this));
        setRightButtonBackground(R.drawable.action_billing);

        thumbnailView = (ImageView) findViewById(R.id.detail_ad_image);
        titleEdit = (CustomEditText) findViewById(R.id.ads_edit_title);

        titleEdit.setCursorVisible(true);

        basePriceEdit = (CustomEditText) findViewById(R.id.ads_edit_url);
        clickThroughEdit = (CustomEditText) findViewById(R.id.ads_edit_description);
        planNameView = (TextView) findViewById(R.id.ad_budget_plan_name);
        formatSizeView = (TextView) findViewById(R.id.ad_dates);
        planRow = (LinearLayout) findViewById(R.id.row_ad_plan);

        pauseCheckBox = (CustomCheckBox) findViewById(R.id.ad_pause_checkbox);
        pauseCheckBox.setOnClickListener(new TargetAdPauseClickListener(this));

        if ("ad_tag_edit".equals(tagType)) {
            setTitleText(AppUtils.getStringRes(R.string.title_ad_editor));
            setRightButtonListener(new TargetAdSaveClickListener(this));

            // INVISIBLE hides the plan section in edit mode but keeps its space in the layout.
            findViewById(R.id.ad_plan_section).setVisibility(View.INVISIBLE);
        } else if ("ad_tag_create".equals(tagType)) {
            setTitleText(AppUtils.getStringRes(R.string.title_auto_create_ad));
            setRightButtonListener(new TargetAdSubmitListener(this));
            // setOnClickListener makes a view clickable, so setClickable(false) must follow it to
            // keep the row unresponsive until something sets it clickable again.
            planRow.setOnClickListener(this);
            planRow.setClickable(false);

            // The plan list loads through the presenter and comes back in onPlansLoaded, which
            // posts the selection to the UI thread.
            presenter.loadPlanList();
            advertisement.clickThrough = presenter.getDefaultClickThrough();
            advertisement.name = presenter.getDefaultAdName();
        }

        // The box is checked only when pause is 0; any other value, for example 1, leaves it
        // unchecked.
        pauseCheckBox.setChecked(advertisement.pause == 0);
        // With an unknown tag neither branch runs, and the ad is shown exactly as received.
        updateAdInfo(advertisement, imagePath);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean keyHandled = false;

        if( keyCode == KeyEvent.KEYCODE_BACK ){
            // The back key never reaches the default handling here; leaving goes only through the
            // dialog.
            showLeaveConfirmDialog();
            keyHandled = true;
        }else{
            keyHandled = super.onKeyDown(keyCode, event);
        }

        return keyHandled;
    }
}
