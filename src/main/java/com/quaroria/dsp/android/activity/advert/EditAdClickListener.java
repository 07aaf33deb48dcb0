/*
 * Opens TargetAdActivity in edit mode for the detail screen's current advertisement, using request
 * code 1002 so that a successful save makes AdDetailActivity reload the ad.
 */
package com.quaroria.dsp.android.activity.advert;

import android.content.Intent;
import android.view.View;

class EditAdClickListener implements View.OnClickListener {

  final AdDetailActivity activity;

  EditAdClickListener(AdDetailActivity adDetailActivity) {
    activity = adDetailActivity;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(activity, TargetAdActivity.class);
    intent.putExtra("intent_extra_tag", "ad_tag_edit");
    intent.putExtra("intent_extra_advertisement", activity.advertisement);
    activity.startActivityForResult(intent, 1002);
  }
}
