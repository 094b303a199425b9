/*
 * Models one launcher tile identified by a string key. The constructor loads the stored item,
 * fills a missing package name from preferences and normalizes its type. Views then call
 * bindLabel, bindIcon and bindItemIcon to fill the title, background and icon, and launchApp
 * starts what the tile points to. The item's type code picks each branch: 0 launches by package, 2
 * starts an explicit activity, 3 goes through the remote service, and 4 shows an "add"
 * placeholder.
 */
package com.quavinia.alilauncher.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.evriro.launchereng.OldmanActivity;
import com.evriro.launchereng.R;
import com.quavinia.alilauncher.ent.Item;
import com.quavinia.alilauncher.ent.ServerConfig;
import com.quavinia.alilauncher.ent.ServerInterLi;
import com.quavinia.alilauncher.storage.ItemDatabase;
import com.quavinia.alilauncher.storage.ImageLoaderFactory;
import com.quavinia.alilauncher.storage.Logger;
import com.quavinia.alilauncher.storage.PackageChecker;
import com.quavinia.alilauncher.storage.PrefsHelper;
import com.quavinia.alilauncher.storage.SystemProperties;

public class AppTile {

	public PackageManager packageManager;
	private Context context;
	Item item;
	private String itemKey;
	/**
	 * Shared by every tile and by the resolve listeners, which persist a picked package through
	 * it.
	 */
	public static ItemDatabase itemStore = ItemDatabase.getInstance();
	/**
	 * Built once, when the class is first loaded, from OldmanActivity.appContext.
	 */
	public static ImageLoader imageLoader = ImageLoaderFactory.createImageLoader(OldmanActivity.appContext);
	private static int[] defaultIcons = { R.drawable.bg1, R.drawable.bg2,
			R.drawable.bg3, R.drawable.bg4, R.drawable.bg5, R.drawable.bg6 };

	public int state = 0;

	private String buildProduct;

	/**
	 * Set by bindItemIcon: true when a real icon was set, false when a placeholder was used; type
	 * 3 with no icon source leaves it unchanged.
	 */
	private boolean iconLoaded = false;

	public AppTile(String key, Context context) {
		this.context = context;

		buildProduct = SystemProperties.getSystemProperty("ro.build.product",
				"");

		packageManager = context.getPackageManager();

		itemKey = key;
		item = itemStore.loadItem(key);
		// Must run before the type checks below, since isInstalled reads item.pkgName, which may
		// only come from preferences.
		resolvePackageName();

		if (item != null) {
			// Type 1 is folded into type 0 first so that it also gets the missing-package check.
			if (item.type == 1) {
				item.type = 0;
			}
			// a normal item whose package is missing is shown as "add"
			if (item.type == 0 && !isInstalled()) {
				item.type = 4;
			}

			Logger.log("item:" + item.toString(), "");
		}

	}

	/**
	 * 根据是否选中改变高亮
	 */
	public void updateHighlight(boolean hasFocus, MyImageView iconView,
			MyImageView addView) {
		// Only the background changes for an installed app; the add overlay is repainted only when
		// the package is missing, in red while focused.
		if (hasFocus) {
			iconView.setImageResource(R.drawable.bgred);
			if (!isInstalled()) {
				addView.setImageResource(R.drawable.addred);
			}

		} else {
			iconView.setImageResource(R.drawable.clearcolor);
			if (!isInstalled()) {
				addView.setImageResource(R.drawable.add3);
			}

		}

	}

