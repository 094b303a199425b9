/*
 * A frame layout whose AppsFocusListener can grow a child to 110% around its centre and shrink it
 * back again. Only the two-argument constructor installs that listener, so a layout inflated from
 * XML gets it and one built in code with the other constructors does not.
 */
package com.quavinia.alilauncher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.quavinia.alilauncher.storage.Logger;

public class AppsFrameLayout extends FrameLayout {
	
	public AppsFrameLayout(Context context) {
		super(context);
	}

	public AppsFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnFocusChangeListener(focusListener);
	}

	/**
	 * Field initializers run before the constructor body, so focusListener is already set when the
	 * two-argument constructor registers it.
	 */
	View.OnFocusChangeListener focusListener = new AppsFocusListener(this);
	
	public AppsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void zoomIn(View iv) {

		iv.bringToFront();
		// Scales from 1 to 1.1 about the view's centre over 250 ms, and fillAfter keeps the view
		// enlarged afterwards. bringToFront runs first so the enlarged view draws over its
		// neighbours.
		ScaleAnimation sa = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		sa.setFillAfter(true);
		sa.setInterpolator(new AccelerateInterpolator());
		sa.setDuration(250);
		iv.startAnimation(sa);
		
		Logger.log("MyFragment.getFocus.v=%s", iv.toString());
	}

	public void zoomOut(View iv) {
		
		// Animates from the view's scale properties back to 1 over 500 ms; the listener is given
		// this layout and the view.
		ScaleAnimation sa = new ScaleAnimation(iv.getScaleX(), 1f, iv.getScaleY(), 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

		sa.setFillAfter(true);
		sa.setInterpolator(new AccelerateInterpolator());
		sa.setDuration(500);
		sa.setAnimationListener(new AnimationInvalidateListener(this, iv));
		iv.startAnimation(sa);
	}


}
