/*
 * Runs a TV-style home screen of eight large and eight small tiles that share one cover image.
 * onCreate sets up preferences and the item store, loading default items on first run. It then
 * inflates the layout, fills the clock and network widgets, registers time, connectivity and
 * package receivers, and binds each tile to an AppTile named by the view's tag. Focus changes
 * slide and resize the cover onto the focused tile with animators. Package broadcasts and item
 * updates from ServerInterLi rebind the tile with the matching tag on the UI thread. Pressing the
 * 8 key repeatedly re-imports shortcuts and stores a password that unlocks key shortcuts to fixed
 * apps.
 */
package com.evriro.launchereng;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavinia.alilauncher.apps.AppLauncher;
import com.quavinia.alilauncher.ent.DefaultItemLoader;
import com.quavinia.alilauncher.ent.ItemUpdateListener;
import com.quavinia.alilauncher.ent.ServerConfig;
import com.quavinia.alilauncher.ent.ServerInterLi;
import com.quavinia.alilauncher.storage.CacheManager;
import com.quavinia.alilauncher.storage.DateTimeUtil;
import com.quavinia.alilauncher.storage.DisplayUtil;
import com.quavinia.alilauncher.storage.ItemDatabase;
import com.quavinia.alilauncher.storage.NetworkUtils;
import com.quavinia.alilauncher.storage.PrefsHelper;
import com.quavinia.alilauncher.view.AppTile;
import com.quavinia.alilauncher.view.AppView;
import com.quavinia.alilauncher.view.LittleAppCallback;
import com.quavinia.alilauncher.view.LittleAppView;
import com.quavinia.alilauncher.view.ViewUpdateCallback;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class OldmanActivity extends Activity implements OnFocusChangeListener,
		ItemUpdateListener {

	/**
	 * Static so the static receiver classes can pass it to PrefsHelper; it is set in onCreate, so
	 * it stays null until the first instance is created.
	 */
	public static Context appContext;
	private AppChangeReceiver appChangeReceiver;
	View rootView;
	RelativeLayout workspace;
	TextView dayText, timeText, yearText;
	ImageView settingsIcon, networkIcon;
	View lastFocusedView, hintPanel;
	TextView cityText;
	ImageView coverView;
	private RelativeLayout littleLayout;
	LayoutInflater inflater;
	private AnimatorSet coverAnimator;
	TimeReceiver timeReceiver;
	private ConnectivityReceiver connectivityReceiver;
	/**
	 * True from the end of onCreate until onPause clears it.
	 */
	boolean resumed = false;
	/**
	 * Starts at 240 ms. animateCover lowers it to 50 ms for rapid focus moves, and the current
	 * value also times the delayed handler messages and the scale-back in cancleFocus.
	 */
	private int animDuration = 240;
	private float scaleFactor = 1.1f;
	List<AppView> appViews = new ArrayList<AppView>();
	List<LittleAppView> littleAppViews = new ArrayList<LittleAppView>();
	/**
	 * Ordered layout ids of the large tiles; bindViews reads each view's tag from the layout as
	 * its item tag.
	 */
	private int[] appViewIds = { R.id.layout_1, R.id.layout_2, R.id.layout_3,
			R.id.layout_4, R.id.layout_5, R.id.layout_6, R.id.layout_7,
			R.id.layout_8 };
	private int[] littleAppViewIds = { R.id.little1, R.id.little2,
			R.id.little3, R.id.little4, R.id.little5, R.id.little6,
			R.id.little7, R.id.little8 };
	/**
	 * Lets onWindowFocusChanged place the first focus only once, so regaining window focus later
	 * does not pull focus back to the first tile.
	 */
	private boolean focusPending = true;
	private Handler handler = new OldmanHandler(this);
	private ServerInterLi serverInterLi;

	/**
	 * Field initializers run before onCreate, so these callbacks exist by the time bindViews hands
	 * them to the tiles.
	 */
	ViewUpdateCallback appClickListener = new OldmanActionCallback(this);
	LittleAppCallback littleAppClickListener=new OldmanStateCallback(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();
		PrefsHelper.init(appContext);
		ServerConfig.imageDomain = PrefsHelper.getStringOrDefault(appContext,
				"img_domain", ServerConfig.imageDomain);
		// First run only: default items go into the database, then the mark stops later launches
		// from loading them again.
		ItemDatabase db = new ItemDatabase(appContext);
		if (!PrefsHelper.isInited(appContext)) {
			DefaultItemLoader.loadDefaultItems(appContext, db);
			PrefsHelper.markInited(appContext);
		}
		inflater = (LayoutInflater) appContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.activity_oldman, null);
		setContentView(rootView);
		// Order matters here: initWidgets writes to the text views that initViews looks up, and
		// bindViews needs the inflated content view.
		initViews();
		initWidgets();
		bindViews();
		serverInterLi = new ServerInterLi(appContext, this);
		resumed = true;
		overridePendingTransition(R.anim.tran_out, R.anim.tran_in);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus is requested in the first window-focus callback, when the window can take it, and
		// the cover is shown at the same time.
		if (focusPending) {
			focusPending = false;
			((ViewGroup) workspace.getChildAt(0)).requestFocus();
			coverView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onStart() {
		// Stores the "oldman" preference as true each time the screen starts.
		PrefsHelper.setBoolean(appContext, "oldman", true);
		super.onStart();
	}

	@Override
	protected void onPause() {
		resumed = false;
		super.onPause();
	}

	/**
	 * Binds the tile with this tag anew, on the UI thread.
	 */
	private void handlePackageChange(final String tag) {
		runOnUiThread(new TagLaunchRunnable(this, tag));
	}

	/**
	 * The configuration service has items for these tags: each is loaded into the store.
	 */
	@Override
	public void onTagsReceived(ArrayList<String> taglist) {
		for (String tag : taglist) {
			serverInterLi.loadItem(tag, ItemDatabase.getInstance());
		}
	}

	@Override
	public void onItemUpdated(String tag) {
		handlePackageChange(tag);
	}

	private void bindViews() {
		workspace = (RelativeLayout) rootView.findViewById(R.id.workspace);
		coverView = (ImageView) rootView.findViewById(R.id.iv_cover);
		littleLayout=(RelativeLayout) rootView.findViewById(R.id.layout_little);	
		// Each call makes fresh AppTiles with state 7, so a second call, as in resetOldmanMode,
		// rebinds every tile.
		for (int i = 0; i < appViewIds.length; i++) {
			AppView view = findView(appViewIds[i]);
			String tag = (String) view.getTag();
			AppTile appTile = new AppTile(tag, this);
			appTile.state = 7;
			view.bind(this, appTile, appClickListener);
			view.setOnFocusChangeListener(this);
		}
		for (int i = 0; i < littleAppViewIds.length; i++) {
			LittleAppView view = findView(littleAppViewIds[i]);
			String tag = (String) view.getTag();
			AppTile appTile = new AppTile(tag, this);
			appTile.state = 7;
			view.bind(this, appTile, littleAppClickListener,view);
			// Little tiles are forced visible whatever the layout sets.
			view.setVisibility(View.VISIBLE);
			view.setOnFocusChangeListener(this);
		}
	}

	/**
	 * The cast is unchecked: asking for the wrong view type fails with ClassCastException where
	 * the result is assigned, not here.
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int id) {
		return (T) findViewById(id);
	}

	@Override
	public void onFocusChange(final View v, final boolean hasFocus) {
		if (hasFocus) {
			coverView.clearAnimation();
			// The cover is the tile's measured size plus 85 dp by 87 dp. At density 2, a 200 by
			// 120 px tile gives a 370 by 294 px cover.
			int toWidth = v.getMeasuredWidth() + dpToPx(85);
			int toHeight = v.getMeasuredHeight() + dpToPx(87);
			float x, y;
			// Tile x and y are relative to their container, so the container's offset is added.
			// Large tiles and little tiles use different dp offsets for the cover frame.
			if (v instanceof AppView) {
				x = v.getX() + (parentX(v)) - dpToPx(42);
				y = v.getY() + (parentY(v)) + dpToPx(83);
			} else {
				x = v.getX() + (parentX(v)) + dpToPx(37);
				y = v.getY() + (parentY(v)) + dpToPx(91);
			}
			int fromWidth = coverView.getWidth();
			int fromHeight = coverView.getHeight();
			// The tile is raised first and the cover after it, so the cover draws above the tile.
			v.bringToFront();
			coverView.bringToFront();
			ObjectAnimator moveX = ObjectAnimator.ofFloat(coverView, "x", x);
			ObjectAnimator moveY = ObjectAnimator.ofFloat(coverView, "y", y);
			// SizeAnimatorUpdateListener runs on each frame of the x animation with both start and
			// end sizes, so size changes in step with position.
			moveX.addUpdateListener(new SizeAnimatorUpdateListener(this,
					fromWidth, toWidth, fromHeight, toHeight));

			coverView.setVisibility(View.VISIBLE);

			AnimatorSet set = new AnimatorSet();
			// Uses animDuration as last set by animateCover.
			set.setDuration(animDuration);
			set.setInterpolator(new DecelerateInterpolator());
			set.play(moveX).with(moveY);
			set.start();
		} else {
			// Losing focus hides the cover at once; the next focused tile shows it again.
			coverView.setVisibility(View.GONE);
		}
	}

	/**
	 * Adds only the direct parent's offset.
	 */
	private float parentX(View v) {
		return ((View) v.getParent()).getX();
	}

	private float parentY(View v) {
		return ((View) v.getParent()).getY();
	}

	/**
	 * Start time of the last cover animation, which animateCover reads to spot rapid moves.
	 */
	private long lastAnimTime = 0;

	private void animateCover(float toScaleX, float toScaleY, float toX,
			float toY, ObjectAnimator iconScaleX, ObjectAnimator iconScaleY) {
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(coverView, View.SCALE_X,
				toScaleX);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(coverView, View.SCALE_Y,
				toScaleY);
		ObjectAnimator moveX = ObjectAnimator.ofFloat(coverView, "x",
				coverView.getX(), toX);
		ObjectAnimator moveY = ObjectAnimator.ofFloat(coverView, "y",
				coverView.getY(), toY);
		ObjectAnimator alpha = ObjectAnimator.ofFloat(coverView, "alpha", 1, 1);
		coverView.setVisibility(View.VISIBLE);

		// A set that is still running is cancelled so that two sets never drive the cover at once.
		if (coverAnimator != null) {
			coverAnimator.cancel();
		}

		AnimatorSet animSet = new AnimatorSet();
		// An animation that starts within 150 ms of the last one runs in 50 ms instead of 240 ms,
		// so quick key repeats keep up. Calls at 0 ms and 100 ms give the second one 50 ms.
		if ((System.currentTimeMillis() - lastAnimTime) > 150)
			animDuration = 240;
		else
			animDuration = 50;
		lastAnimTime = System.currentTimeMillis();
		this.coverAnimator = animSet;
		animSet.setDuration(animDuration);
		// A null interpolator leaves the animators linear, and the alpha animator holds alpha at 1
		// for the whole run.
		animSet.setInterpolator(null);
		animSet.playTogether(alpha, scaleX, scaleY, moveX, moveY, iconScaleX,
				iconScaleY);
		animSet.start();

		coverView.bringToFront();
	}

	private int dpToPx(int dp) {
		return DisplayUtil.dpToPx(appContext, dp);
	}

	public void getFocus(View view) {
		coverView.setVisibility(View.VISIBLE);
		ViewGroup.LayoutParams params = coverView.getLayoutParams();
		int id = 0;
		try {
			// A missing tag's NullPointerException is caught and leaves id at 0, so no message is
			// sent.
			if (view != null && !TextUtils.isEmpty(view.getTag().toString()))
				id = Integer.parseInt(view.getTag().toString());
		} catch (NullPointerException e) {
		}
		// With px at 60 dp, the cover sits 32 dp left of and 98 dp below the view and is 94 dp
		// wider and 84 dp taller. A 200 by 100 dp view gets a 294 by 184 dp cover.
		int px = dpToPx(60);
		float toX = view.getX() - px + dpToPx(28);
		float toY = view.getY() - px + dpToPx(158);
		params.width = view.getWidth() + px + dpToPx(34);
		params.height = px + view.getHeight() + dpToPx(24);
		coverView.setScaleType(ScaleType.FIT_XY);
		coverView.requestLayout();
		ObjectAnimator scaleChildX = ObjectAnimator.ofFloat(view, "scaleX",
				scaleFactor);
		ObjectAnimator scaleChildY = ObjectAnimator.ofFloat(view, "scaleY",
				scaleFactor);
		// The cover's new size is applied while the view's y scale runs, and both scale animators
		// play inside the cover's set so they share its timing.
		scaleChildY.addUpdateListener(new ResizeUpdateListener(this,
				params.width, params.height));

		animateCover(scaleFactor, scaleFactor, toX, toY, scaleChildX,
				scaleChildY);
		// animDuration has just been set by animateCover, so the message is delivered as the
		// animation ends.
		if (id > 200) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = view;
			handler.sendMessageDelayed(msg, animDuration);
		}
	}

	/**
	 * Works opposite to getFocus, and only for views with a tag. Tags above 200 queue message 2,
	 * the cover is hidden and the view shrinks back to normal size.
	 */
	public void cancleFocus(View view) {
		if (view.getTag() != null) {
			int id = 0;
			String tag = view.getTag().toString();
			if (view != null)
				id = Integer.parseInt(tag);
			if (id > 200) {
				Message msg = new Message();
				msg.what = 2;
				msg.obj = view;
				handler.sendMessageDelayed(msg, animDuration);
			}
			coverView.setVisibility(View.GONE);
			view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(animDuration)
					.start();
		}
	}

	/**
	 * Back does nothing on this screen, since super.onBackPressed is never called.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onDestroy() {
		unregisterReceivers();
		super.onDestroy();
	}

	private void initWidgets() {

		// Clock text is set at once because ACTION_TIME_TICK only arrives when the minute changes.
		yearText.setText(DateTimeUtil.currentDate());
		dayText.setText(DateTimeUtil.currentDayOfWeek());
		timeText.setText(DateTimeUtil.currentTime());
		timeReceiver = new TimeReceiver(this);
		IntentFilter timeFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
		// ACTION_TIME_TICK can only be received by a receiver registered in code, not one declared
		// in the manifest.
		registerReceiver(timeReceiver, timeFilter);
		connectivityReceiver=new ConnectivityReceiver(this);
		registerReceiver(connectivityReceiver,new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		appChangeReceiver = new AppChangeReceiver(this);
		IntentFilter appFilter = new IntentFilter(
				Intent.ACTION_PACKAGE_ADDED);
		// Package broadcasts carry a package: data URI, so without this scheme the filter would
		// match none of them.
		appFilter.addDataScheme("package");
		appFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		registerReceiver(appChangeReceiver, appFilter);
	}

	public static class AppChangeReceiver extends BroadcastReceiver {

		final OldmanActivity activity;

		public AppChangeReceiver(OldmanActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Data strings look like package:com.example.app, and the part after the colon is the
			// package name.
			String packageName = intent.getDataString().trim().split(":")[1];
			// Both actions do the same thing: they rebind the tile that the store maps to the
			// package. They run only after first-run setup, and tags under three characters are
			// ignored.
			if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)
					&& PrefsHelper.isInited(appContext)) {
				try {
					String tag = AppTile.itemStore.findTagByPackage(packageName);

					if (tag != null && tag.length() >= 3) {
						activity.handlePackageChange(tag);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)
					&& PrefsHelper.isInited(appContext)) {
				try {
					String tag = AppTile.itemStore.findTagByPackage(packageName);
					if (tag != null && tag.length() >= 3) {
						activity.handlePackageChange(tag);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static class TimeReceiver extends BroadcastReceiver {

		final OldmanActivity activity;

		public TimeReceiver(OldmanActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each minute tick refreshes the date, time and weekday.
			if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
				activity.yearText.setText(DateTimeUtil.currentDate());
				activity.timeText.setText(DateTimeUtil.currentTime());
				activity.dayText.setText(DateTimeUtil.currentDayOfWeek());
			}
		}
	}

	private void unregisterReceivers() {
		// Must match the three receivers registered in initWidgets; unregistering one that was
		// never registered throws IllegalArgumentException.
		unregisterReceiver(timeReceiver);
		unregisterReceiver(appChangeReceiver);
		unregisterReceiver(connectivityReceiver);
	}

	private void initViews() {
		cityText = (TextView) rootView.findViewById(R.id.city);
		yearText = (TextView) rootView.findViewById(R.id.tv_year);
		dayText = (TextView) rootView.findViewById(R.id.tv_day);
		timeText = (TextView) rootView.findViewById(R.id.tv_time);
		networkIcon = (ImageView) rootView.findViewById(R.id.iv_netstatus_icon);
		// No network shows the error icon, and Ethernet takes precedence over Wi-Fi when both
		// report connected.
		if(!NetworkUtils.isAnyNetworkAvailable(this)){
			networkIcon.setImageResource(R.drawable.network_error_icon);
		} else if(NetworkUtils.isEthernetConnected(this)){
			networkIcon.setImageResource(R.drawable.connect_02);
		} else if(NetworkUtils.isWifiConnected(this)){
			WifiManager wm=(WifiManager) getSystemService(
					Context.WIFI_SERVICE);
			WifiInfo info=wm.getConnectionInfo();
			// RSSI is negative dBm, so the absolute value grows as the signal weakens. -62 gives
			// 62 and the signal_3 icon, and 100 or more leaves the layout's icon in place.
			int level=Math.abs(info.getRssi());
			if(level<50){
				networkIcon.setImageResource(R.drawable.tui_ic_wifi_signal_4);
			} else if(level<70){
				networkIcon.setImageResource(R.drawable.tui_ic_wifi_signal_3);
			} else if(level<85){
				networkIcon.setImageResource(R.drawable.tui_ic_wifi_signal_2);
			} else if(level<100){
				networkIcon.setImageResource(R.drawable.tui_ic_wifi_signal_1);
			}
		}
		settingsIcon = (ImageView) rootView.findViewById(R.id.iv_settings_icon);
		settingsIcon.setOnClickListener(new SettingsClickListener(this));
		networkIcon.setOnClickListener(new NetworkSettingsClickListener(this));
		// The city, settings and network views share one focus listener.
		cityText.setOnFocusChangeListener(focusListener);
		settingsIcon.setOnFocusChangeListener(focusListener);
		networkIcon.setOnFocusChangeListener(focusListener);
	}

	/**
	 * Initialized with the instance, before onCreate runs initViews, so it is not null there.
	 */
	OnFocusChangeListener focusListener = new FocusChangeListener(this);

	/**
	 * Only warns with a toast; the caller goes on to try the launch anyway.
	 */
	private void checkPackageInstalled(String packageName) {
		try {
			appContext.getPackageManager().getPackageInfo(packageName, 0);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(appContext, R.string.failed_open_app,
					Toast.LENGTH_LONG).show();
		}
	}
	
	final void launchActivity(String packageName, String activity) {
		checkPackageInstalled(packageName);
		Intent i = new Intent();
		// The two flags are distinct bits, so adding them gives the same value as OR-ing them.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				+ Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		i.setClassName(packageName, activity);
		// The named activity is tried first. If that fails, the package's own launch intent is
		// used, and a toast reports when both fail.
		try {
			startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				i = getPackageManager().getLaunchIntentForPackage(packageName);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			} catch (Exception e1) {
				Toast.makeText(appContext, R.string.failed_open_app,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Number of 8 key presses counted toward the reset, and the time the last reset ran.
	 */
	int keyCount = 0;
	long lastKeyTime = 0;

	/**
	 * Re-imports the shortcut rows, then rebinds all tiles so they show the imported data.
	 */
	private void resetOldmanMode() {
		importShortcuts();
		bindViews();
	}

	private void importShortcuts() {
		ItemDatabase db = new ItemDatabase(appContext);
		SQLiteDatabase sdb = db.getWritableDatabase();
		// All updates run in one transaction that is committed at the end.
		sdb.beginTransaction();

		XmlResourceParser parser = appContext.getResources().getXml(
				R.xml.shortcut);
		AttributeSet attrs = Xml.asAttributeSet(parser);
		try {
			int type = parser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				if (type == XmlPullParser.START_TAG) {
					String name = parser.getName();
					TypedArray array = appContext.obtainStyledAttributes(attrs,
							DesktopStyleable.Desktop);
					// Attribute indices follow DesktopStyleable.Desktop as read here: 0 tag, 1
					// title, 2 icon, 3 background, 4 type, 5 package, 6 activity.
					if (name.equals("favorite")) {
						ContentValues values = new ContentValues();
						values.put("tag", array.getString(0));
						String title = array.getString(1);
						// A title equal to the app_add string, or an icon equal to icon_add, is
						// not written, so that column keeps its stored value.
						if (title != null
								&& !title.equals(appContext
										.getResources()
										.getString(
												R.string.app_add))) {
							values.put("title", title);
						}
						values.put("activity", array.getString(6));
						values.put("package",
								array.getString(5));
						values.put("bg_resid",
								array.getResourceId(3, -1));
						int resource=array.getResourceId(2, -1);
						if (-1 != resource && R.drawable.icon_add != resource) {
							values.put("icon_resid", resource);
						}
						values.put("type", array.getInt(4, -1));
						// Only rows whose tag already exists are updated; a favorite with no
						// matching row adds nothing.
						sdb.update("item", values, "tag=?", 
								new String []{array.getString(0)});
					}
					// Recycled for every start tag, favorite or not, since one array is obtained
					// for each.
					array.recycle();
				}
				type = parser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// After a parse error the loop stops, but the transaction is still marked successful, so
		// updates made before the error are kept.
		parser.close();
		sdb.setTransactionSuccessful();
		sdb.endTransaction();
		sdb.close();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Read on every key so the shortcut checks see a password stored by an earlier run of the
		// 8 key sequence.
		String password = CacheManager.getCache(this).get("password");
		switch (keyCode) {
		case KeyEvent.KEYCODE_8:
			keyCount++;
			// Fires on the third or later press once more than a second has passed since the last
			// reset, then restarts the count. lastKeyTime starts at 0, so the first three presses
			// qualify.
			if (keyCount >= 3
					&& ((System.currentTimeMillis() - lastKeyTime) > 1000)) {
				resetOldmanMode();
				CacheManager.getCache(this).put("password", "8888");
				keyCount = 0;
				lastKeyTime = System.currentTimeMillis();
			}
			break;
		case KeyEvent.KEYCODE_PAGE_UP:
			// These shortcuts launch fixed components only when the cached password equals the
			// value the 8 key sequence stores.
			if (!TextUtils.isEmpty(password) && password.equals("8888")) {
				AppLauncher.launchComponent("com.rcf.huanqiu.topboxappstore",
						"com.rcf.huanqiu.topboxappstore.AppStoreActivity",
						this);
			}
			break;
		case KeyEvent.KEYCODE_PAGE_DOWN:
		case KeyEvent.KEYCODE_F7:
			if (!TextUtils.isEmpty(password) && password.equals("8888")) {
				AppLauncher.launchComponent("com.tvtvtv.en.huanqiu",
						"com.tvtvtv.MainActivity", this);
			}
			break;
		case KeyEvent.KEYCODE_F1:
		case KeyEvent.KEYCODE_F3:
		case KeyEvent.KEYCODE_F8:
			if (!TextUtils.isEmpty(password) && password.equals("8888")) {
				AppLauncher.launchComponent("com.media.net.w.wifizbyz.huanqiu",
						"com.media.net.w.view.MainActivity", this);
			}
			break;
		// Any key not listed here restarts the count of 8 presses; the listed shortcut keys leave
		// it as it is.
		default:
			keyCount = 0;
			break;
		}
		// Returns the default result, so every key also gets the platform's usual handling.
		return super.onKeyDown(keyCode, event);
	}
}
