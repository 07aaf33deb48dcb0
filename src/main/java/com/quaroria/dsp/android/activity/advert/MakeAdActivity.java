/*
 * Crops and decorates the picture whose URI arrives under "image_local_uri", as the view that
 * MakeAdPresenter drives. The stage field tracks progress: stage 1 begins when showImageStyles
 * runs, and handleBackStage steps back from 2 to 1, asks for confirmation at 1 and finishes at 0.
 * The presenter supplies the image and slogan style lists; picking an image style resets the crop
 * frame on cutImageView, and picking a slogan style hands it to dragScaleView. currentBitmap holds
 * the picture being cropped and is swapped for a new bitmap on each rotation.
 */
package com.quaroria.dsp.android.activity.advert;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.activity.advert.view.AdListView;
import com.quaroria.dsp.android.activity.main.BaseActivity;
import com.quaroria.dsp.android.base.advert.MakeAdPresenter;
import com.quaroria.dsp.android.entity.AdSourceImageStyleEntity;
import com.quaroria.dsp.android.entity.AdSourceSloganStyleEntity;
import com.quaroria.dsp.android.util.AppUtils;
import com.quaroria.dsp.android.util.ImageUtil;
import com.quaroria.dsp.android.view.advert.CutImageView;
import com.quaroria.dsp.android.view.advert.DragScaleView;
import com.quaroria.dsp.android.view.exview.ActionDialog;
import com.quaroria.dsp.android.view.exview.HorizontalListView;

import java.util.List;

public class MakeAdActivity extends BaseActivity implements View.OnClickListener, AdListView {

    private HorizontalListView imageStyleList, sloganStyleList;
    List imageStyles, sloganStyles;
    CutImageView cutImageView;
    ImageView rotateButton;
    private ImageStyleAdapter imageStyleAdapter;

    private SloganStyleAdapter sloganStyleAdapter;
    DragScaleView dragScaleView;
    LinearLayout cropPanel;
    LinearLayout editPanel;
    Uri localImageUri;

    /**
     * May be null or recycled, so every use checks it first.
     */
    Bitmap currentBitmap;

    int stage = 0; // 0: not init; 1: select 2: edit
    AdSourceImageStyleEntity selectedImageStyle = null;

    AdSourceSloganStyleEntity selectedSloganStyle = null;
    MakeAdPresenter presenter;

    void selectImageStyle(AdSourceImageStyleEntity imageStyle) {
        selectedImageStyle = imageStyle;
        imageStyleAdapter.notifyDataSetChanged();
        // The frame box is sized from the view's current width and height, which are zero until
        // the view has been laid out.
        cutImageView.setFrameBox(imageStyle, cutImageView.getWidth(), cutImageView.getHeight());
    }

