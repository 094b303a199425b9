/*
 * Opens a network settings screen on click. Whenever the TV settings package is installed, its
 * network activity is used. Otherwise the stock Ethernet or Wi-Fi settings are chosen from the
 * current connection, and with no network at all the Wi-Fi screen is the fallback.
 */
package com.evriro.launchereng;

import android.view.View;

import com.quavinia.alilauncher.storage.NetworkUtils;
import com.quavinia.alilauncher.storage.PackageChecker;

class NetworkSettingsClickListener implements View.OnClickListener {
	
	final OldmanActivity activity;
	
	NetworkSettingsClickListener(final OldmanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (NetworkUtils.isAnyNetworkAvailable(activity)) {
			if (PackageChecker.isPackageInstalled(activity,
					"com.android.tv.settings")) {
				activity.launchActivity("com.android.tv.settings",
						"com.android.tv.settings.connectivity.NetworkActivity");
			} else {
				// When a network is available but is neither Ethernet nor Wi-Fi, no screen is
				// launched.
				if (NetworkUtils.isEthernetConnected(activity)) {
					activity.launchActivity("com.android.settings",
							"com.android.settings.Settings$EthernetSettingsActivity");
				} else if (NetworkUtils.isWifiConnected(activity)) {
					activity.launchActivity("com.android.settings",
							"com.android.settings.Settings$WifiSettingsActivity");
				}
			}
		} else {
			if (PackageChecker.isPackageInstalled(activity,
					"com.android.tv.settings")) {
				activity.launchActivity("com.android.tv.settings",
						"com.android.tv.settings.connectivity.NetworkActivity");
			} else {
				activity.launchActivity("com.android.settings",
						"com.android.settings.Settings$WifiSettingsActivity");
			}
		}
	}
}
