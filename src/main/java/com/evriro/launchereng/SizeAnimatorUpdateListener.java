/*
 * Sets coverView's layout width and height on each frame by linear interpolation between fixed
 * start and end sizes; for example, 100 to 300 at fraction 0.25 gives 150.
 */
package com.evriro.launchereng;

import android.animation.ValueAnimator;

class SizeAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	
	final OldmanActivity activity;
	final int startWidth, endWidth, startHeight, endHeight;
	
	SizeAnimatorUpdateListener(final OldmanActivity activity, final int startWidth, final int endWidth,
			final int startHeight, final int endHeight) {
		this.activity = activity;
		this.startWidth = startWidth;
		this.endWidth = endWidth;
		this.startHeight = startHeight;
		this.endHeight = endHeight;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		activity.coverView.getLayoutParams().width = (int) (startWidth + (endWidth - startWidth)
				* animator.getAnimatedFraction());
		activity.coverView.getLayoutParams().height = (int) (startHeight + (endHeight - startHeight)
				* animator.getAnimatedFraction());
		// Layout is requested only when a dimension changes over the animation; with equal start
		// and end sizes the params are rewritten but no relayout is triggered.
		if (startWidth != endWidth || startHeight != endHeight) {
			activity.coverView.requestLayout();
		}
	}
}
