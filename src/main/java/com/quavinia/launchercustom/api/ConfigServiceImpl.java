/*
 * Serves the remote configuration calls by reading the layout model held on the application object
 * and by opening the app behind a desktop item. Every method fetches the LauncherCustom
 * application through getAppContext and delegates to its mModel, except getSettings, which reads
 * SharedPreferences. Both launchItem overloads read an item's stored intent, package and launch
 * way, then either send a broadcast, start an activity with a fallback to the package's launcher
 * entry, or, when the package is not installed, start DesktopConfigService with command 101 or 102
 * so it can show the download dialog.
 */
package com.quavinia.launchercustom.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.quavinia.launchercustom.LauncherCustom;
import com.quavinia.launchercustom.RequestData;
import com.quavinia.launchercustom.util.ApkUtils;

import java.util.HashMap;
import java.util.Map;

public class ConfigServiceImpl extends DesktopConfigStub {


	/**
	 * 获取指定屏幕的指定位置
	 * 
	 * @param screen
	 * @param tag
	 * @return
	 */
	@Override
	public Map<String, String> getMap(int screen, String tag) {
		LauncherCustom applicationContext = LauncherCustom.getAppContext();
		return applicationContext.mModel.getMap(screen, tag);
	}
	@Override
	public void refresh2(){
	    // Starts a RequestData refresh and then sets the static LauncherCustom.needRefresh flag,
	    // which is application-wide state shared with other code.
	    RequestData requestData=new RequestData();
		requestData.refresh();
		LauncherCustom.needRefresh=true;
	}

	/**
	 * 点击图标时，启动相关程序，使用外部传入意图或内部意图
	 * 
	 * @param screen
	 * @param tag
	 * @param intent
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void launchItem(int screen, String tag, Intent intent) {
		LauncherCustom applicationContext = LauncherCustom.getAppContext();
		// The returned item supplies the "intent", "pkg" and "way" keys read below.
		Map<String, String> item = applicationContext.mModel.getIntent(screen, tag);// 获取内部意图和本程序启动方式
		// A caller-supplied intent takes precedence; only a null one falls back to the stored
		// intent string parsed by ApkUtils.getIntent.
		if (intent == null)
			intent = ApkUtils.getIntent(item.get("intent"));// 不做处理，用内部意图
		String pkgString = item.get("pkg");// 获取包名
		// The install check picks the branch: installed packages are opened here, others are
		// handed to the service for download.
		if (ApkUtils.checkInstall(applicationContext, pkgString)) {// 是否需要下载程序
			String way = item.get("way");// 获取启动方式
			// "2" selects a broadcast; any other value, for example "1", starts an activity.
			if (way.equals("2")) {// 意图广播启动
				try {
					applicationContext.sendBroadcast(intent);
				} catch (Exception e) {
					Log.e("LauncherCustom", e.toString());
					Toast.makeText(applicationContext, "应用未找到！", 1500).show();// 应用没安装
				}
			} else {// 直接启动程序
				// When the item's intent cannot be started, the package's own launch intent from
				// PackageManager is tried; if none exists, startActivity fails inside the try and
				// the toast is shown.
				if (!ApkUtils.startActivitySafely(intent)) {
					PackageManager pm = applicationContext.getPackageManager();
					try {
						intent = pm.getLaunchIntentForPackage(pkgString);
						LauncherCustom.getAppContext().startActivity(intent);
					} catch (Exception ex) {
						Log.e("LauncherCustom", ex.toString());
						Toast.makeText(applicationContext, "应用未找到！", 1500).show();// 应用没安装
					}
				}

			}
		} else {// 需要下载安装
			// Command 101 tells DesktopConfigService.onStartCommand to look the item up by screen
			// and tag and show the download dialog.
			intent = new Intent(applicationContext, DesktopConfigService.class);
			intent.putExtra("start_command", 101);
			intent.putExtra("screen", screen);
			intent.putExtra("tag", tag);
			applicationContext.startService(intent);

		}

	}

	/**
	 * 获取指定屏幕的标题
	 * 
	 * @param screen
	 * @return
	 */
	@Override
	public String getTitle(int screen) {
		LauncherCustom applicationContext = LauncherCustom.getAppContext();
		return applicationContext.mModel.getTitle(screen);
	}

	@Override
	public Map<String, String> getSettings(){
		// Same preference file that DesktopConfigService.onBind writes launcher_code into.
		String key = LauncherCustom.getSharedPreferencesKey();
		SharedPreferences sp = LauncherCustom.getAppContext().getSharedPreferences(key,
				Context.MODE_PRIVATE);
		Map<String,String> map=new HashMap<>();
		// Missing entries default to "0" for both flags and "" for img_url, so the returned map
		// always holds these three keys.
		map.put("is_shade",sp.getString("is_shade", "0"));
		map.put("is_fly",sp.getString("is_fly", "0"));
		map.put("img_url",sp.getString("img_url", ""));
		return map;
	}

	/**
	 * 根据特定tag获取指定值
	 * @param tag
	 * @return
	 */
	@Override
	public Map<String,String> getMap(String tag) {
		LauncherCustom applicationContext = LauncherCustom.getAppContext();
		return applicationContext.mModel.getMap(tag);
	}

	/**
	 * 点击图标时，启动相关程序，使用外部传入意图或内部意图
	 * @param tag
	 * @param intent
     */
	@SuppressWarnings("deprecation")
	@Override
	public void launchItem(String tag, Intent intent) {
		LauncherCustom applicationContext = LauncherCustom.getAppContext();
		// Same flow as the screen-based overload, but the item is found by tag alone.
		Map<String, String> item = applicationContext.mModel.getIntent(tag);// 获取内部意图和本程序启动方式
		if (intent == null)
			intent = ApkUtils.getIntent(item.get("intent"));// 不做处理，用内部意图
		String pkgString = item.get("pkg");// 获取包名
		if (ApkUtils.checkInstall(applicationContext, pkgString)) {// 是否需要下载程序
			String way = item.get("way");// 获取启动方式
			if (way.equals("2")) {// 意图广播启动
				try {
					applicationContext.sendBroadcast(intent);
				} catch (Exception e) {
					Log.e("LauncherCustom", e.toString());
					Toast.makeText(applicationContext, "应用未找到！", 1500).show();// 应用没安装
				}
			} else {// 直接启动程序
				if (!ApkUtils.startActivitySafely(intent)) {
					PackageManager pm = applicationContext.getPackageManager();
					try {
						intent = pm.getLaunchIntentForPackage(pkgString);
						LauncherCustom.getAppContext().startActivity(intent);
					} catch (Exception ex) {
						Log.e("LauncherCustom", ex.toString());
						Toast.makeText(applicationContext, "应用未找到！", 1500).show();// 应用没安装
					}

				}

			}
		} else {// 需要下载安装
			intent = new Intent(applicationContext, DesktopConfigService.class);
			// Command 102 makes the service look the item up by tag only, so no screen extra is
			// sent.
			intent.putExtra("start_command", 102);
			intent.putExtra("tag", tag);
			applicationContext.startService(intent);

		}
	}

}
