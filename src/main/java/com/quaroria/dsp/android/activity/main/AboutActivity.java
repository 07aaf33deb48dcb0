/*
 * Shows the about screen with a back button in the title bar and a terms button that opens an
 * external page through ACTION_VIEW. onCreate builds the presenter with itself as the callback and
 * looks up both text views before asking the presenter to update the view.
 */
package com.quaroria.dsp.android.activity.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.activity.main.callback.InputCallback;
import com.quaroria.dsp.android.presenter.main.ClientInfoPresenter;

/**
 * About screen. The InputCallback methods write the version text and the version URL into their
 * views.
 */
public class AboutActivity  extends BaseActivity implements View.OnClickListener, InputCallback {
    private ClientInfoPresenter aboutPresenter;
    private TextView versionUrlView,versionView;

    @Override
    public void showVersionName(String versionName) {
        versionView.setText(versionName);
    }

    @Override
    public void showVersionUrl(String versionUrl)  {
        versionUrlView.setText(versionUrl);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the terms button is wired to this listener; other ids fall through to the empty
            // default.
            case R.id.about_btn_terms:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.adservice.example/terms")));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        aboutPresenter=new ClientInfoPresenter(this);
        setTitle(R.string.about_us);
        setLeftButtonVisibility(View.VISIBLE);
        versionUrlView=(TextView)findViewById(R.id.about_txt_copyright);
        versionView=(TextView)findViewById(R.id.about_txt_version);
        findViewById(R.id.about_btn_terms).setOnClickListener(this);
        // Runs last, so both TextViews are already set if showVersionName or showVersionUrl is
        // called back.
        aboutPresenter.updateView();
    }

}
