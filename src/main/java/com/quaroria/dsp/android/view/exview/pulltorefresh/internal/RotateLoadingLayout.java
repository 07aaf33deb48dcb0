/*
 * Turns the loading image in step with the pull distance while the user drags, spins it
 * continuously while refreshing, and puts it back upright on reset. The image view is switched to
 * matrix scaling so onPull can rotate it through rotateMatrix about the pivot that onDrawableSet
 * computes from the drawable's intrinsic size. Until a drawable has been set, the pivot stays at
 * 0,0. The release and pull state hooks are empty, so only pulling, refreshing and reset change
 * the image.
 */
package com.quaroria.dsp.android.view.exview.pulltorefresh.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.quaroria.dsp.android.R;
import com.quaroria.dsp.android.view.exview.pulltorefresh.PullToRefreshBase.Mode;
import com.quaroria.dsp.android.view.exview.pulltorefresh.PullToRefreshBase.Orientation;

public class RotateLoadingLayout extends LoadingLayout {

	static final int ROTATION_ANIMATION_DURATION = 1200;

	private final Animation rotateAnimation;
	private final Matrix rotateMatrix;

	private float pivotX, pivotY;

	private final boolean useQuarterTurn;

	public RotateLoadingLayout(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);

		useQuarterTurn = attrs.getBoolean(R.styleable.PullToRefresh_ptrAdvancedRotationAnimation, true);

		imageView.setScaleType(ImageView.ScaleType.MATRIX);

		rotateMatrix = new Matrix();
		imageView.setImageMatrix(rotateMatrix);

		// Each 1200 ms cycle turns the view two full turns about its own centre and restarts
		// forever, until resetImpl clears it.
		rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		rotateAnimation.setDuration(ROTATION_ANIMATION_DURATION);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
	}

	@Override
	protected void onPull(float scaleOfLayout) {
		float angle;
		if (useQuarterTurn) {
			// Quarter-turn mode is unclamped, so a scale of 0.5 gives 45 degrees and a scale above
			// 1 keeps turning.
			angle = scaleOfLayout * 90f;
		} else {
			// The image holds still for the first half of the pull, then turns up to half a turn:
			// 0.4 gives 144 - 180 = -36, clamped to 0; 0.75 gives 90; 1.5 gives 360, clamped to
			// 180.
			angle = Math.max(0f, Math.min(180f, scaleOfLayout * 360f - 180f));
		}
		rotateMatrix.setRotate(angle, pivotX, pivotY);
		imageView.setImageMatrix(rotateMatrix);
	}

	@Override
	protected void refreshingImpl() {
		imageView.startAnimation(rotateAnimation);
	}

	@Override
	protected void onReleaseToRefresh() {
	}

	@Override
	protected void pullToRefreshImpl() {
	}

	@Override
	protected void resetImpl() {
		imageView.clearAnimation();
		resetImageRotation();
	}

	private void resetImageRotation() {
		// The final matrix is still null only if this runs before the constructor body has
		// assigned it.
		if (null != rotateMatrix) {
			rotateMatrix.reset();
			imageView.setImageMatrix(rotateMatrix);
		}
	}
	
	@Override
	public void onDrawableSet(Drawable drawable) {
		if (drawable != null) {
			// The pivot is in drawable pixels because the image matrix acts on the drawable, so an
			// intrinsic width of 49 gives 24.5, rounded to 25. A null drawable keeps the previous
			// pivot.
			pivotX = Math.round(drawable.getIntrinsicWidth() / 2f);
			pivotY = Math.round(drawable.getIntrinsicHeight() / 2f);
		}
	}

	@Override
	protected int getDefaultDrawableResId() {
		return R.drawable.default_ptr_rotate;
	}
}
