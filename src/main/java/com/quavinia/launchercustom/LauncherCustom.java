/*
 * The application object, stored in a static when it is created so code without a Context reaches
 * it through getAppContext. It owns the one DesktopModel that RequestData fills, and launcherCode
 * picks the preferences file whose name getSharedPreferencesKey builds.
 */
package com.quavinia.launchercustom;

import android.app.Application;

/**
 * The application. It holds the desktop configuration that the configuration service serves.
 */
public class LauncherCustom extends Application {

	private static LauncherCustom instance;

	/**
	 * Set once the service has asked the server for the configuration again.
	 */
	public static boolean needRefresh = false;

	/**
	 * The code of the launcher that bound the service last.
	 */
	public static String launcherCode;

	public DesktopModel mModel = new DesktopModel();

	@Override
	public void onCreate() {
		super.onCreate();
		// Until onCreate has run, getAppContext returns null.
		instance = this;
	}

	public static LauncherCustom getAppContext() {
		return instance;
	}

	/**
	 * The preferences of the bound launcher: its code, the server's address and its settings.
	 */
	public static String getSharedPreferencesKey() {
		// A code "abc" gives "launcher_custom_abc"; with launcherCode still unset the name ends in
		// "null".
		return "launcher_custom_" + launcherCode;
	}
}
