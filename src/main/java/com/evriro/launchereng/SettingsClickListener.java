/*
 * On click, opens the TV settings main screen when that package is installed, and otherwise the
 * standard settings app's main activity, both through the activity's launchActivity helper.
 */
package com.evriro.launchereng;

import android.view.View;

import com.quavinia.alilauncher.storage.PackageChecker;

class SettingsClickListener implements View.OnClickListener {
	
	final OldmanActivity activity;
	
	SettingsClickListener(final OldmanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (PackageChecker.isPackageInstalled(activity,
				"com.android.tv.settings")) {
			activity.launchActivity("com.android.tv.settings",
					"com.android.tv.settings.MainSettings");
		} else {
			activity.launchActivity("com.android.settings",
					"com.android.settings.Settings");
		}
	}
}
