/*
 * On each animation frame, moves the activity's coverView a fraction of the way from its current
 * laid-out size to the target size, then requests layout.
 */
package com.evriro.launchereng;

import android.animation.ValueAnimator;

class ResizeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	
	final OldmanActivity activity;
	final int targetWidth, targetHeight;
	
	ResizeUpdateListener(final OldmanActivity activity, final int targetWidth, final int targetHeight) {
		this.activity = activity;
		this.targetWidth = targetWidth;
		this.targetHeight = targetHeight;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The start point is the current width rather than a fixed one, so steps compound. At
		// fraction 0.5, a width of 100 heading to 200 becomes 150, and a later frame starts from
		// whatever width layout produced.
		activity.coverView.getLayoutParams().width = (int) (activity.coverView.getWidth() + (targetWidth - activity.coverView
				.getWidth()) * animation.getAnimatedFraction());
		activity.coverView.getLayoutParams().height = (int) (activity.coverView.getHeight() + (targetHeight - activity.coverView
				.getHeight()) * animation.getAnimatedFraction());
		activity.coverView.requestLayout();
	}
}
