/*
 * Base class of the header and footer that PullToRefreshBase shows: a FrameLayout holding one
 * centred ImageView whose drawable the subclass supplies. The public final methods only forward to
 * the abstract hooks. PullToRefreshBase calls them in order: pull on every move, pullToRefresh and
 * releaseToRefresh as the threshold is crossed, refreshing on a release past it and reset when the
 * refresh ends.
 */
package com.quaroria.dsp.android.view.exview.pulltorefresh.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quaroria.dsp.android.view.exview.pulltorefresh.PullToRefreshBase.Mode;
import com.quaroria.dsp.android.view.exview.pulltorefresh.PullToRefreshBase.Orientation;

/**
 * Header or footer of a PullToRefreshBase: a centred indicator image that subclasses animate
 * through the hooks. PullToRefreshBase drives it through the public methods.
 */
public abstract class LoadingLayout extends FrameLayout {

    /**
     * A linear interpolator shared in this package for subclass animations.
     */
    static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

    protected final ImageView imageView;

    public LoadingLayout(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs) {
        super(context);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // getDefaultDrawableResId and onDrawableSet run from this constructor, before a subclass's
        // field initialisers, so they must not depend on subclass fields.
        Drawable drawable = context.getResources().getDrawable(getDefaultDrawableResId());
        imageView.setImageDrawable(drawable);
        onDrawableSet(drawable);
    }

    /**
     * scale is the pulled distance over this layout's height.
     */
    public final void pull(float scale) {
        onPull(scale);
    }

    public final void pullToRefresh() {
        pullToRefreshImpl();
    }

    public final void releaseToRefresh() {
        onReleaseToRefresh();
    }

    public final void refreshing() {
        refreshingImpl();
    }

    public final void reset() {
        resetImpl();
    }

    protected abstract void onPull(float scaleOfLayout);

    protected abstract void refreshingImpl();

    protected abstract void onReleaseToRefresh();

    protected abstract void pullToRefreshImpl();

    protected abstract void resetImpl();

    protected abstract int getDefaultDrawableResId();

    protected abstract void onDrawableSet(Drawable drawable);
}
