package com.evriro.launchereng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.quavinia.alilauncher.ent.ServerConfig;
import com.quavinia.alilauncher.storage.ImageLoaderFactory;
import com.quavinia.alilauncher.storage.ItemDatabase;
import com.quavinia.alilauncher.view.AppTile;
import com.quavinia.launchercustom.api.DesktopConfigService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What Android does for the launcher and Robolectric leaves to the test: a new process for each
 * test (the statics that one process sets once), and the binding of the configuration service.
 */
public final class Host {

	public static Application newProcess() {
		Application app = RuntimeEnvironment.getApplication();
		OldmanActivity.appContext = app;
		new ItemDatabase(app);
		AppTile.itemStore = ItemDatabase.getInstance();
		AppTile.imageLoader = ImageLoaderFactory.createImageLoader(app);
		ServerConfig.imageDomain = "http://file.imagehost.example/";
		Intent bind = new Intent(app, DesktopConfigService.class).putExtra("launcher_code", app.getPackageName());
		DesktopConfigService service = Robolectric.buildService(DesktopConfigService.class, bind).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(app, DesktopConfigService.class), service.onBind(bind));
		return app;
	}

	/**
	 * Runs the main looper, as time passes, until the condition holds or ten seconds are gone.
	 */
	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		return condition.getAsBoolean();
	}
}
