/*
 * Helpers that launcher items use to parse their intent text, to check that a package is installed
 * and to start an activity from the application context. Each catches every exception and reports
 * failure through its return value instead of throwing.
 */
package com.quavinia.launchercustom.util;

import android.content.Context;
import android.content.Intent;

import com.quavinia.launchercustom.LauncherCustom;

public class ApkUtils {

	/**
	 * An item's intent, written as an intent URI; null when it has none or it does not parse.
	 */
	public static Intent getIntent(String uri) {
		try {
			// Text that is not a valid intent URI ends in the catch and gives null.
			return Intent.parseUri(uri, 0);
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean checkInstall(Context context, String packageName) {
		try {
			// getPackageInfo throws for a package that is not installed, and that exception is
			// what makes the result false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Starts the activity in a task of its own; false when it cannot be started.
	 */
	public static boolean startActivitySafely(Intent intent) {
		try {
			// The application context has no task, so NEW_TASK is required; the flag is added to
			// the caller's own intent object.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			LauncherCustom.getAppContext().startActivity(intent);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
