/*
 * Tests Videoplayer, which plays the video files found in external storage. A create listener
 * records every MediaPlayer, so playing() can inspect the newest one. surface() fires the
 * SurfaceView holder's callbacks by hand to create or destroy the surface. Each file gets media
 * info with a 1000 ms duration, so advancing the main looper by 1000 ms ends one video and starts
 * the next.
 */
package com.evriro.launchereng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoplayerTest {

	/**
	 * Players in creation order; the last one is the player currently in use.
	 */
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	@Before
	public void watchPlayers() {
		Host.newProcess();
		// Host.newProcess comes first in each test, and the listener is then set again.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	/** Starts the player and gives it its surface. */
	private ActivityController<Videoplayer> play() {
		ActivityController<Videoplayer> controller = Robolectric.buildActivity(Videoplayer.class).setup();
		surface(controller.get(), true);
		return controller;
	}

	/** The window shows or hides the player's surface. */
	private static void surface(Videoplayer activity, boolean created) {
		// Robolectric does not create surfaces itself, so every registered callback is called
		// directly with the fake holder.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.surfaceView))
				.getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
			if (created)
				callback.surfaceCreated(holder);
			else
				callback.surfaceDestroyed(holder);
	}

	/**
	 * Maps each file's data source back to its short name, so the played order can be compared as
	 * names.
	 */
	private final java.util.Map<DataSource, String> names = new java.util.HashMap<DataSource, String>();

	private String playing() {
		// Fails unless the newest player has started. It returns null for a data source that was
		// never registered.
		ShadowMediaPlayer shadow = shadowOf(players.get(players.size() - 1));
		assertEquals(ShadowMediaPlayer.State.STARTED, shadow.getState());
		return names.get(shadow.getDataSource());
	}

	@Test
	public void playsTheVideosOneAfterAnotherInALoop() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		// A text file and an upper-case .MP4 are included among the files to test which ones the
		// player takes up.
		for (String name : new String[] { "a.mp4", "b.3gp", "notes.txt", "c.MP4" }) {
			File file = new File(root, name);
			file.createNewFile();
			names.put(DataSource.toDataSource(file.getAbsolutePath()), name);
			// MediaInfo(1000, 0): the video lasts 1000 ms and has no preparation delay.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
					new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
		ActivityController<Videoplayer> controller = play();

		List<String> order = new ArrayList<String>();
		for (int i = 0; i < 3; i++) {
			order.add(playing());
			// Advancing exactly one duration ends the current video, so the next loop step reads
			// the one that follows.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		}
		// With three steps, the first and third being equal means the playlist has two entries and
		// wraps around.
		assertEquals(order.get(0), order.get(2));
		// Only a.mp4 and b.3gp are ever played.
		assertEquals("[a.mp4, b.3gp]", new java.util.TreeSet<String>(order).toString());

		// the user leaves and comes back: a video plays again
		controller.pause();
		surface(controller.get(), false);
		controller.stop().restart().resume();
		surface(controller.get(), true);
		assertNotNull(playing());
	}

	@Test
	public void withNoVideoItSaysSo() {
		// No files are created in this test, so the player finds nothing to play.
		play();
		assertEquals("No video files", ShadowToast.getTextOfLatestToast());
	}
}
