/*
 * Fetches the configuration document over HTTP on a background thread, loads its screens into the
 * application's DesktopModel, stores three display settings in the launcher's preferences and
 * broadcasts the tag list and image domain so the launchers redraw. download also serves
 * DownAppTask for copying any URL into a stream. Every failure on the way, network, parse or a
 * missing key, is logged and ends that refresh.
 */
package com.quavinia.launchercustom;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.evriro.launchereng.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Loads the desktop configuration from the operator's configuration server, whose address is the
 * "server_url" setting, and tells the launchers.
 */
public class RequestData implements Runnable {

	/**
	 * The download runs on a thread of its own.
	 */
	public void refresh() {
		new Thread(this).start();
	}

	@Override
	public void run() {
		LauncherCustom app = LauncherCustom.getAppContext();
		// The preferences file depends on LauncherCustom.launcherCode, so that code has to be set
		// before refresh runs.
		SharedPreferences prefs = app.getSharedPreferences(LauncherCustom.getSharedPreferencesKey(),
				Context.MODE_PRIVATE);
		try {
			ByteArrayOutputStream document = new ByteArrayOutputStream();
			// A stored "server_url" wins; without one the address comes from the string resource.
			download(prefs.getString("server_url", app.getString(R.string.config_server_url)), document);
			// The whole document is buffered and decoded as UTF-8 before parsing, so a partial
			// download fails to parse instead of loading partly.
			JSONObject config = new JSONObject(document.toString("UTF-8"));
			Bundle taglist = new Bundle();
			// The model is replaced before the settings are read, so a document without "settings"
			// still changes the model but sends no broadcast.
			taglist.putStringArrayList("tags", app.mModel.load(config.getJSONArray("screens")));
			JSONObject settings = config.getJSONObject("settings");
			// commit writes at once; it runs on this background thread, so the wait does not block
			// the screen.
			prefs.edit().putString("is_shade", settings.getString("is_shade"))
					.putString("is_fly", settings.getString("is_fly"))
					.putString("img_url", settings.getString("img_url")).commit();

			// Receivers get type "all", the tag list in a Bundle under "taglist", and the
			// document's image domain.
			Intent intent = new Intent("com.quavinia.launchercustom.action");
			intent.putExtra("type", "all");
			intent.putExtra("taglist", taglist);
			intent.putExtra("img_domain", config.getString("img_domain"));
			app.sendBroadcast(intent);
		} catch (Exception e) {
			Log.e("RequestData", "configuration not loaded: " + e);
		}
	}

	/**
	 * Copies the response in 8 KB chunks until read returns -1; only the input is closed here, the
	 * caller owns and closes out.
	 */
	static void download(String address, OutputStream out) throws IOException {
		InputStream in = new URL(address).openStream();
		try {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
	}
}
