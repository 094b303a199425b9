/*
 * Stores the view in lastFocusedView on every focus change, gained or lost. When a view gains
 * focus and hintPanel exists, its down navigation points at hintPanel, and for cityText so does
 * its right navigation.
 */
package com.evriro.launchereng;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {
	final OldmanActivity activity;
	
	FocusChangeListener(final OldmanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		activity.lastFocusedView = view;
		if (hasFocus && activity.hintPanel != null) {
			view.setNextFocusDownId(activity.hintPanel.getId());
			if (view.equals(activity.cityText)) {
				view.setNextFocusRightId(activity.hintPanel.getId());
			}
		}
	}
}
