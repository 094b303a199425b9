/*
 * Tests how AppTile picks a tile's label, icon and background by row type. Each case inserts an
 * item.db row through AppTile.itemStore, builds the tile from its tag and binds it into a new
 * view. com.example.game is the only app installed, and com.example.gone never is, so every case
 * where the app is missing uses that package.
 */
package com.quavinia.alilauncher.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.widget.TextView;

import com.evriro.launchereng.Host;
import com.evriro.launchereng.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppTileTest {

	private Application app;

	@Before
	public void newProcess() {
		app = Host.newProcess();
		Host.install("com.example.game", "Game");
	}

	/** A row of item.db: tag, type, title, package, push name, icon and background resources. */
	private AppTile tile(String tag, int type, String title, String pkg, String pushName, int icon, int bg) {
		ContentValues values = new ContentValues();
		values.put("tag", tag);
		values.put("type", type);
		values.put("title", title);
		values.put("package", pkg);
		values.put("pushname", pushName);
		values.put("icon_resid", icon);
		values.put("bg_resid", bg);
		// The tile is built from the tag alone and reads this row, so each tag is used once per
		// test.
		AppTile.itemStore.getWritableDatabase().insert("item", null, values);
		return new AppTile(tag, app);
	}

	private String label(AppTile tile) {
		TextView view = new TextView(app);
		tile.bindLabel(view);
		return view.getText().toString();
	}

	private int iconRes(AppTile tile) {
		MyImageView view = new MyImageView(app, null);
		tile.bindItemIcon(view);
		// The resource id the drawable was created from, read from the drawable's shadow.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void labelByType() {
		// an app tile: its stored title, else the app's label, else "add" when the app is missing
		assertEquals("Play", label(tile("101", 0, "Play", "com.example.game", null, 0, -1)));
		// Type 1 with no title falls back to the app's label.
		assertEquals("Game", label(tile("102", 1, null, "com.example.game", null, 0, -1)));
		assertEquals("Add", label(tile("103", 0, "Play", "com.example.gone", null, 0, -1)));
		// a pushed tile: the pushed name, else the app's label, else the stored title
		assertEquals("Pushed", label(tile("104", 3, "Play", "com.example.game", "Pushed", 0, -1)));
		assertEquals("Game", label(tile("105", 3, "Play", "com.example.game", null, 0, -1)));
		assertEquals("Play", label(tile("106", 3, "Play", "com.example.gone", null, 0, -1)));
		// an activity tile: the pushed name, the title, then the app's label
		assertEquals("Pushed", label(tile("201", 2, "Play", "com.example.game", "Pushed", 0, -1)));
		assertEquals("Play", label(tile("202", 2, "Play", "com.example.game", null, 0, -1)));
		assertEquals("Game", label(tile("203", 2, null, "com.example.game", null, 0, -1)));
	}

	@Test
	public void iconAndBackgroundByType() throws Exception {
		MyImageView view = new MyImageView(app, null);
		// With an installed app and icon resource 0, the view shows the exact drawable the package
		// manager returns.
		tile("101", 0, null, "com.example.game", null, 0, -1).bindItemIcon(view);
		assertSame(app.getPackageManager().getApplicationIcon("com.example.game"), view.getDrawable());
		// A stored icon resource wins over the app's own icon.
		assertEquals(R.drawable.add6, iconRes(tile("102", 0, null, "com.example.game", null, R.drawable.add6, -1)));
		// a missing app shows its tag's placeholder
		assertEquals(R.drawable.add3, iconRes(tile("103", 0, null, "com.example.gone", null, R.drawable.add6, -1)));
		// A row with no package gets the placeholder for its tag: 201 gives add1 and 207 gives
		// addred.
		assertEquals(R.drawable.add1, iconRes(tile("201", 4, null, null, null, 0, -1)));
		assertEquals(R.drawable.addred, iconRes(tile("207", 0, null, null, null, 0, -1)));
		// For types 3 and 2, a missing app shows the stored icon resource instead of the tag's
		// placeholder.
		assertEquals(R.drawable.add5, iconRes(tile("104", 3, null, "com.example.gone", null, R.drawable.add5, -1)));
		assertEquals(R.drawable.add4, iconRes(tile("202", 2, null, "com.example.gone", null, R.drawable.add4, -1)));

		// the background resource, else one of the six placeholders
		MyImageView bg = new MyImageView(app, null);
		tile("105", 0, null, null, null, 0, R.drawable.bg5).bindIcon(bg);
		assertEquals(R.drawable.bg5, shadowOf(bg.getDrawable()).getCreatedFromResId());
		// With -1 as the background, one of six placeholders is chosen, so only membership is
		// checked.
		tile("106", 0, null, null, null, 0, -1).bindIcon(bg);
		assertTrue(Arrays.asList(R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5,
				R.drawable.bg6).contains(shadowOf(bg.getDrawable()).getCreatedFromResId()));
	}
}
