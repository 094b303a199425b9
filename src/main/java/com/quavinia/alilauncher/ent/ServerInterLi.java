/*
 * Connects the launcher to the desktop configuration service through a bound service and a
 * broadcast receiver. Once the service is bound, its local interface is kept in a static field
 * shared with UpdateItemTask, and a refresh is requested. The service answers with broadcasts that
 * carry the whole tag list, menu or item changes, or settings. Menu and item broadcasts start
 * UpdateItemTask runs, which fetch data through the stored interface, write it to the item table
 * and then notify the static listener.
 */
package com.quavinia.alilauncher.ent;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.quavinia.alilauncher.storage.ItemDatabase;
import com.quavinia.alilauncher.storage.Logger;
import com.quavinia.alilauncher.storage.PrefsHelper;
import com.quavinia.launchercustom.api.DesktopConfigService;
import com.quavinia.launchercustom.api.IDesktopConfigService;

import java.util.ArrayList;

public class ServerInterLi implements ServiceConnection {

	/**
	 * Joins the launcher to the configuration service: its broadcasts reach the listener, and the
	 * service, bound with this package as the launcher code, is asked to refresh once bound.
	 */
	public ServerInterLi(Context context, ItemUpdateListener itemListener) {
		this.context = context;
		listener = itemListener;
		RequestReceiver receiver = new RequestReceiver();
		receiver.server = this;
		context.registerReceiver(receiver, new IntentFilter("com.quavinia.launchercustom.action"));
		Intent intent = new Intent(context, DesktopConfigService.class);
		intent.putExtra("launcher_code", context.getPackageName());
		context.bindService(intent, this, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// queryLocalInterface yields the implementation only when the service lives in this
		// process.
		api = (IDesktopConfigService) service
				.queryLocalInterface("com.quavinia.launchercustom.api.IDesktopConfigService");
		try {
			api.refresh2();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Clearing api makes getApi return null until the next connection; tasks that call through
		// it end up inside their own catch.
		api = null;
	}

	public static boolean enabled = false;

	public static IDesktopConfigService getApi() {
		return api;
	}

	Context context;
	/**
	 * Static, so UpdateItemTask reaches the same connection that any instance stored.
	 */
	static IDesktopConfigService api = null;
	/**
	 * The constructor registers this receiver and gives it a back reference in server; each
	 * broadcast is routed by its type extra.
	 */
	public static class RequestReceiver extends BroadcastReceiver {

		ServerInterLi server;

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.quavinia.launchercustom.action")) {
				String type = intent.getStringExtra("type");
				Logger.log("RequestReceiver.intent:" + intent.getExtras().toString(), "");
				ItemDatabase database = ItemDatabase.getInstance();
				// For type "all", the tag list goes to the listener, and the image domain is
				// stored both in ServerConfig and in preferences under img_domain.
				if (type.equals("all")) {
					Bundle bundleTagList = intent.getBundleExtra("taglist");
					ArrayList<String> taglist = bundleTagList.getStringArrayList("tags");
					Logger.log("tags:" + taglist.toString(), "");
					listener.onTagsReceived(taglist);

					ServerConfig.imageDomain = intent.getStringExtra("img_domain");
					PrefsHelper.setString(server.context, "img_domain", ServerConfig.imageDomain);
				} else if (type.equals("menu")) {
					String action = intent.getStringExtra("action");
					int screen = intent.getIntExtra("screen", 0);
					// "update" and "add" are handled the same way: every stored tag is refreshed
					// for the given screen, which defaults to 0 when absent.
					if (action.equals("update")) {
						server.loadScreen(screen, database);
					} else if (action.equals("add")) {
						server.loadScreen(screen, database);
					}

				} else if (type.equals("item")) {
					String action = intent.getStringExtra("action");
					String tag = intent.getStringExtra("tag");
					// "update" and "add" both refresh just the named tag, without a screen.
					if (action.equals("update")) {

						server.loadItem(tag, database);

					} else if (action.equals("add")) {

						server.loadItem(tag, database);
					}

				} else if (type.equals("setting")) {
					String isShade = intent.getStringExtra("is_shade");
					String isFly = intent.getStringExtra("is_fly");
					String imgUrl = intent.getStringExtra("img_url");
					// The three setting strings are stored as received, under the same keys, in
					// the diyo preferences file opened with MODE_MULTI_PROCESS.
					SharedPreferences prefs = context.getSharedPreferences("diyo", Context.MODE_MULTI_PROCESS);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("is_shade", isShade);
					editor.putString("is_fly", isFly);
					editor.putString("img_url", imgUrl);
					editor.apply();
					editor.commit();

				}
			}

		}

	}

	/**
	 * Static, so the listener from the most recent instance receives updates from every receiver
	 * and every task.
	 */
	static ItemUpdateListener listener;

	/**
	 * Starts one UpdateItemTask per row of the item table and passes the screen as a third
	 * parameter, so the task uses the screen-aware lookup. With 10 rows, 10 tasks run, and their
	 * database writes take turns on the database lock.
	 */
	public void loadScreen(int screen, ItemDatabase database) {
		Cursor cur = database.getReadableDatabase().rawQuery("select tag from item", null);
		while (cur.moveToNext()) {
			new UpdateItemTask(this).execute(cur.getString(0), database, screen);
		}
		cur.close();
	}

	/**
	 * Runs a single task without a screen, so the task calls getMap with the tag only.
	 */
	public void loadItem(String tag, ItemDatabase database) {

		new UpdateItemTask(this).execute(tag, database);
	}

}
