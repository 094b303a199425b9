package com.quavinia.alilauncher.ent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.quavinia.alilauncher.storage.ItemDatabase;
import com.quavinia.alilauncher.storage.Logger;
import com.quavinia.alilauncher.storage.PrefsHelper;
import com.quavinia.launchercustom.api.IDesktopConfigService;

import java.util.ArrayList;

public class ServerInterLi {

	public static boolean enabled = false;

	public static IDesktopConfigService getApi() {
		return api;
	}

	Context context;
	static IDesktopConfigService api = null;
	public static class RequestReceiver extends BroadcastReceiver {

		ServerInterLi server;

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.quavinia.launchercustom.action")) {
				String type = intent.getStringExtra("type");
				Logger.log("RequestReceiver.intent:" + intent.getExtras().toString(), "");
				ItemDatabase mDatabase = ItemDatabase.getInstance();
				if (type.equals("all")) {
					Bundle bundleTagList = intent.getBundleExtra("taglist");
					@SuppressWarnings("unchecked")
					ArrayList<String> taglist = (ArrayList<String>) bundleTagList.getStringArrayList("tags");
					Logger.log("tags:" + taglist.toString(), "");
					listener.onTagsReceived(taglist);

					ServerConfig.imageDomain = intent.getStringExtra("img_domain");
					PrefsHelper.setString(server.context, "installed", "img_domain");
				} else if (type.equals("menu")) {
					String action = intent.getStringExtra("action");
					int screen = intent.getIntExtra("screen", 0);
					if (action.equals("update")) {
						server.loadScreen(screen, mDatabase);
					} else if (action.equals("add")) {
						server.loadScreen(screen, mDatabase);
					}

				} else if (type.equals("item")) {
					String action = intent.getStringExtra("action");
					String tag = intent.getStringExtra("tag");
					if (action.equals("update")) {

						server.loadItem(tag, mDatabase);

					} else if (action.equals("add")) {

						server.loadItem(tag, mDatabase);
					}

				} else if (type.equals("setting")) {
					String isShade = intent.getStringExtra("is_shade");
					String isFly = intent.getStringExtra("is_fly");
					String imgUrl = intent.getStringExtra("img_url");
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

	static ItemUpdateListener listener;

	public void loadScreen(int screen, ItemDatabase mDatabase) {

	}

	public void loadItem(String tag, ItemDatabase mDatabase) {

		new UpdateItemTask(this).execute(tag, mDatabase);
	}

}
