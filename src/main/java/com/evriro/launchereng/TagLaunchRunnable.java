/*
 * Rebinds the workspace tile whose view tag equals tag with a fresh AppTile in state 7. Numeric
 * tags below 200 are AppView tiles bound with appClickListener, and 200 and above are
 * LittleAppView tiles bound with littleAppClickListener.
 */
package com.evriro.launchereng;

import com.quavinia.alilauncher.view.AppTile;
import com.quavinia.alilauncher.view.AppView;
import com.quavinia.alilauncher.view.LittleAppView;

class TagLaunchRunnable implements Runnable {
	
	final OldmanActivity activity;
	final String tag;
	
	TagLaunchRunnable(final OldmanActivity activity, final String tag) {
		this.activity = activity;
		this.tag = tag;
	}
	
	@Override
	public void run() {
		// The tag must parse as a decimal integer, and a view with that tag must exist in the
		// workspace, or this throws.
		if (Integer.parseInt(tag) < 200) {
			AppView appView = (AppView) activity.workspace.findViewWithTag(tag);
			AppTile tile = new AppTile(tag, activity);
			tile.state = 7;
			appView.bind(activity, tile, activity.appClickListener);
		} else {
			LittleAppView littleAppView = (LittleAppView) activity.workspace
					.findViewWithTag(tag);
			AppTile tile = new AppTile(tag, activity);
			tile.state = 7;
			littleAppView.bind(activity, tile,
					activity.littleAppClickListener, littleAppView);
		}
	}
}
