/*
 * Home screen built on MainActivityAdapter. onCreate shows a budget button in the title bar, sets
 * up a scrolling domain label and sends taps on picture, settings, date, manage-ads, certificate
 * hints and the header to one click handler. The back key is consumed and passed to
 * presenter.handleBackPressed instead of getting the default handling. The certificate-hint tap
 * builds a one-button ActionDialog from four texts supplied by the presenter.
 */
package com.quaroria.dsp.android.activity.main;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.activity.main.adapter.MainActivityAdapter;
import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.view.exview.ActionDialog;

public class MainActivity extends MainActivityAdapter implements View.OnClickListener
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Shows the budget frame and its text view with the dsp_btntopyuan background, and routes
        // its tap to openSetBudget through onClick.
        FrameLayout budgetButton =(FrameLayout)
                findViewById(R.id.rl_rightbutton_set_budget);
        budgetButton.setVisibility(View.VISIBLE);
        TextView yuanSignView =(TextView)
                budgetButton.findViewById(R.id.bt_txt_right_tv);
        yuanSignView.setVisibility(View.VISIBLE);
        yuanSignView.setBackgroundResource(R.drawable.dsp_btntopyuan);
        budgetButton.setOnClickListener(this);
        // A single line, MARQUEE ellipsizing and focusability together let the label scroll, and a
        // repeat limit of -1 keeps it scrolling without end; it starts INVISIBLE here.
        domainView.setSingleLine();
        domainView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        domainView.setFocusableInTouchMode(true);
        domainView.setFocusable(true);
        domainView.setMaxEms(20);
        domainView.setMarqueeRepeatLimit(-1);
        domainView.setVisibility(View.INVISIBLE);
        findViewById(R.id.main_btn_picture).setOnClickListener(this);
        findViewById(R.id.main_line_setting).setOnClickListener(this);
        findViewById(R.id.main_line_select_date).setOnClickListener(this);
        findViewById(R.id.main_line_manage_ads).setOnClickListener(this);
        findViewById(R.id.main_line_certificate_hints).setOnClickListener(this);
        headerLayout.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning true for back stops the system from also handling it; other keys keep their
        // default handling.
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            presenter.handleBackPressed();
            flag = true;
        } else
        {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            /**
             * 图片
             */
            case R.id.main_btn_picture:
            {
                showPictureMenu();
                break;
            }
            /**
             * 设置
             */
            case R.id.main_line_setting:
            {
                openSettings();
                break;
            }
            /**
             * 时间选择
             */
            case R.id.main_line_select_date:
            {
                openSelectDateRange();
                break;
            }
            case R.id.rl_rightbutton_set_budget:
            {
                openSetBudget();
                break;
            }
            case R.id.main_line_manage_ads:
            {
                openManageAds();
                break;
            }
            case R.id.main_line_certificate_hints: {
                String[] hintTexts = presenter.getCertStatusTexts();
                final ActionDialog dialog = new ActionDialog(this);
                View contentView = AppUtils.inflateLayout(this, R.layout.dialog_legal_hints);
                TextView providerView = (TextView) contentView.findViewById(R.id.dialog_txt_hints_provider);
                TextView certificateView = (TextView) contentView.findViewById(R.id.dialog_txt_hints_certificate);
                TextView applyView = (TextView) contentView.findViewById(R.id.dialog_txt_legal_hints_apply);
                TextView copyrightView = (TextView) contentView.findViewById(R.id.dialog_txt_legal_hints_copyright);
                providerView.setText(hintTexts[0]);
                certificateView.setText(hintTexts[1]);
                String linkText = AppUtils.getStringRes(R.string.format_string);
                // Only the part matching the format_string resource becomes a blue clickable span.
                // If hintTexts[2] lacks it, no hint text is added at all.
                if(hintTexts[2].contains(linkText)){
                    SpannableString hint=new SpannableString(hintTexts[2]);
                    // Example: with linkText "here" and hint "Apply here", indexOf gives 6, so
                    // both spans cover 6 to 10; only the first occurrence is marked.
                    hint.setSpan(new CertificateClickSpan(this), hintTexts[2].indexOf(linkText), hintTexts[2].indexOf(linkText)+linkText.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    hint.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_blue2)),
                            hintTexts[2].indexOf(linkText),
                            hintTexts[2].indexOf(linkText)+linkText.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // A TextView passes taps to clickable spans only through a movement method
                    // like this one.
                    applyView.setMovementMethod(LinkMovementMethod.getInstance());
                    // append adds to whatever text the layout already gives applyView rather than
                    // replacing it.
                    applyView.append(hint);
                }
                copyrightView.setText(hintTexts[3]);
                dialog.setContentView(contentView);
                // One button, labelled from a string resource and given a DialogDismissListener
                // bound to this dialog.
                dialog.setButtonCount(1);
                dialog.setCancelButton(new DialogDismissListener(this,dialog), AppUtils.getStringRes(R.string.title_rich_media_advert_release_agreement));
                dialog.show();
                break;
            }
        }
    }
}
