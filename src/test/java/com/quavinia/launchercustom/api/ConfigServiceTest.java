/*
 * Tests DesktopConfigService's binder in two ways: as a local interface, and through raw Parcel
 * transactions like the ones another process would send. Setup binds with a launcher_code extra
 * and starts the local HTTP server. refreshed() calls refresh2, which fetches the configuration
 * and broadcasts an "all" push, and waits until that broadcast arrives. Lookups and launches only
 * answer after a refresh, and the server is stopped after each test.
 */
package com.quavinia.launchercustom.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import com.evriro.launchereng.Host;
import com.quavinia.launchercustom.LauncherCustom;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ConfigServiceTest {

	/**
	 * Every raw transaction starts with this token, so the stub accepts the call as its own
	 * interface.
	 */
	private static final String DESCRIPTOR = "com.quavinia.launchercustom.api.IDesktopConfigService";
	private Application app;
	private HttpServer server;
	private IBinder binder;
	private IDesktopConfigService api;

	@Before
	public void bind() throws Exception {
		app = Host.newProcess();
		Intent intent = new Intent(app, DesktopConfigService.class).putExtra("launcher_code", "box-7");
		// In the same process, onBind returns the stub object itself, which is why the cast on the
		// next line works.
		binder = Robolectric.buildService(DesktopConfigService.class, intent).create().get().onBind(intent);
		api = (IDesktopConfigService) binder;
		server = Host.serveStubs();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private Intent refreshed() throws Exception {
		api.refresh2();
		// The refresh is asynchronous. The first broadcast the app sends is the "all" push.
		assertTrue(Host.waitFor(() -> !shadowOf(app).getBroadcastIntents().isEmpty()));
		return shadowOf(app).getBroadcastIntents().get(0);
	}

	@Test
	public void refreshLoadsTheConfigurationAndTellsTheLaunchers() throws Exception {
		Intent all = refreshed();

		// getMap(screen, tag) looks at one screen, where 103 exists only on screen 1; getMap(tag)
		// takes no screen.
		assertEquals("Movie Hall", api.getMap(1, "103").get("pushname"));
		assertNull(api.getMap(2, "103"));
		assertEquals("news_bg.png", api.getMap("203").get("img_url"));
		assertEquals("Information", api.getTitle(2));
		Map<String, String> settings = api.getSettings();
		assertEquals("1", settings.get("is_shade"));
		assertEquals("wallpaper.png", settings.get("img_url"));

		assertEquals("com.quavinia.launchercustom.action", all.getAction());
		assertEquals("all", all.getStringExtra("type"));
		// Tags come in the order shown. The image domain is built from the server's actual port,
		// so it changes with every run.
		assertEquals("[103, 104, 203]", all.getBundleExtra("taglist").getStringArrayList("tags").toString());
		assertEquals("http://127.0.0.1:" + server.getAddress().getPort() + "/img/", all.getStringExtra("img_domain"));
	}

	@Test
	public void launchStartsTheAppOrOffersItsDownload() throws Exception {
		refreshed();
		Host.install("com.example.movies", "Movies");
		Host.install("com.example.music", "Music");

		// With a null intent, the item's package is started through its launch entry.
		api.launchItem("103", null);
		assertEquals("com.example.movies.MainActivity",
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		api.launchItem("104", null);
		// Item 104 starts nothing; it sends a broadcast, here with action com.example.music.PLAY.
		assertEquals("com.example.music.PLAY",
				shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());

		// These calls start the service with start_command 101 and 102. The second intent is
		// replayed below to drive the download.
		api.launchItem(2, "203", null);
		assertEquals(101, shadowOf(app).getNextStartedService().getIntExtra("start_command", 0));
		api.launchItem("203", null);
		Intent download = shadowOf(app).getNextStartedService();
		assertEquals(102, download.getIntExtra("start_command", 0));

		// A new service instance running the download intent shows a dialog. Confirming it fetches
		// the package and opens the installer.
		Robolectric.buildService(DesktopConfigService.class, download).create().startCommand(0, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// The file handed to the installer must be byte-identical to the one the server holds.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/apps/news.apk")),
				Files.readAllBytes(new File(installer.getData().getPath()).toPath()));
	}

	private Parcel call(int code, Object... args) throws Exception {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		// Arguments follow the token in order. Integers are written as ints and strings as
		// strings. An Intent is preceded by a 1 to mark it present, and null is written as 0 to
		// mark an absent Intent.
		data.writeInterfaceToken(DESCRIPTOR);
		for (Object arg : args) {
			if (arg instanceof Integer)
				data.writeInt((Integer) arg);
			else if (arg instanceof Intent) {
				data.writeInt(1);
				((Intent) arg).writeToParcel(data, 0);
			} else if (arg == null)
				data.writeInt(0);
			else
				data.writeString((String) arg);
		}
		assertTrue(binder.transact(code, data, reply, 0));
		// The reply must be rewound before the exception header and the result are read.
		reply.setDataPosition(0);
		// Throws if the service reported an exception; otherwise it leaves the reply at the start
		// of the result.
		reply.readException();
		return reply;
	}

	@Test
	public void anotherProcessReachesTheSameMethods() throws Exception {
		// As this test uses them, code 2 refreshes, 1 reads an item by screen and tag, 4 gives a
		// screen title, 5 the settings, 6 an item by tag, 7 launches by tag and 3 launches by
		// screen and tag.
		call(2);
		assertTrue(Host.waitFor(() -> !shadowOf(app).getBroadcastIntents().isEmpty()));
		Host.install("com.example.movies", "Movies");

		HashMap<?, ?> item = call(1, 1, "104").readHashMap(null);
		assertEquals("Radio", item.get("title"));
		assertEquals("Home", call(4, 1).readString());
		assertEquals("0", call(5).readHashMap(null).get("is_fly"));
		assertEquals("Headlines", call(6, "203").readHashMap(null).get("pushname"));
		call(7, "103", null);
		assertEquals("com.example.movies.MainActivity",
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// An explicit intent overrides the package's launch entry.
		call(3, 1, "103", new Intent().setClassName("com.example.movies", "com.example.movies.Other"));
		assertEquals("com.example.movies.Other", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bindingNeedsALauncherCode() {
		Intent withoutCode = new Intent(app, DesktopConfigService.class);
		// Without a launcher_code extra, onBind returns null.
		assertNull(Robolectric.buildService(DesktopConfigService.class).create().get().onBind(withoutCode));

		// The code from the bind in setup is kept in a static field and in the preferences.
		assertEquals("box-7", LauncherCustom.launcherCode);
		assertEquals("box-7", app.getSharedPreferences(LauncherCustom.getSharedPreferencesKey(), 0)
				.getString("launcher_code", null));
	}
}