	/**
	 * Type 0 uses a non-empty title, else the app label if installed, else the "add" string; type
	 * 3 uses pushName, else the app label; other types try pushName, then title, then the app
	 * label.
	 */
	public void bindLabel(TextView textView) {
		if (item != null) {
			switch (item.type) {
			case 0:
				if (item.title != null && !"".equals(item.title)) {
					textView.setText(item.title);
				} else {
					if (isInstalled()) {
						// loadAppLabel() stores the app label in item.title, so the next line reads
						// it from there.
						loadAppLabel();
						textView.setText(item.title);
					} else {
						textView.setText(context.getResources().getString(
								R.string.app_add));
					}
				}
				break;
			case 4:
				textView.setText(context.getResources().getString(
						R.string.app_add));
				break;
			case 3:
				if (item.pushName != null) {
					textView.setText(item.pushName);
				} else {
					loadAppLabel();
					textView.setText(item.title);
				}
				break;
			default:
				if (item.pushName != null) {
					textView.setText(item.pushName);
				} else if (item.title != null) {
					textView.setText(item.title);
				} else {
					textView.setText(loadAppLabel());
				}
				break;
		}
		}
	}

	/**
	 * A remote bgUrl, prefixed with ServerConfig.imageDomain, wins over bgResid, where -1 means
	 * none. A null item also falls to the random default: for example, Math.random() returning 0.5
	 * gives index 3 of the six entries, bg4.
	 */
	public void bindIcon(MyImageView image) {
		if (item != null) {
			if (item.bgUrl != null && !"".equals(item.bgUrl)) {
				image.setImageUrl(ServerConfig.imageDomain + item.bgUrl, imageLoader);
				return;
			}
			if (-1 != item.bgResid) {
				image.setImageResource(item.bgResid);
				return;
			}
		}

		// An unset tile may get a different background on each bind.
		image.setImageResource(defaultIcons[(int) (Math.random() * defaultIcons.length)]);
	}

	public void bindItemIcon(MyImageView image) {
		if (item != null) {
			switch (item.type) {
			case 0:
				// For type 0, both 0 and -1 mean no icon resource, so the installed app's own icon
				// is used.
				if (-1 == item.iconResid || item.iconResid==0) {
					if (isInstalled()) {
						image.setImageDrawable(getAppIcon());
						iconLoaded = true;
					} else {
						setDefaultIcon(image);
						iconLoaded = false;
					}
				} else {
					image.setImageResource(item.iconResid);
					iconLoaded = true;
				}
				break;
			// If neither iconUrl nor iconResid is set, the image is left as it was.
			case 3:
				if (item.iconUrl != null && !"".equals(item.iconUrl)) {
					image.setImageUrl(ServerConfig.imageDomain + item.iconUrl,
							imageLoader);
					iconLoaded = true;
				} else if (-1 != item.iconResid) {
					image.setImageResource(item.iconResid);
					iconLoaded = true;
				}
				break;
			case 4:
				setDefaultIcon(image);
				iconLoaded = false;
				break;
			default:
				// Unlike type 3, iconUrl is used as given without the image domain prefix.
				if (item.iconUrl != null) {
					image.setImageUrl(item.iconUrl,
							imageLoader);
					iconLoaded = true;
				} else if (-1 != item.iconResid) {
					image.setImageResource(item.iconResid);
					iconLoaded = true;
				} else if (isInstalled()) {
					image.setImageDrawable(getAppIcon());
					iconLoaded = true;
				} else {
					setDefaultIcon(image);
					iconLoaded = false;
				}
				break;
			}
		}

	}

	/**
	 * Returns the package name, reading it from preferences under itemKey when the item has none.
	 * Returns null when there is no item or when the stored value is null or empty.
	 */
	public String resolvePackageName() {
		String pkg = null;
		if (item != null) {
			if (item.pkgName != null) {
				pkg = item.pkgName;
			} else {
				// The value is kept in the item even when empty, so a later call returns that
				// empty string directly instead of null.
				item.pkgName = PrefsHelper.getString(context, itemKey);
				Logger.log("item.pkgName=" + item.pkgName, "");
				if (item.pkgName != null && !"".equals(item.pkgName)) {
					pkg = item.pkgName;
				}
			}
		}
		return pkg;
	}

