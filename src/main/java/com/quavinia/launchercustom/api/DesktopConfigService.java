/*
 * Android service that hands the ConfigServiceImpl binder to bound clients and, when started,
 * shows a download dialog for a desktop item. onCreate builds the binder before any bind; onBind
 * requires a launcher_code extra, stores it, and returns the binder. onStartCommand handles
 * commands 101 and 102 sent by ConfigServiceImpl.launchItem.
 */
package com.quavinia.launchercustom.api;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.quavinia.launchercustom.DownAppTask;
import com.quavinia.launchercustom.LauncherCustom;

import java.util.Map;

/**
 * 类：可视化配置显示服务
 * 作用：用于在启动过程或其他程序中要求启动可视化配置下载框时启动
 * 
 */
public class DesktopConfigService extends Service {
	/**
	 * One instance per service, shared by every bound client.
	 */
	ConfigServiceImpl binder;

	@Override
	public IBinder onBind(Intent intent) {
		String launcherCode = intent.getStringExtra("launcher_code");
		// Without launcher_code the client receives no binder.
		if (launcherCode == null) {
			Log.e("DesktopConfigService", "LAUNCHER_CODE cannot be found!");
			return null;
		} else {
			// Kept both in the static field and in preferences; commit writes synchronously, so
			// the value is saved before the binder is returned.
			LauncherCustom.launcherCode = launcherCode;
			String preferenceKey = LauncherCustom.getSharedPreferencesKey();
			SharedPreferences.Editor editor = getSharedPreferences(preferenceKey, MODE_PRIVATE).edit();
			editor.putString("launcher_code",launcherCode);
			editor.commit();


		}

		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			// A missing command defaults to 0 and matches no case; any exception is only printed.
			int command = intent.getIntExtra("start_command", 0);
			switch (command) {
			case 101: {
				// Screen defaults to 1 when the extra is absent.
				int screen = intent.getIntExtra("screen", 1);
				String tag = intent.getStringExtra("tag");

				LauncherCustom app = LauncherCustom.getAppContext();

				Map<String, String> map = app.mModel.getMap(screen, tag);
				new DownAppTask(this).showDialog(map);
				break;
			}
			case 102: {
				String tag = intent.getStringExtra("tag");

				LauncherCustom app = LauncherCustom.getAppContext();

				Map<String, String> map = app.mModel.getMap(tag);
				new DownAppTask(this).showDialog(map);
				break;
			}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// START_STICKY asks the system to recreate the service after it is killed; a restart with
		// a null intent ends in the catch above.
		return START_STICKY;
	}

	@Override
	public void onCreate() {
		// Created here so onBind always has a binder to return.
		binder = new ConfigServiceImpl();
		super.onCreate();
	}

}
