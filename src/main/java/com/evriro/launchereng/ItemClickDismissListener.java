/*
 * Handles a click in a dialog's option list: the dialog is always dismissed first, and only
 * position 0 acts, uninstalling the package of the entry at the activity's selectedPosition.
 */
package com.evriro.launchereng;

import android.app.Dialog;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

class ItemClickDismissListener implements AdapterView.OnItemClickListener {
	final AppsActivity activity;
	final Dialog dialog;
	
	ItemClickDismissListener(final AppsActivity activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.dismiss();
		switch(position){
		case 0://卸载程序
			// selectedPosition must still index resolveInfos; an out-of-range value throws here
			// after the dialog is already gone.
			ResolveInfo resolveInfo = activity.resolveInfos.get(activity.selectedPosition);
			activity.uninstallApp(resolveInfo.activityInfo.packageName);
			break;
		default:
			break;
		}
	}
}
