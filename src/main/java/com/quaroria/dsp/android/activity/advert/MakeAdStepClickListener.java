/*
 * Next-step handler for the two-stage ad maker, driven by activity.stage. In stage 1 it takes the
 * cropped bitmap, swaps the buttons and panels, loads slogan styles if needed, moves to stage 2
 * and gives the crop to the drag-scale view. In stage 2 it renders the edited ad, saves it next to
 * the source image, opens TargetAdActivity with a new Advertisement and the saved path, then
 * finishes.
 */
package com.quaroria.dsp.android.activity.advert;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.entity.AdSourceSloganStyleEntity;
import com.quaroria.dsp.android.entity.Advertisement;
import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.util.ImageUtil;

import java.io.File;

class MakeAdStepClickListener implements View.OnClickListener {

    // 持有对象
    final MakeAdActivity activity;

    // 创建操作
    MakeAdStepClickListener(MakeAdActivity activity) {
        this.activity = activity;
    }

    // 处理步骤
    @Override
    public void onClick(View v) {
        if (activity.stage == 1) {
            final Bitmap bitmap = activity.cutImageView.getCutBitmap();
            // A null crop shows a toast and leaves the stage at 1.
            if (bitmap != null) {
                // 更改控制按钮形式
                activity.setLeftButtonBackground(R.drawable.common_back_button);
                activity.setRightButtonBackground(R.drawable.common_refresh_button);
                // 更改主体面板
                activity.cropPanel.setVisibility(View.GONE);
                activity.rotateButton.setVisibility(View.GONE);
                activity.editPanel.setVisibility(View.VISIBLE);
                // 加载广告模板
                if (activity.sloganStyles == null || activity.sloganStyles.isEmpty()) {
                    activity.presenter.loadSloganStyles(activity);
                    if (activity.sloganStyles.size() > 0) {
                        activity.selectedSloganStyle = (AdSourceSloganStyleEntity) activity.sloganStyles.get(0);
                    }
                }
                // 更改步骤
                activity.stage = 2;
                // 适时加载显示内容
                activity.dragScaleView.reset();
                // The editor gets the chosen image style's dimension width and height before it
                // gets the bitmap.
                activity.dragScaleView.setReqestWidthAndHeight(activity
                        .selectedImageStyle.dimensionWidth, activity.selectedImageStyle.dimensionHeight);
                activity.dragScaleView.setSourceImageBitmap(bitmap);
                activity.selectSloganStyle(activity.selectedSloganStyle);
            } else {
                activity.presenter.showToastRes(R.string.alert_image_no_crop);
            }
        } else if (activity.stage == 2) {
            // 处理广告编辑后的结果
            Bitmap adBitmap = activity.dragScaleView.getResultBitmap();
            // The output file is built from the real path of the picked source image.
            File rawImageFile = ImageUtil.createMediaFile(1,
                    ImageUtil.getRealPathFromUri(activity.localImageUri, activity));
            // The file is saved only if its folder exists and the file opens. Otherwise a toast is
            // shown and the page stays open.
            if (rawImageFile != null && rawImageFile.getParentFile() != null && rawImageFile.getParentFile().exists()) {
                // The presenter works out the compression quality from the bitmap and from the
                // format that the file path implies.
                File adImageFile = ImageUtil.saveBitmapToFile(adBitmap, activity.presenter.calculateQuality(adBitmap, ImageUtil.getCompressFormat(rawImageFile.getAbsolutePath())),
                        rawImageFile.getAbsolutePath());
                // A null result means the write failed, so a toast is shown and the page stays
                // open.
                if (adImageFile == null) {
                    activity.presenter.showToastRes(R.string.filesystem_error);
                    return;
                }
                // 创建新的广告
                Intent intent = new Intent(activity, TargetAdActivity.class);
                // This tag tells TargetAdActivity to create a new ad rather than edit an existing
                // one.
                intent.putExtra("intent_extra_tag", "ad_tag_create");
                Advertisement advertisement = new Advertisement();
                // The new ad starts unpaused, takes its size from the chosen image style and takes
                // its format from the saved file's extension.
                advertisement.pause = 0;
                advertisement.width = activity.selectedImageStyle.dimensionWidth;
                advertisement.height = activity.selectedImageStyle.dimensionHeight;
                advertisement.format = AppUtils.getImageExtension(adImageFile.getName());
                intent.putExtra("intent_extra_advertisement", advertisement);
                intent.putExtra("intent_extra_image_path", adImageFile.getAbsolutePath());
                activity.startActivity(intent);
                // Finishing removes the maker from the back stack, so going back from the target
                // screen does not return here.
                activity.finish();
            } else {
                activity.presenter.showToastRes(R.string.filesystem_error);
            }
        }
    }
}
