/*
 * Checks MainActivity's memory-cleaning screen under Robolectric. The shadow below gives each
 * process a fixed memory figure, and setup sets the free memory to half the host's total. Each
 * test then gives the activity manager a process list, builds the activity and reads its views and
 * fields. Cleaning finishes asynchronously. The first test therefore polls with Host.waitFor until
 * the result layout shows, while the empty case only needs the main looper idled.
 */
package com.evriro.launchereng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Debug;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MemoryCleanTest.ProcessMemory.class)
public class MemoryCleanTest {

	/**
	 * The system's memory figures, which Robolectric's activity manager leaves out: 1024 KB for each
	 * process id.
	 */
	@Implements(ActivityManager.class)
	public static class ProcessMemory extends ShadowActivityManager {
		/**
		 * One entry per pid, in the same order, with otherPss set to 1024 times the pid. For
		 * example, pid 11 gives 11264 and pid 12 gives 12288, which is the sum the first test
		 * expects.
		 */
		@Implementation
		protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
			Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
			for (int i = 0; i < pids.length; i++) {
				infos[i] = new Debug.MemoryInfo();
				infos[i].otherPss = 1024 * pids[i];
			}
			return infos;
		}
	}

	private Application app;
	private ActivityManager am;

	@Before
	public void halfTheMemoryFree() throws Exception {
		app = Host.newProcess();
		am = app.getSystemService(ActivityManager.class);
		// The first line of /proc/meminfo has the form "MemTotal: N kB", so the second
		// whitespace-separated token is the total in KB. The test therefore needs a host that
		// provides that file.
		long totalKb = Long.parseLong(Files.readAllLines(Paths.get("/proc/meminfo")).get(0).split("\\s+")[1]);
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// Half the total, converted to bytes, so the share the activity shows comes to 50% as
		// asserted below.
		memory.availMem = totalKb * 1024 / 2;
		shadowOf(am).setMemoryInfo(memory);
	}

	/**
	 * A process entry whose package list holds only its own name; the pid is what the shadow
	 * multiplies.
	 */
	private static ActivityManager.RunningAppProcessInfo process(String name, int pid) {
		return new ActivityManager.RunningAppProcessInfo(name, pid, new String[] { name });
	}

	@Test
	public void cleansTheRunningApps() throws Exception {
		Host.install("com.example.game", "Game");
		Host.install("com.example.video", "Video");
		// The launcher's own process is pid 10, and the two installed apps are 11 and 12. The list
		// below has two children, so the activity's own process is not shown.
		shadowOf(am).setProcesses(Arrays.asList(process(app.getPackageName(), 10),
				process("com.example.game", 11), process("com.example.video", 12)));

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("50%", activity.percentText.getText().toString());
		assertEquals(2, activity.processListLayout.getChildCount());
		// Child 1 holds the video app's icon, so the list keeps the order of the given processes.
		assertEquals(app.getPackageManager().getApplicationIcon("com.example.video"),
				activity.processListLayout.getChildAt(1).getBackground());

		assertTrue(Host.waitFor(() -> activity.resultLayout.getVisibility() == View.VISIBLE));
		assertEquals(View.INVISIBLE, activity.findViewById(10).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(11).getVisibility());
		assertEquals(View.GONE, activity.percentText.getVisibility());
		// 1024 * (11 + 12) = 23552. Pid 10 is not counted, which matches its absence from the
		// list.
		assertEquals(1024 * (11 + 12), activity.totalProcessMem);
		assertEquals("30M", activity.clearMemoryText.getText().toString());
		assertEquals("2" + app.getString(R.string.tools_flush_clear_count_suffix),
				activity.clearCountText.getText().toString());
		// Robolectric records the last package passed to killBackgroundProcesses, so the video app
		// is the last one cleaned.
		assertEquals("com.example.video", shadowOf(am).getBackgroundPackage());
	}

	@Test
	public void withNothingRunningTheResultShowsAtOnce() {
		// With no processes there is nothing to wait for, so idling the main looper once is enough
		// to reach the result.
		shadowOf(am).setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(View.VISIBLE, activity.resultLayout.getVisibility());
		assertEquals("0M", activity.clearMemoryText.getText().toString());
		assertEquals("0" + app.getString(R.string.tools_flush_clear_count_suffix),
				activity.clearCountText.getText().toString());
	}
}
