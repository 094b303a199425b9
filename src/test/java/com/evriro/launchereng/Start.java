/*
 * Renders one activity for a look by hand, outside the test suite. It clears server_url, starts
 * the activity named by the system property, and gives asynchronous loading time to finish. It
 * then prints the shown texts and draws three frames one second apart into a bitmap. Only the last
 * frame is saved as a PNG.
 */
package com.evriro.launchereng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavinia.launchercustom.LauncherCustom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The program's start, with Robolectric as the Android host: starts the activity that
 * -Dactivity names (OldmanActivity, the home screen, when none), prints the texts it shows and
 * writes its window to target/NAME.png. Not part of the test run:
 * mvn -q test -Dtest=Start -Dactivity=AppsActivity
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// the configuration from the server_url default, where stubs/serve.sh answers
		Host.newProcess().getSharedPreferences(LauncherCustom.getSharedPreferencesKey(), 0).edit()
				.remove("server_url").commit();
		String name = System.getProperty("activity", "OldmanActivity");
		Activity activity = Robolectric.buildActivity(
				Class.forName("com.evriro.launchereng." + name).asSubclass(Activity.class)).setup()
				.windowFocusChanged(true).get();
		// Time for the configuration and the tiles' images, when the stand-in server runs.
		Host.waitFor(() -> false);
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		printTexts(root);
		// The bitmap takes the decor view's laid-out size, so setup and focus must come before
		// this line.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// Frames a second apart, each at its time, so that animations run to their end.
		Field attachInfo = View.class.getDeclaredField("mAttachInfo");
		// View drawing reads the drawing time from the hidden attach info. Setting mDrawingTime to
		// the advanced clock lets animations see the seconds pass.
		attachInfo.setAccessible(true);
		Object info = attachInfo.get(root);
		Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
		drawingTime.setAccessible(true);
		for (int frame = 0; frame < 3; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			drawingTime.setLong(info, SystemClock.uptimeMillis());
			// Clears to transparent so each frame starts empty instead of drawing over the one
			// before.
			bitmap.eraseColor(0);
			root.draw(new Canvas(bitmap));
		}
		// The path is relative to the working directory, so the target folder must already exist
		// there.
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote target/" + name + ".png");
	}

	private static void printTexts(View view) {
		// Prints only texts that are shown and not empty, depth-first in child order.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
