/*
 * Reacts to connectivity-change broadcasts by swapping the image on the activity's networkIcon.
 * When the broadcast reports no connectivity it shows an error image, for Ethernet a wired image,
 * and for Wi-Fi one of four signal images chosen from the RSSI magnitude. Other network types and
 * other actions leave the icon unchanged. It writes activity.networkIcon directly, so that view
 * must exist before a broadcast arrives.
 */
package com.evriro.launchereng;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

class ConnectivityReceiver extends BroadcastReceiver {
	
	final OldmanActivity activity;
	
	ConnectivityReceiver(final OldmanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			boolean noConnectivity = intent.getBooleanExtra(
					ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
			// The extra defaults to false, so a broadcast without it is treated as connected.
			if (!noConnectivity) {
				ConnectivityManager cm = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (cm != null) {
					NetworkInfo info = cm.getActiveNetworkInfo();
					if (info != null) {
						switch (info.getType()) {
						case ConnectivityManager.TYPE_ETHERNET:
							activity.networkIcon
									.setImageResource(R.drawable.connect_02);
							break;
						case ConnectivityManager.TYPE_WIFI:
							WifiManager wifiManager = (WifiManager) activity
									.getSystemService(Context.WIFI_SERVICE);
							WifiInfo wifiInfo = wifiManager
									.getConnectionInfo();
							// 如果直接获取信号强度为负数
							int rssi = Math.abs(wifiInfo.getRssi());
							// A smaller magnitude means a stronger signal: RSSI -45 gives 45 and
							// the strongest image, and -72 gives 72 and the second-weakest. A
							// magnitude of 100 or more matches no branch and keeps the previous
							// image.
							if (rssi < 50) {
								activity.networkIcon
										.setImageResource(R.drawable.tui_ic_wifi_signal_4);
							} else if (rssi < 70) {
								activity.networkIcon
										.setImageResource(R.drawable.tui_ic_wifi_signal_3);
							} else if (rssi < 85) {
								activity.networkIcon
										.setImageResource(R.drawable.tui_ic_wifi_signal_2);
							} else if (rssi < 100) {
								activity.networkIcon
										.setImageResource(R.drawable.tui_ic_wifi_signal_1);
							}
							break;
						default:
							break;
						}
					}
				}
			} else {
				activity.networkIcon.setImageResource(R.drawable.network_error_icon);
			}
		}
	}
}
