/*
 * Robolectric tests of the apps screen, which lists launchable apps in a grid sorted by label.
 * Each test starts from a fresh Host process with three installed apps, then drives the activity
 * through its controller, key events and package broadcasts, running the main looper after each
 * step so posted work is done before anything is asserted. Together they cover the package kept
 * out of the list until the password is cached, the empty grid, starting and uninstalling apps,
 * reloads on package changes, and the selection cover and the back key.
 */
package com.evriro.launchereng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.quavinia.alilauncher.storage.CacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppsActivityTest {

	private Application app;

	@Before
	public void installApps() {
		// Resets the process statics and binds the configuration service before any app is
		// installed.
		app = Host.newProcess();
		Host.install("com.example.zoo", "Zoo");
		Host.install("org.xbmc.kodi", "Kodi");
		Host.install("com.example.atlas", "Atlas");
	}

	private ActivityController<AppsActivity> controller;

	private AppsActivity start() {
		// setup runs create through resume, and window focus is delivered as a real window would
		// get it.
		controller = Robolectric.buildActivity(AppsActivity.class).setup().windowFocusChanged(true);
		AppsActivity activity = controller.get();
		// Idling runs what the activity posted during start-up before a test reads the grid.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static List<String> labels(AppsActivity activity) {
		List<String> labels = new ArrayList<String>();
		// Reads the laid-out child views, not the adapter, so only rows the grid has created are
		// counted.
		for (int i = 0; i < activity.gridView.getChildCount(); i++)
			labels.add(((TextView) activity.gridView.getChildAt(i).findViewById(R.id.tv_item_label)).getText().toString());
		return labels;
	}

	private void key(AppsActivity activity, int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listsTheLauncherAppsByLabel() {
		AppsActivity activity = start();
		// Launcher is this app's own launcher activity; of the three installs, the package kept
		// out until the password is cached is missing.
		assertEquals("[Atlas, Launcher, Zoo]", labels(activity).toString());
		assertEquals("Version 1.0", activity.versionText.getText().toString());
		activity.finish();

		// With the password cached, the next start lists that package too, four labels in all.
		CacheManager.getCache(app).put("password", "8888");
		assertEquals("[Atlas, Kodi, Launcher, Zoo]", labels(start()).toString());
	}

	@Test
	public void withNoAppToListTheGridOpensEmpty() {
		// Removing both listed installs and this app's own launcher activity leaves only the
		// package that stays hidden, so the grid has no children.
		shadowOf(app.getPackageManager()).deletePackage("com.example.zoo");
		shadowOf(app.getPackageManager()).deletePackage("com.example.atlas");
		shadowOf(app.getPackageManager()).removeActivity(new ComponentName(app, OldmanActivity.class));
		assertEquals(0, start().gridView.getChildCount());
	}

	@Test
	public void clickingAnAppStartsIt() {
		AppsActivity activity = start();
		// Position 2 is Zoo in the sorted order Atlas, Launcher, Zoo; it is passed as both
		// position and id.
		View zoo = activity.gridView.getChildAt(2);
		activity.gridView.performItemClick(zoo, 2, 2);
		assertEquals("com.example.zoo.MainActivity",
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void menuUninstallsTheSelectedApp() {
		AppsActivity activity = start();
		// Selection 0 is Atlas, so the menu's first row has to uninstall that package.
		activity.gridView.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		key(activity, KeyEvent.KEYCODE_MENU);

		Host.clickRow(Host.dialogList(), 0);
		Intent uninstall = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals(Uri.parse("package:com.example.atlas"), uninstall.getData());
		// Picking a row also dismisses the dialog, so no showing dialog is found.
		assertEquals(null, Host.dialogList());
	}

	@Test
	public void installsAndRemovalsReloadTheGrid() {
		AppsActivity activity = start();
		Host.install("com.example.beta", "Beta");
		// The broadcast, not the install, makes the screen reload; the looper idle delivers it.
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.beta")));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[Atlas, Beta, Launcher, Zoo]", labels(activity).toString());

		shadowOf(app.getPackageManager()).deletePackage("com.example.zoo");
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.zoo")));
		shadowOf(Looper.getMainLooper()).idle();
		// Zoo's removal broadcast drops it, leaving Atlas, Beta and Launcher still sorted.
		assertEquals("[Atlas, Beta, Launcher]", labels(activity).toString());
	}

	@Test
	public void theCoverFollowsTheSelectionAndBackCloses() {
		AppsActivity activity = start();
		View launcher = activity.gridView.getChildAt(1);
		activity.gridView.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		// The cover sits at a fixed offset from the selected cell, 13 px left of and 42 px below
		// its corner, within half a pixel.
		assertEquals(launcher.getX() - 13, activity.coverImage.getX(), 0.5f);
		assertEquals(launcher.getY() + 42, activity.coverImage.getY(), 0.5f);

		key(activity, KeyEvent.KEYCODE_BACK);
		assertTrue(activity.isFinishing());
		controller.destroy();
		// After destroy the package receiver is unregistered, so no receiver matches a
		// package-added intent any more.
		assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_PACKAGE_ADDED,
				Uri.parse("package:com.example.beta"))));
	}
}
