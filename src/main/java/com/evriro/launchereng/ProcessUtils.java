/*
 * Builds the list of running app processes that the clean screen shows and AppInitializer ends,
 * and loads an app's icon by package name. listProcesses treats each process name as a package
 * name, so only processes named exactly after an installed package make it into the list.
 */
package com.evriro.launchereng;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * The running app processes that the memory-clean screen shows and ends.
 */
class ProcessUtils {

	/**
	 * One item per running process of an installed app other than this one: its label as title,
	 * its package as package name and icon path, and its memory in KB as count.
	 */
	static List<AppItem> listProcesses(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		PackageManager pm = context.getPackageManager();
		List<AppItem> items = new ArrayList<AppItem>();
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// getRunningAppProcesses can return null, and then the list comes back empty, so the
		// caller ends nothing.
		if (processes == null)
			return items;
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			String packageName = process.processName;
			// This app's own process is skipped, so the clean never lists or ends the launcher
			// running it.
			if (context.getPackageName().equals(packageName))
				continue;
			AppItem item = new AppItem();
			try {
				item.setTitle(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString());
			} catch (PackageManager.NameNotFoundException e) {
				// A process name that is no installed package, such as a named sub-process
				// "pkg:remote", has no label and is left out rather than listed untitled.
				continue;
			}
			item.setPackageName(packageName);
			item.setIconPath(packageName);
			// getProcessMemoryInfo returns one entry per pid in the array it is given, so [0]
			// belongs to this process; its total PSS is in kilobytes.
			item.setCount(am.getProcessMemoryInfo(new int[] { process.pid })[0].getTotalPss());
			items.add(item);
		}
		return items;
	}

	/**
	 * Returns null instead of throwing when the package is not installed, so callers must check
	 * the result before drawing it.
	 */
	static Drawable loadIconDrawable(PackageManager pm, String packageName) {
		try {
			return pm.getApplicationIcon(packageName);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
