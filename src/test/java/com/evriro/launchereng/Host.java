/*
 * Test support for the launcher tests. newProcess has to come first in every test: it points the
 * statics that a real process sets once at this test's application and database, binds the
 * configuration service through the shadow application and aims its server address at a port
 * nobody listens on. The screens then run against apps that install registers, tests drive the
 * latest dialog's list and wait on the main looper for background work, and serveStubs can swap in
 * a local HTTP server that answers from the stubs directory and records each path asked for.
 */
package com.evriro.launchereng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quavinia.alilauncher.ent.ServerConfig;
import com.quavinia.alilauncher.storage.ImageLoaderFactory;
import com.quavinia.alilauncher.storage.ItemDatabase;
import com.quavinia.alilauncher.storage.PrefsHelper;
import com.quavinia.alilauncher.view.AppTile;
import com.quavinia.launchercustom.LauncherCustom;
import com.quavinia.launchercustom.api.DesktopConfigService;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * What Android does for the launcher and Robolectric leaves to the test: a new process for each
 * test (the statics that one process sets once), and the binding of the configuration service.
 */
public final class Host {

	public static Application newProcess() {
		Application app = RuntimeEnvironment.getApplication();
		// External storage is reported as mounted, so code that checks the storage state goes on
		// to use it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Each static would otherwise still hold the previous test's application, database or
		// loader.
		OldmanActivity.appContext = app;
		PrefsHelper.init(app);
		// The constructor is called for its effect: getInstance on the next line returns the store
		// the tiles use.
		new ItemDatabase(app);
		AppTile.itemStore = ItemDatabase.getInstance();
		AppTile.imageLoader = ImageLoaderFactory.createImageLoader(app);
		ServerConfig.imageDomain = "http://file.imagehost.example/";
		// The bind intent carries this app's package as launcher_code.
		Intent bind = new Intent(app, DesktopConfigService.class).putExtra("launcher_code", app.getPackageName());
		DesktopConfigService service = Robolectric.buildService(DesktopConfigService.class, bind).create().get();
		// Robolectric does not start services on bind; registering this binder makes a bindService
		// with the same intent connect to the service built above.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(app, DesktopConfigService.class), service.onBind(bind));
		// nothing answers here, so a stand-in server that runs on this machine does not push its tiles
		app.getSharedPreferences(LauncherCustom.getSharedPreferencesKey(), 0).edit()
				.putString("server_url", "http://127.0.0.1:9/config.json").commit();
		return app;
	}

	/**
	 * Runs the main looper, as time passes, until the condition holds or ten seconds are gone.
	 */
	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 200 rounds of 50 ms sleep and 50 ms of looper time, ten seconds in all; the real
		// sleep lets background threads run while the looper clock moves on.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		// One more check, so a condition met during the last round still gives true.
		return condition.getAsBoolean();
	}

	/**
	 * Installs an app with a launcher activity, PACKAGE.MainActivity.
	 */
	public static void install(String packageName, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = "2.5";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(packageName,
				new ColorDrawable(packageName.hashCode()));
		ComponentName activity = new ComponentName(packageName, packageName + ".MainActivity");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(activity);
		// A MAIN filter with the LAUNCHER category makes the activity appear in launcher queries,
		// where the apps list and chooser look for apps.
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(activity, filter);
	}

	/**
	 * The list that the last dialog shows.
	 */
	public static ListView dialogList() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dismissed or never shown dialog gives null, which is how tests check that no menu
		// opened.
		return dialog == null || !dialog.isShowing() ? null : find(dialog.getWindow().getDecorView(), ListView.class);
	}

	public static void clickRow(ListView list, int position) {
		// The row view comes from the adapter rather than from the laid-out list, so rows not on
		// screen can be clicked too; the position also serves as id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	static <T extends View> T find(View view, Class<T> type) {
		// Depth-first search that returns the first view of the type, the root included, or null.
		if (type.isInstance(view))
			return type.cast(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * Serves stubs/ on a port of this machine, the configuration pointing at it, and makes it the
	 * service's server; the paths asked for are kept in requested.
	 */
	public static final List<String> requested = new CopyOnWriteArrayList<String>();

	public static HttpServer serveStubs() throws Exception {
		// Port 0 lets the system pick a free port, which is read back to build the base address.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		// Cleared per server, so the list only holds paths asked of this one.
		requested.clear();
		server.createContext("/", exchange -> {
			requested.add(exchange.getRequestURI().getPath());
			// The request path is looked up under the stubs directory of the working directory; a
			// missing file throws inside the handler and no response is sent.
			byte[] body = Files.readAllBytes(Paths.get("stubs", exchange.getRequestURI().getPath()));
			if (exchange.getRequestURI().getPath().endsWith(".json"))
				body = new String(body, StandardCharsets.UTF_8).replace("http://127.0.0.1:8000/", base)
						.getBytes(StandardCharsets.UTF_8);
			// The length is taken after the rewrite, which can change the body's size.
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		// Pointing server_url at the stub document makes the next refresh fetch from this server.
		LauncherCustom.getAppContext().getSharedPreferences(LauncherCustom.getSharedPreferencesKey(), 0).edit()
				.putString("server_url", base + "config.json").commit();
		return server;
	}
}
