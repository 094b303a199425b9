/*
 * Asks the activity manager to end the background processes of every package that
 * ProcessUtils.listProcesses returns, one call per listed process, so it ends exactly what the
 * clean screen shows.
 */
package com.evriro.launchereng;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The cleaning itself: ends the background processes of the apps that the screen lists.
 */
class AppInitializer {

	static void init(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (AppItem item : ProcessUtils.listProcesses(context)) {
			am.killBackgroundProcesses(item.getPackageName());
		}
	}
}
