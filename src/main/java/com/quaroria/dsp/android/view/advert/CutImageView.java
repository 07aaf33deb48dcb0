/*
 * Stacks a TouchImageView under a CutImageWindowView, both filling the frame, so the crop-window
 * overlay is drawn over the image. setFrameBox hands the same style entity and size to both
 * children, getCutBitmap delegates to the image view, and size changes are forwarded to an
 * optional AdImageLayoutCallback. The context must be an Activity, because initViews casts it.
 */
package com.quaroria.dsp.android.view.advert;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.quaroria.dsp.android.entity.AdSourceImageStyleEntity;

public class CutImageView extends FrameLayout {

    private Activity activity;

    private TouchImageView imageView;
    private CutImageWindowView windowView;
    private AdImageLayoutCallback sizeListener;

    public CutImageView(Context context) {
        super(context);
        initViews(context);
    }

    public CutImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CutImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        activity = (Activity) context;
        // Passes zero grid counts, which the window view turns into 3 by 3.
        windowView = new CutImageWindowView(activity, 0, 0);
        windowView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView = new TouchImageView(activity);
        imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Order of addition sets drawing order, so the window view, added last, draws on top.
        this.addView(imageView);
        this.addView(windowView);
    }

    public Bitmap getCutBitmap() {
        return imageView.getCutBitmap();
    }

    public CutImageWindowView getCutImageWindowView() {
        return windowView;
    }

    public TouchImageView getTouchImageView() {
        return imageView;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The listener is optional, and size changes that happen before it is set are not
        // reported.
        if (sizeListener != null) {
            sizeListener.onSizeChanged(w, h, oldw, oldh);
        }
    }
    
    public void setFrameBox(AdSourceImageStyleEntity entity, int width, int height) {
        // Both children get the same entity and size, so they work from identical style and
        // dimensions.
        windowView.setmEntity(entity, width, height);
        imageView.setmEntity(entity, width, height);
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setOnSizeChangedListenner(AdImageLayoutCallback imageSizeChangeListener) {
        this.sizeListener = imageSizeChangeListener;
    }

}
