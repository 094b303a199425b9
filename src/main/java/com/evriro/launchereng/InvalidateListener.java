/*
 * Animation listener that, when an animation ends, asks its view to redraw through postInvalidate,
 * which may be called from any thread; start and repeat events do nothing.
 */
package com.evriro.launchereng;

import android.view.View;
import android.view.animation.Animation;

class InvalidateListener implements Animation.AnimationListener {
	
	final AppsActivity activity;
	final View view;
	
	InvalidateListener(AppsActivity appsActivity,final View view) {
		this.activity = appsActivity;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.postInvalidate();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