    void selectSloganStyle(AdSourceSloganStyleEntity sloganStyle) {
        selectedSloganStyle = sloganStyle;
        // The slogan view gets the new style before the list redraws; dragScaleView is only found
        // in showSloganStyles, so that must run before any slogan is picked.
        dragScaleView.setAdSourceSloganStyleEntity(selectedSloganStyle);
        sloganStyleAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true when the back key was consumed; stage 0 finishes the screen and returns false,
     * so onKeyDown then falls through to the default handling.
     */
    final boolean handleBackStage(){
        boolean keyHandled = false;

        if( stage == 1){
            final ActionDialog dialog = new ActionDialog(this);
            dialog.setButtonCount(2);
            dialog.setMessage( AppUtils.getStringRes( R.string.alert_exit_editor ) );
            dialog.setCancelButton(new MakeAdDismissListener(this, dialog), AppUtils.getStringRes(R.string.config_cancel));
            dialog.setConfirmButton(new MakeAdFinishListener(this, dialog), AppUtils.getStringRes(R.string.config_ok));
            dialog.show();
            keyHandled = true;
        }else if( stage == 2) {
            stage = 1;
            cropPanel.setVisibility(View.VISIBLE);
            setLeftButtonBackground(R.drawable.action_cancel);
            setRightButtonBackground(R.drawable.action_add);

            // Android refuses to draw a recycled bitmap, so a null or recycled one leaves the view
            // as it is.
            if( currentBitmap != null && !currentBitmap.isRecycled() ){
                cutImageView.setImageBitmap(currentBitmap);
            }
            rotateButton.setVisibility(View.VISIBLE);
            editPanel.setVisibility(View.GONE);
            keyHandled = true;
        }else{
            finish();
        }
        return keyHandled;
    }

    @Override
    public void showImageStyles(List styles) {
        // Stage 1 starts only once styles arrive, so a back press before then just closes the
        // screen.
        stage = 1;
        imageStyles = styles;
        imageStyleList = (HorizontalListView) findViewById(R.id.image_style_list);
        imageStyleAdapter = new ImageStyleAdapter(this, imageStyles);
        imageStyleList.setAdapter(imageStyleAdapter);
        imageStyleList.setOnItemClickListener(new MakeAdImageStyleItemClickListener(this));

        // An empty list leaves selectedImageStyle null and draws no frame box.
        if (imageStyles.size() > 0) {
            selectImageStyle((AdSourceImageStyleEntity) imageStyles.get(0));
        }
    }

    @Override
    public void showSloganStyles(List sloganList) {
        sloganStyles = sloganList;

        dragScaleView = (DragScaleView) findViewById(R.id.crop_edit_drawerview);
        // dragScaleView is first assigned here, so this call must come before selectSloganStyle
        // uses it.
        dragScaleView.setOnEditClickListener(new MakeAdTextEditClickListener(this));


        sloganStyleList = (HorizontalListView) findViewById(R.id.slogan_style_list);
        sloganStyleAdapter = new SloganStyleAdapter(this, sloganStyles);
        sloganStyleList.setAdapter(sloganStyleAdapter);
        sloganStyleList.setOnItemClickListener(new MakeAdSloganItemClickListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.crop_rotate_btn:
                // Each click turns the image by a further 90 degrees, so four clicks bring it back
                // to its start.
                // A picture that could not be decoded has no bitmap to turn.
                if (currentBitmap == null) {
                    break;
                }
                currentBitmap = ImageUtil.rotateBitmap(currentBitmap, 90);
                cutImageView.setImageBitmap(currentBitmap);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        presenter = new MakeAdPresenter(this);

        cutImageView = (CutImageView) findViewById(R.id.cut_image_view);

        rotateButton = (ImageView) findViewById(R.id.crop_rotate_btn);
        rotateButton.setOnClickListener(this);


        setTitle(R.string.title_extract_texts);
        setLeftButtonBackground(R.drawable.action_cancel);
        setLeftButtonListener(new MakeAdRefreshClickListener(this));
        setRightButtonBackground(R.drawable.action_add);
        setRightButtonListener(new MakeAdStepClickListener(this));

        localImageUri = getIntent().getParcelableExtra("image_local_uri");

        // cropPanel and editPanel are found only on this branch; without a URI the screen closes
        // before they are needed.
        if (localImageUri != null) {
            cropPanel = (LinearLayout) findViewById(R.id.crop_view_layout);
            editPanel = (LinearLayout) findViewById(R.id.edit_view_layout);
            // Cropping is driven from the size-change callback, so work that needs the view's
            // dimensions waits until it has them.
            cutImageView.setOnSizeChangedListenner(new MakeAdCropCallback(this));
        } else {
            presenter.showToast(AppUtils.getStringRes(R.string.error_cannot_crop_invalid_image));
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if( keyCode == KeyEvent.KEYCODE_BACK ){
            // A back press the stage logic did not handle goes to the default handling, which
            // closes the screen.
            return handleBackStage()? true:super.onKeyDown(keyCode, event);
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }
}
