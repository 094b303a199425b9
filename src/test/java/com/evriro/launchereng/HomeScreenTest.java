/*
 * Robolectric tests of the home screen, OldmanActivity: the tiles it loads on first start and
 * keeps in the item database, the focus frame as the D-pad moves, starting a tile's app, giving
 * tiles apps and uninstalling them through the tile menu and the chooser, and the clock, network
 * icon and package broadcasts that update the screen. Every test starts from a fresh Host process.
 * The helpers send full key presses, find tiles by tag, read drawable resource ids, and take
 * started intents one at a time from the shadow application, so each check consumes exactly one
 * start.
 */
package com.evriro.launchereng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavinia.alilauncher.storage.CacheManager;
import com.quavinia.alilauncher.storage.DateTimeUtil;
import com.quavinia.alilauncher.storage.ItemDatabase;
import com.quavinia.alilauncher.storage.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	private Application app;

	@Before
	public void newProcess() {
		// A new process per test, so tiles, database and statics from an earlier test do not carry
		// over.
		app = Host.newProcess();
	}

	private OldmanActivity start() {
		// Each call builds a new activity on the same process, so the database and cache carry
		// over between starts within one test.
		OldmanActivity activity = Robolectric.buildActivity(OldmanActivity.class).setup().windowFocusChanged(true).get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static String title(OldmanActivity activity, String tag) {
		// The tile is found by tag in the workspace, then its title view inside it; a tag not on
		// screen makes the lookup throw.
		return ((TextView) activity.workspace.findViewWithTag(tag).findViewById(R.id.tv_title)).getText().toString();
	}

	private static int drawableRes(View tile, int id) {
		// The resource a drawable was loaded from lets a check compare against R.drawable ids
		// instead of drawable objects.
		return shadowOf(((ImageView) tile.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private void key(OldmanActivity activity, View tile, int keyCode) {
		// Focusing first makes the key reach that tile; null leaves focus where it is, for the
		// keys the screen handles whatever has focus.
		if (tile != null)
			assertTrue(tile.requestFocus());
		// Down and up together are one real press, so handlers on either half see the key once.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent nextStarted() {
		// Each call removes the intent it returns, so the next call gives the following start or
		// null.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void firstStartShowsTheDesktopTiles() throws Exception {
		// Installed before the first start, so tile 101 finds its app when the tiles load.
		Host.install("com.tvtvtv.en.huanqiu", "Huanqiu TV");
		OldmanActivity activity = start();

		// The first start marks the launcher as set up and writes one database row per desktop
		// tile, sixteen in all.
		assertTrue(PrefsHelper.isInited(app));
		Cursor rows = new ItemDatabase(app).getReadableDatabase().rawQuery("select tag from item", null);
		assertEquals(16, rows.getCount());
		rows.close();
		// the label of an installed app, "add" for a missing one, the title of the other types
		assertEquals("Huanqiu TV", title(activity, "101"));
		assertEquals("Add", title(activity, "102"));
		assertEquals("Movies", title(activity, "103"));
		assertEquals("Settings", title(activity, "107"));
		assertEquals("Apps", title(activity, "108"));
		assertEquals("Clean", title(activity, "201"));
		assertEquals("Add", title(activity, "208"));
		View live = activity.workspace.findViewWithTag("101");
		// Tile 101 keeps its background resource and shows the installed app's icon, the very
		// drawable the package manager returns.
		assertEquals(R.drawable.bg1, drawableRes(live, R.id.iv_bg));
		assertSame(app.getPackageManager().getApplicationIcon("com.tvtvtv.en.huanqiu"),
				((ImageView) live.findViewById(R.id.iv_icon)).getDrawable());
		// Tiles without their app show an add icon: add2 on tile 102, add on tile 208.
		assertEquals(R.drawable.add2, drawableRes(activity.workspace.findViewWithTag("102"), R.id.iv_icon));
		assertEquals(R.drawable.add, drawableRes(activity.workspace.findViewWithTag("208"), R.id.iv_icon));
		// The clock texts are compared with the same DateTimeUtil values the screen formats.
		assertEquals(DateTimeUtil.currentTime(), activity.timeText.getText().toString());
		assertEquals(DateTimeUtil.currentDate(), activity.yearText.getText().toString());
		assertEquals(DateTimeUtil.currentDayOfWeek(), activity.dayText.getText().toString());

		// a second start does not load the tiles again
		activity.finish();
		start();
		rows = new ItemDatabase(app).getReadableDatabase().rawQuery("select tag from item", null);
		// The second start leaves the row count where the first one put it.
		assertEquals(16, rows.getCount());
		rows.close();
	}

	@Test
	public void theFrameSurroundsTheFocusedTileAsTheDpadMoves() {
		// Out of touch mode, views take key focus and the D-pad moves it as on a TV; in touch mode
		// the focus search would not run.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
		OldmanActivity activity = start();
		int[] moves = { KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
				KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_UP };
		StringBuilder focused = new StringBuilder();
		for (int keyCode : moves) {
			for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP })
				activity.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(action, keyCode));
			// Half a second of looper time runs the delayed work of each move before the frame is
			// measured.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
			View tile = activity.getWindow().getDecorView().findFocus();
			focused.append(tile.getTag()).append(' ');
			Rect tileRect = new Rect(), frame = new Rect();
			assertTrue(tile.getGlobalVisibleRect(tileRect));
			assertTrue(activity.coverView.getGlobalVisibleRect(frame));
			// The frame has to contain the whole focused tile yet stay under twice its size each
			// way, so a frame covering a large area fails.
			assertTrue(frame + " around " + tileRect, frame.contains(tileRect));
			assertTrue(frame.width() < 2 * tileRect.width() && frame.height() < 2 * tileRect.height());
		}
		// right, down, down to a small tile, left, up to a big tile
		assertEquals("103 107 205 204 106 ", focused.toString());
	}

	@Test
	public void aTileOpensItsApp() {
		Host.install("com.tvtvtv.en.huanqiu", "Huanqiu TV");
		OldmanActivity activity = start();

		// A click opens the tile's app; the check reads only its package.
		activity.workspace.findViewWithTag("101").performClick();
		assertEquals("com.tvtvtv.en.huanqiu", nextStarted().getComponent().getPackageName());
		// Enter on the same tile starts the launcher activity that Host.install registered.
		key(activity, activity.workspace.findViewWithTag("101"), KeyEvent.KEYCODE_ENTER);
		assertEquals("com.tvtvtv.en.huanqiu.MainActivity", nextStarted().getComponent().getClassName());
		// The center key on the clean tile, 201, starts this app's MainActivity.
		key(activity, activity.workspace.findViewWithTag("201"), KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		// one press, one start
		assertNull(nextStarted());

		// The apps tile, 108, opens the apps screen.
		activity.workspace.findViewWithTag("108").performClick();
		assertEquals(AppsActivity.class.getName(), nextStarted().getComponent().getClassName());

		// The settings tile opens the phone settings while it is the only one installed, and
		// prefers the TV settings activity once both are present.
		Host.install("com.android.settings", "Settings");
		activity.workspace.findViewWithTag("107").performClick();
		assertEquals("com.android.settings.Settings", nextStarted().getComponent().getClassName());
		Host.install("com.android.tv.settings", "TV settings");
		activity.workspace.findViewWithTag("107").performClick();
		assertEquals("com.android.tv.settings.MainSettings", nextStarted().getComponent().getClassName());
	}

	private static void choose(String packageName) {
		// Clicks the row whose resolved activity belongs to the package, so rows are picked by
		// package name, not label.
		ListView chooser = Host.dialogList();
		for (int i = 0; i < chooser.getCount(); i++)
			if (((android.content.pm.ResolveInfo) chooser.getItemAtPosition(i)).activityInfo.packageName.equals(packageName))
				Host.clickRow(chooser, i);
	}

	private void assertShows(OldmanActivity activity, String tag, String packageName, String label) throws Exception {
		// A tile shows an app when its database row names the package, its title is the app's
		// label, and its icon is the package manager's drawable for it.
		assertEquals(packageName, new ItemDatabase(app).loadItem(tag).pkgName);
		assertEquals(label, title(activity, tag));
		assertSame(app.getPackageManager().getApplicationIcon(packageName),
				((ImageView) activity.workspace.findViewWithTag(tag).findViewById(R.id.iv_icon)).getDrawable());
	}

	@Test
	public void aTileIsGivenTheChosenApp() throws Exception {
		Host.install("com.tvtvtv.en.huanqiu", "Huanqiu TV");
		Host.install("com.example.game", "Game");
		Host.install("com.example.notes", "Notes");
		OldmanActivity activity = start();
		View tile = activity.workspace.findViewWithTag("102");

		// Tile 102 has no app, so a click opens the chooser instead of starting anything.
		tile.performClick();
		// the filtered list: the live TV app is left out
		assertEquals(3, Host.dialogList().getCount());
		choose("com.example.game");
		// Choosing writes the package to tile 102's row and redraws the tile with it.
		assertShows(activity, "102", "com.example.game", "Game");
		tile.performClick();
		// Once the tile has an app, a click starts that app instead of opening the chooser.
		assertEquals("com.example.game", nextStarted().getComponent().getPackageName());

		// Menu and then its first entry open the chooser, on a big tile that has an app and on a small one
		key(activity, activity.workspace.findViewWithTag("101"), KeyEvent.KEYCODE_MENU);
		// Row 0 of the tile menu is the entry that opens the chooser.
		Host.clickRow(Host.dialogList(), 0);
		choose("com.example.notes");
		assertShows(activity, "101", "com.example.notes", "Notes");
		key(activity, activity.workspace.findViewWithTag("204"), KeyEvent.KEYCODE_MENU);
		Host.clickRow(Host.dialogList(), 0);
		choose("com.example.game");
		assertShows(activity, "204", "com.example.game", "Game");
	}

	@Test
	public void theTileMenuUninstallsTheTilesApp() {
		Host.install("com.tvtvtv.en.huanqiu", "Huanqiu TV");
		start().finish();
		// Between the two starts the database is edited: tile 104 is locked and not held, and the
		// rows of 105 and 205 are deleted.
		android.content.ContentValues locked = new android.content.ContentValues();
		locked.put("islock", 1);
		locked.put("ishold", 0);
		new ItemDatabase(app).updateRows("item", locked, "tag=?", new String[] { "104" });
		new ItemDatabase(app).getWritableDatabase().delete("item", "tag in (?, ?)", new String[] { "105", "205" });
		OldmanActivity activity = start();

		// a tile without a row has the menu, and its uninstall has nothing to remove
		for (String tag : new String[] { "105", "205" }) {
			key(activity, activity.workspace.findViewWithTag(tag), KeyEvent.KEYCODE_MENU);
			// Row 1 is uninstall; a tile with no row names no package, so nothing starts.
			Host.clickRow(Host.dialogList(), 1);
			assertNull(nextStarted());
		}

		key(activity, activity.workspace.findViewWithTag("101"), KeyEvent.KEYCODE_MENU);
		ListView menu = Host.dialogList();
		// An installed app's tile has a two-row menu, the chooser entry and uninstall.
		assertEquals(2, menu.getCount());
		Host.clickRow(menu, 1);
		Intent uninstall = nextStarted();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		// The uninstall intent names the tile's package as a package: URI.
		assertEquals(Uri.parse("package:com.tvtvtv.en.huanqiu"), uninstall.getData());

		// The settings tile, the apps tile and the locked tile 104 open no menu, so no dialog is
		// showing after Menu.
		for (String tag : new String[] { "107", "108", "104" }) {
			key(activity, activity.workspace.findViewWithTag(tag), KeyEvent.KEYCODE_MENU);
			assertNull(tag, Host.dialogList());
		}
		// a type-3 tile that is not locked has the menu
		key(activity, activity.workspace.findViewWithTag("103"), KeyEvent.KEYCODE_MENU);
		assertNotNull(Host.dialogList());
	}

	@Test
	public void theClockFollowsTimeTick() {
		OldmanActivity activity = start();
		// The texts are cleared first, so only the tick's update can fill them again.
		activity.timeText.setText("");
		activity.dayText.setText("");

		// The minute tick broadcast makes the screen redraw time and day; the date line is not
		// checked here.
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(DateTimeUtil.currentTime(), activity.timeText.getText().toString());
		assertEquals(DateTimeUtil.currentDayOfWeek(), activity.dayText.getText().toString());
	}

	@Test
	public void theNetworkIconFollowsTheConnection() {
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		// No networks and no active info: the screen starts offline and shows the error icon.
		shadowOf(cm).clearAllNetworks();
		shadowOf(cm).setActiveNetworkInfo(null);
		OldmanActivity activity = start();
		assertEquals(R.drawable.network_error_icon, shadowOf(activity.networkIcon.getDrawable()).getCreatedFromResId());
		activity.networkIcon.performClick();
		// The network icon opens the Wi-Fi settings page when offline as well as when connected.
		assertEquals("com.android.settings.Settings$WifiSettingsActivity", nextStarted().getComponent().getClassName());

		// The connected Wi-Fi network is set as a known network, as the Wi-Fi type's info and as
		// the active info, so every connectivity query reports it.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).addNetwork(ShadowNetwork.newInstance(1), wifi);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		WifiInfo info = ShadowWifiInfo.newInstance();
		// An RSSI of -62 is expected to give the third signal icon.
		shadowOf(info).setRssi(-62);
		shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
		// The connectivity broadcast makes the screen read the new state.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.tui_ic_wifi_signal_3, shadowOf(activity.networkIcon.getDrawable()).getCreatedFromResId());
		activity.networkIcon.performClick();
		assertEquals("com.android.settings.Settings$WifiSettingsActivity", nextStarted().getComponent().getClassName());

		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.network_error_icon, shadowOf(activity.networkIcon.getDrawable()).getCreatedFromResId());

		// The settings icon opens the general settings, not the Wi-Fi page.
		activity.settingsIcon.performClick();
		assertEquals("com.android.settings.Settings", nextStarted().getComponent().getClassName());
	}

	@Test
	public void anInstalledPackageRebindsItsTile() {
		OldmanActivity activity = start();
		assertEquals("Add", title(activity, "102"));
		// a package that no tile shows leaves the store open for those that use it
		android.database.sqlite.SQLiteDatabase inUse = com.quavinia.alilauncher.view.AppTile.itemStore.getWritableDatabase();
		Host.install("com.example.zoo", "Zoo");
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.zoo")));
		shadowOf(Looper.getMainLooper()).idle();
		// The shared store stays open after the screen handles a package that no tile uses.
		assertTrue(inUse.isOpen());

		// Tile 102 is set up for this package, so its arrival turns the Add tile into the app,
		// titled with the installed label.
		Host.install("org.xbmc.kodi", "Kodi player");
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.xbmc.kodi")));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Kodi player", title(activity, "102"));
	}

	@Test
	public void threeEightsResetTheTilesAndUnlockTheServiceKeys() {
		Host.install("com.example.game", "Game");
		Host.install("org.xbmc.kodi", "Kodi player");
		OldmanActivity activity = start();
		com.quavinia.alilauncher.ent.Item game = new com.quavinia.alilauncher.ent.Item();
		game.pkgName = "com.example.game";
		// Tile 204 is given an app first, so the reset has something to clear.
		new ItemDatabase(app).updateItem(game, "204");

		key(activity, null, KeyEvent.KEYCODE_PAGE_UP);
		// Before the code is entered, page-up starts nothing.
		assertNull(nextStarted());
		// Three presses of 8 with no tile focused enter the reset code.
		for (int i = 0; i < 3; i++)
			key(activity, null, KeyEvent.KEYCODE_8);

		// The reset clears the tile's package and caches the password, the entry the apps screen
		// checks before listing every app.
		assertNull(new ItemDatabase(app).loadItem("204").pkgName);
		assertEquals("8888", CacheManager.getCache(app).get("password"));
		// With the password cached, page-up, F7 and F1 each start a fixed activity of another
		// package.
		key(activity, null, KeyEvent.KEYCODE_PAGE_UP);
		assertEquals("com.rcf.huanqiu.topboxappstore.AppStoreActivity", nextStarted().getComponent().getClassName());
		key(activity, null, KeyEvent.KEYCODE_F7);
		assertEquals("com.tvtvtv.MainActivity", nextStarted().getComponent().getClassName());
		key(activity, null, KeyEvent.KEYCODE_F1);
		assertEquals("com.media.net.w.view.MainActivity", nextStarted().getComponent().getClassName());
		// the chooser now lists every app, Kodi too
		activity.workspace.findViewWithTag("105").performClick();
		assertEquals(3, Host.dialogList().getCount());
	}
}