	/**
	 * Picks a placeholder by tile key: key 101 shows the real app icon when installed, keys 107
	 * and 108 show an empty image, and any unlisted key gets add3.
	 */
	public void setDefaultIcon(MyImageView image) {
		switch (itemKey) {
		case "101":
			if (isInstalled()) {
				image.setImageDrawable(getAppIcon());
			} else {
				image.setImageResource(R.drawable.add1);
			}
			break;
		case "102":
			image.setImageResource(R.drawable.add2);
			break;
		case "103":
			image.setImageResource(R.drawable.add3);
			break;
		case "104":
			image.setImageResource(R.drawable.add4);
			break;
		case "105":
			image.setImageResource(R.drawable.add5);
			break;
		case "106":
			image.setImageResource(R.drawable.add6);
			break;
		case "107":
			image.setImageResource(R.drawable.empty);
			break;
		case "108":
			image.setImageResource(R.drawable.empty);
			break;
			
		case "201":
			image.setImageResource(R.drawable.add1);
			break;
		case "202":
			image.setImageResource(R.drawable.add2);
			break;
		case "203":
			image.setImageResource(R.drawable.add3);
			break;
		case "204":
			image.setImageResource(R.drawable.add4);
			break;
		case "205":
			image.setImageResource(R.drawable.add5);
			break;
		case "206":
			image.setImageResource(R.drawable.add6);
			break;
		case "207":
			image.setImageResource(R.drawable.addred);
			break;
		case "208":
			image.setImageResource(R.drawable.add);
			break;
		default:
			image.setImageResource(R.drawable.add3);
			break;
		}
	}

	/**
	 * Types 3 and 2 fall back to the package's launch intent when the first attempt fails. True is
	 * returned only after a package launch intent is started; other types do nothing.
	 */
	public boolean launchApp() {
		switch (item.type) {
			case 0: {// launch by package name
				try {
					// getLaunchIntentForPackage returns null when the package has no launcher
					// activity; the resulting exception is caught and false is returned.
					Intent intent = packageManager.getLaunchIntentForPackage(item.pkgName);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					return true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			case 3:// hand the item over to the service
				try {
					ServerInterLi.getApi().launchItem(itemKey, null);
				} catch (RemoteException e) {
					e.printStackTrace();
					try {
						Intent intent = packageManager.getLaunchIntentForPackage(item.pkgName);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
						return true;
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				break;

			case 2:// launch an explicit activity
				try {
					// Key 107 opens the TV settings main screen when com.android.tv.settings is
					// installed; otherwise pkgName and actName name the activity.
					if ("107".equals(itemKey)
							&& PackageChecker.isPackageInstalled(context,
							"com.android.tv.settings")) {
						Intent intent = new Intent();
						intent.setClassName("com.android.tv.settings",
								"com.android.tv.settings.MainSettings");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							
						context.startActivity(intent);
					} else {
						Intent intent = new Intent();
						intent.setClassName(item.pkgName, item.actName);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						Intent intent = packageManager.getLaunchIntentForPackage(item.pkgName);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
						return true;
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				break;
		}
		return false;
	}

	/**
	 * Any exception from the lookup, including a missing package, is reported as not installed.
	 */
	public boolean isInstalled() {
		boolean installed = false;
		try {
			packageManager.getApplicationInfo(item.pkgName, 0);
			installed = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return installed;
	}

	public Drawable getAppIcon() {
		Drawable icon = null;
		try {
			icon = packageManager.getApplicationIcon(item.pkgName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return icon;
	}

	/**
	 * Also stores the label in item.title, which bindLabel reads afterwards. Returns null, leaving
	 * title unchanged, when pkgName is null or the package is not found.
	 */
	public CharSequence loadAppLabel() {

		if (item.pkgName != null) {
			try {
				ApplicationInfo applicationInfo = packageManager
						.getApplicationInfo(item.pkgName, 0);

				item.title = applicationInfo
						.loadLabel(packageManager).toString();
				return item.title;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return null;
	}


}
