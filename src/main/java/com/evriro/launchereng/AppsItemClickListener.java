/*
 * Starts the app behind a tapped grid item. The position indexes the activity's resolveInfos list,
 * and the package manager turns the package name stored there into a launch intent.
 */
package com.evriro.launchereng;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class AppsItemClickListener implements OnItemClickListener {
	final AppsActivity activity;

	AppsItemClickListener(AppsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ResolveInfo ri = activity.resolveInfos.get(position);
		Intent intent;
		// Any exception from building or starting the intent is printed and dropped, so a failed
		// launch leaves the grid as it was.
		try {
			intent = activity.packageManager.getLaunchIntentForPackage(ri.activityInfo.packageName);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
