/*
 * On a package-removed or package-added broadcast, reloads the activity's app list, hands
 * resolveInfos to the adapter and notifies it so attached views redraw; other actions are ignored.
 */
package com.evriro.launchereng;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PackageChangeReceiver extends BroadcastReceiver{
	final AppsActivity activity;
	
	PackageChangeReceiver(final AppsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		if(intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")){
			activity.loadAppList();
			activity.appAdapter.setApps(activity.resolveInfos);
			activity.appAdapter.notifyDataSetChanged();
		}else if(intent.getAction().equals("android.intent.action.PACKAGE_ADDED")){
			// Both branches do the same steps; loadAppList must run first so setApps receives the
			// refreshed list.
			activity.loadAppList();
			activity.appAdapter.setApps(activity.resolveInfos);
			activity.appAdapter.notifyDataSetChanged();
			
		}
	}

}
