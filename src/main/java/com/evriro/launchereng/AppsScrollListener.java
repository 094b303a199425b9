/*
 * Copies the grid's scroll position and visible item count onto the shared AppsActivity. While
 * items remain below the screen it turns the activity's smooth-scroll flag on. When a down key
 * reaches the end of a grid that has scrolled, it shows the top image.
 */
package com.evriro.launchereng;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class AppsScrollListener implements OnScrollListener {
	final AppsActivity activity;

	AppsScrollListener(AppsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		activity.firstVisiblePosition = firstVisibleItem;
		// AppsSelectionListener compares the visible item count with the adapter count to tell
		// whether every item is on screen.
		activity.visibleItemCount = visibleItemCount;
		// Checks whether the items from the first visible one to the end fit on screen. With 20
		// items, first visible 8 and 12 visible, 12 < 12 fails, so smooth scrolling is turned off.
		if (visibleItemCount < totalItemCount - firstVisibleItem) {
			activity.smoothScrollEnabled = true;
		} else {
			activity.smoothScrollEnabled = false;
			// A first child above y 0 shows that the grid has scrolled past its top row.
			if (activity.lastKeyCode == KeyEvent.KEYCODE_DPAD_DOWN
					&& activity.gridView.getChildAt(0).getY() < 0f) {
				activity.topImage.setVisibility(View.VISIBLE);
			}
		}
	}

}
