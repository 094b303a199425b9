/*
 * Tests AppLauncher's app lists and its launch fallback, using packages added with Host.install.
 */
package com.quavinia.alilauncher.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ResolveInfo;

import com.evriro.launchereng.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLauncherTest {

	/**
	 * Reduces the resolved activities to their package names, keeping the list order.
	 */
	private static List<String> packages(List<ResolveInfo> apps) {
		List<String> names = new ArrayList<String>();
		for (ResolveInfo app : apps)
			names.add(app.activityInfo.packageName);
		return names;
	}

	@Test
	public void theFilteredListLeavesOutExactlyTheListedPackages() {
		Application app = RuntimeEnvironment.getApplication();
		Host.install("com.tvtvtv", "B tv");
		Host.install("org.xbmc.kodi", "C kodi");
		Host.install("com.tvtvtv.plus", "D plus");
		Host.install("cn.beevideo", "A bee");
		Host.install("com.example.game", "E game");

		List<String> all = packages(AppLauncher.listLauncherApps(app));
		// cn.beevideo comes directly before com.tvtvtv, matching their labels "A bee" and "B tv",
		// so the full list is ordered by label.
		assertEquals(all.indexOf("cn.beevideo") + 1, all.indexOf("com.tvtvtv"));
		List<String> filtered = packages(AppLauncher.listFilteredLauncherApps(app));
		// com.tvtvtv.plus stays in the filtered list, so only exact package names are left out,
		// not prefixes.
		all.removeAll(java.util.Arrays.asList("com.tvtvtv", "org.xbmc.kodi", "cn.beevideo"));
		assertEquals(all, filtered);
	}

	@Test
	public void aMissingActivityFallsBackToThePackagesLaunchEntry() {
		Application app = RuntimeEnvironment.getApplication();
		// With activity checking on, starting an unknown activity throws, so the fallback path is
		// what gets tested.
		shadowOf(app).checkActivities(true);
		Host.install("com.example.game", "Game");

		AppLauncher.launchComponent("com.example.game", "com.example.game.Removed", app);
		assertEquals("com.example.game.MainActivity",
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// An uninstalled package starts nothing, and no exception reaches the caller.
		AppLauncher.launchComponent("com.example.none", "com.example.none.Main", app);
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
