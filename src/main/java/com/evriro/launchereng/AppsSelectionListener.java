/*
 * Reacts to grid selection and stores the selected position. Unless a scroll is under way, it
 * slides the activity's cover image onto the selected view. It then enlarges that view and decides
 * whether the top image is shown. That decision reads shared AppsActivity state: the last key
 * code, keyHandled, and the visible item count written by AppsScrollListener.
 */
package com.evriro.launchereng;

import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class AppsSelectionListener implements OnItemSelectedListener {
	final AppsActivity activity;

	AppsSelectionListener(AppsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			final int position, long id) {
		activity.selectedPosition = position;
		// The cover is not moved while scrolling. A NullPointerException, such as from a null
		// selected view, is ignored so the rest of the selection still runs.
		if (!activity.scrolling) {
			try {
				activity.moveCoverTo(activity.coverImage.getX(), view.getX(),
						activity.coverImage.getY(), view.getY());
			} catch (NullPointerException e) {
			}
		}
		// Grows the view from 100% to 110% about its centre over 200 ms, and setFillAfter keeps it
		// enlarged after the animation ends.
		ScaleAnimation anim = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(200);
		anim.setFillAfter(true);
		try {
			view.startAnimation(anim);
		} catch (NullPointerException e) {
		}
		anim.setAnimationListener(new ScaleEndListener(this, view));
		// With every item on screen, selecting in the last row shows the top image. With 10 items
		// and 4 columns that is positions 6 to 9.
		if (activity.visibleItemCount == activity.appAdapter.getCount()) {
			if (position >= activity.appAdapter.getCount()
					- activity.gridView.getNumColumns()) {
				activity.topImage.setVisibility(View.VISIBLE);
			}
		}
		// Moving down into the last row of a scrolled grid shows the top image and sets
		// keyHandled. Moving up keeps the image only while keyHandled is set and the selection is
		// below the first row. Otherwise the image shows from the third row on when not every item
		// fits.
		if (activity.lastKeyCode == KeyEvent.KEYCODE_DPAD_DOWN
				&& position >= activity.appAdapter.getCount()
						- activity.gridView.getNumColumns()
				&& activity.gridView.getChildAt(0).getY() < 0f) {
			activity.topImage.setVisibility(View.VISIBLE);
			activity.keyHandled = true;
		} else if (activity.lastKeyCode == KeyEvent.KEYCODE_DPAD_UP) {
			if (activity.keyHandled
					&& position >= activity.gridView.getNumColumns()) {
				activity.topImage.setVisibility(View.VISIBLE);
			} else {
				activity.topImage.setVisibility(View.GONE);
			}
		} else if (activity.visibleItemCount < activity.appAdapter.getCount()
				&& position >= activity.gridView.getNumColumns() * 2) {
			activity.topImage.setVisibility(View.VISIBLE);
		} else {
			activity.topImage.setVisibility(View.GONE);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
