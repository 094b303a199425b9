/*
 * Asks, from a service, whether to fetch the app of an item and, on OK, downloads the package file
 * and opens the system installer for it. showDialog stores the item that the later click and the
 * download thread read, so it has to run before OK is pressed; a second showDialog before the
 * download thread reads the item replaces it. The download runs on a new thread because dialog
 * clicks arrive on the main thread.
 */
package com.quavinia.launchercustom;

import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.WindowManager;

import com.evriro.launchereng.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Offers to download the app of an item that is not installed: on yes it downloads the package
 * from the item's "url" and hands it to the system installer.
 */
public class DownAppTask implements DialogInterface.OnClickListener, Runnable {

	private final Service service;
	/**
	 * The item of the last dialog shown; run reads its "pkg" and "url" when the download starts.
	 */
	private Map<String, String> item;

	public DownAppTask(Service service) {
		this.service = service;
	}

	public void showDialog(Map<String, String> map) {
		item = map;
		AlertDialog dialog = new AlertDialog.Builder(service)
				.setMessage(service.getString(R.string.download_app, map.get("title")))
				.setPositiveButton(android.R.string.ok, this)
				.setNegativeButton(android.R.string.cancel, null).create();
		// A service has no window of its own, so the question shows above the other apps.
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
		dialog.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Network access is not allowed on the main thread, where this click arrives, so the
		// download gets a thread of its own.
		new Thread(this).start();
	}

	@Override
	public void run() {
		// The file goes in the app's external files directory, named after the item's "pkg", so a
		// second download of the same package overwrites the first.
		File apk = new File(service.getExternalFilesDir(null), item.get("pkg") + ".apk");
		try {
			FileOutputStream out = new FileOutputStream(apk);
			try {
				RequestData.download(item.get("url"), out);
			} finally {
				// Closing in finally releases the file even when the download throws; the
				// installer is only opened after a complete write.
				out.close();
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The Android package MIME type is what makes the system installer handle this view
			// intent.
			intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
			// A service has no task of its own, so an activity started from it needs a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.startActivity(intent);
		} catch (IOException e) {
			// A failed download is only logged; no installer opens and the user gets no message.
			Log.e("DownAppTask", "download failed: " + e);
		}
	}
}
