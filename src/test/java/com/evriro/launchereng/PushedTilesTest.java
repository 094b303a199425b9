/*
 * Runs the home screen OldmanActivity against the local HTTP server from Host.serveStubs. Tiles,
 * found by their number tags, should take names and pictures from the fetched configuration.
 * Broadcasts on the launcher-custom action should update tiles, settings and the image domain, and
 * Enter on a tile should start its app. Setup waits until tiles 203 and 104 carry their pushed
 * titles, so each test starts with the configuration applied. The server is stopped after every
 * test.
 */
package com.evriro.launchereng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavinia.alilauncher.ent.ServerConfig;
import com.quavinia.alilauncher.storage.ItemDatabase;
import com.quavinia.alilauncher.storage.PrefsHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PushedTilesTest {

	private Application app;
	private HttpServer server;
	private OldmanActivity activity;

	@Before
	public void startWithTheStandIn() throws Exception {
		app = Host.newProcess();
		server = Host.serveStubs();
		Host.install("com.example.movies", "Movies");
		activity = Robolectric.buildActivity(OldmanActivity.class).setup().windowFocusChanged(true).get();
		// The configuration arrives asynchronously; without this wait, the titles read by the
		// tests could still be the defaults.
		assertTrue(Host.waitFor(() -> title("203").equals("Headlines") && title("104").equals("Radio")));
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private String title(String tag) {
		// Every tile is a view tagged with its number, and its title is the child R.id.tv_title.
		return ((TextView) activity.workspace.findViewWithTag(tag).findViewById(R.id.tv_title)).getText().toString();
	}

	private Intent push(String type, String... extras) {
		// The "type" extra selects what is pushed. The other extras come as name and value pairs,
		// so push("item", "action", "update", "tag", "104") adds action=update and tag=104.
		Intent intent = new Intent("com.quavinia.launchercustom.action").putExtra("type", type);
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		return intent;
	}

	private static boolean fetched(View tile, int id) {
		ImageView image = tile.findViewById(id);
		// An image counts as fetched once it has a drawable that was not built from
		// R.drawable.bg3.
		return image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.bg3;
	}

	private void forget(String tag) {
		ContentValues values = new ContentValues();
		// Clears the pushed name in item.db and on screen, so a later title can only come from the
		// broadcast being tested.
		values.putNull("pushname");
		new ItemDatabase(app).updateRows("item", values, "tag=?", new String[] { tag });
		((TextView) activity.workspace.findViewWithTag(tag).findViewById(R.id.tv_title)).setText("");
	}

	@Test
	public void theConfigurationFillsThePushedTiles() throws Exception {
		assertEquals("Movie Hall", title("103"));
		assertEquals("Add", title("102"));
		View movies = activity.workspace.findViewWithTag("103");
		// the fetched pictures replace the tile's own background and empty icon
		assertTrue(Host.waitFor(() -> fetched(movies, R.id.iv_bg) && fetched(movies, R.id.iv_icon)));
		// Host.requested holds the paths the server answered, which shows both pictures came over
		// HTTP.
		assertTrue(Host.requested.containsAll(java.util.Arrays.asList("/img/movies_bg.png", "/img/movies_icon.png")));
		// The image domain from the configuration is also saved under img_domain.
		assertEquals(ServerConfig.imageDomain, PrefsHelper.getString(app, "img_domain"));
	}

	@Test
	public void broadcastsUpdateTilesSettingsAndTheImageDomain() throws Exception {
		forget("104");
		app.sendBroadcast(push("item", "action", "update", "tag", "104"));
		assertTrue(Host.waitFor(() -> title("104").equals("Radio")));
		forget("203");
		// screen 1 has no item 203, screen 2 has
		app.sendBroadcast(push("menu", "action", "update").putExtra("screen", 1));
		app.sendBroadcast(push("menu", "action", "add").putExtra("screen", 2));
		assertTrue(Host.waitFor(() -> title("203").equals("Headlines")));
		// Tile 103 keeps its pushed name through both menu broadcasts.
		assertEquals("Movie Hall", title("103"));

		app.sendBroadcast(push("setting", "is_shade", "0", "is_fly", "1", "img_url", "night.png"));
		// Broadcasts are delivered on the main looper, so it must be idled before the preferences
		// file "diyo" is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("night.png", app.getSharedPreferences("diyo", Context.MODE_PRIVATE).getString("img_url", null));

		Bundle tags = new Bundle();
		tags.putStringArrayList("tags", new ArrayList<String>());
		// An "all" push with an empty tag list, which changes only the image domain.
		app.sendBroadcast(push("all", "img_domain", "http://127.0.0.1:9/other/").putExtra("taglist", tags));
		shadowOf(Looper.getMainLooper()).idle();
		// Clearing the static field and then creating a new activity shows that the domain is read
		// back from the preferences at creation.
		ServerConfig.imageDomain = "";
		Robolectric.buildActivity(OldmanActivity.class).create();
		assertEquals("http://127.0.0.1:9/other/", ServerConfig.imageDomain);
	}

	@Test
	public void enterOnAPushedTileStartsItsAppThroughTheService() {
		View movies = activity.workspace.findViewWithTag("103");
		// The tile must hold focus before Enter is dispatched, because the key goes to the focused
		// view.
		assertTrue(movies.requestFocus());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("com.example.movies.MainActivity",
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
