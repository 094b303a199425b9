/*
 * Shows launchable apps in a grid that is driven by a remote's D-pad, and moves a cover image over
 * the selected cell. In onCreate, loadAppList fills resolveInfos, the adapter is built from that
 * list, and the listener classes get this activity so they can update selectedPosition,
 * firstVisiblePosition and the cover. Key presses pass through handleKeyAction before the grid
 * handles them, and the menu key opens an action dialog. A receiver for package added and removed
 * broadcasts is registered in onCreate and unregistered in onDestroy.
 */
package com.evriro.launchereng;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavinia.alilauncher.apps.AppLauncher;
import com.quavinia.alilauncher.apps.MoreAppsAdapter;
import com.quavinia.alilauncher.storage.CacheManager;
import com.quavinia.alilauncher.storage.DisplayUtil;

import java.util.List;

public class AppsActivity extends Activity {

	LinearLayout titleLayout;
	GridView gridView;

	int selectedPosition;
	boolean smoothScrollEnabled = true;
	boolean scrolling = false;
	int firstVisiblePosition = 0;
	int visibleItemCount = 0;

	MoreAppsAdapter appAdapter;
	ImageView topImage;
	List<ResolveInfo> resolveInfos;
	PackageManager packageManager;
	TextView versionText;

	PackageChangeReceiver packageReceiver;
	boolean keyHandled = false;
	int lastKeyCode = 0;

	ImageView coverImage;
	private float coverX, coverY;
	private int coverOffsetX = 0, coverOffsetY = 0;

	/**
	 * Each grid child grows from nothing to full size around its centre over 500 ms. With a delay
	 * of 0.1, each next child starts 50 ms (0.1 × 500) after the one before it, in adapter order.
	 */
	protected LayoutAnimationController createLayoutAnimation() {
		// Set animation
		ScaleAnimation scale = new ScaleAnimation(0f, 1f, 0f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);

		scale.setDuration(500);

		// Set animation controller
		LayoutAnimationController controller = new LayoutAnimationController(
				scale, 0.1f);

		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return controller;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_apps);

		topImage = (ImageView) findViewById(R.id.top_image);
		coverImage = (ImageView) findViewById(R.id.apps_iv_cover);
		gridView = (GridView) findViewById(R.id.gv_more_app);
		titleLayout = (LinearLayout) findViewById(R.id.ll_title);

		packageManager = getPackageManager();
		// This must run before the adapter is created, because the adapter is built from
		// resolveInfos.
		loadAppList();
		topImage.setVisibility(View.GONE);
		appAdapter = new MoreAppsAdapter(resolveInfos, getApplicationContext());
		gridView.setAdapter(appAdapter);
		gridView.setLayoutAnimation(createLayoutAnimation());
		gridView.setFocusableInTouchMode(true);
		gridView.setFocusable(true);

		gridView.setOnItemClickListener(new AppsItemClickListener(this));
		gridView.setOnScrollListener(new AppsScrollListener(this));
		gridView.setOnItemSelectedListener(new AppsSelectionListener(this));
		gridView.setScrollbarFadingEnabled(true);

		packageReceiver = new PackageChangeReceiver(this);
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addDataScheme("package");
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// If registration throws, the error is only logged and the grid still works, but it gets
		// no package updates.
		try {
			registerReceiver(packageReceiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// The version label is the version_dy string followed by this package's versionName. A
			// lookup failure is only logged and leaves the label unchanged.
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			versionText = (TextView) findViewById(R.id.tv_version_dy);
			versionText.setText(getResources().getString(R.string.version_dy)
					+ packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 捕捉遥控事件
		if (event.getAction() == KeyEvent.ACTION_DOWN)
			handleKeyAction(event.getKeyCode(), event);

		// The base dispatch still runs, so the grid keeps its own focus movement after
		// handleKeyAction has updated the scroll state.
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 处理接收到的遥控事件
	 * 
	 * @param keyCode
	 *            键盘事件
	 * @param event
	 */
	public void handleKeyAction(int keyCode, KeyEvent event) {

		// The action is checked again so that callers outside dispatchKeyEvent are also limited to
		// key-down events.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {

			switch (keyCode) {

			case KeyEvent.KEYCODE_DPAD_UP:
				scrolling = false;
				lastKeyCode = KeyEvent.KEYCODE_DPAD_UP;
				break;

			case KeyEvent.KEYCODE_DPAD_DOWN:
				// Past index 4, the grid scrolls so the selected item sits at the top edge. It is
				// marked as scrolling only when the item is at least five positions below the
				// first visible one. For example, selected 12 with first visible 5 gives 7, so
				// scrolling is true, while selected 8 gives 3, so it is false.
				if (smoothScrollEnabled && selectedPosition > 4) {
					gridView.smoothScrollToPositionFromTop(selectedPosition, 0);
					if (selectedPosition - firstVisiblePosition < 5) {
						scrolling = false;
					} else {
						scrolling = true;
					}
				} else {
					scrolling = false;
				}
				lastKeyCode = KeyEvent.KEYCODE_DPAD_DOWN;
				break;

			case KeyEvent.KEYCODE_DPAD_LEFT:
				scrolling = false;
				break;

			case KeyEvent.KEYCODE_DPAD_RIGHT:
				scrolling = false;
				break;

			case KeyEvent.KEYCODE_MENU:
				if (selectedPosition >= 0)
					showMoreMenu();

				break;

			// HOME and BACK both finish; onDestroy then unregisters the receiver.
			case KeyEvent.KEYCODE_HOME:
				finish();
				break;

			case KeyEvent.KEYCODE_BACK:
				finish();
				break;

			}
		}
	}

	/**
	 * 移动封面
	 * 
	 * @param startX
	 * @param endX
	 * @param startY
	 * @param endY
	 */
	public void moveCoverTo(float startX, float endX, float startY, float endY) {
		// The target is shifted left by coverOffsetX and down by coverOffsetY. Both offsets stay
		// zero until the first onWindowFocusChanged sets them.
		coverImage.animate().x(endX - coverOffsetX)
				.y(endY + coverOffsetY).setDuration(300)
				.start();
		 // The final position is saved so that onWindowFocusChanged can restore the cover to it
		 // instead of moving it back to the first cell.
		 coverY = endY + coverOffsetY;
		 coverX = endX - coverOffsetX;
		coverImage.setX(endX - coverOffsetX);
		coverImage.setY(endY + coverOffsetY);
	}

	private int dpToPx(int dp) {
		return DisplayUtil.dpToPx(getApplicationContext(), dp);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		View firstView = gridView.getChildAt(0);

		// 计算封面偏移量
		coverOffsetX = dpToPx(13);
		// Offsets are converted from dp to pixels each time focus changes, so they follow the
		// screen density.
		coverOffsetY = dpToPx(42);
		// An empty grid has no cell to place the cover on.
		if (firstView == null)
			return;

		float x = firstView.getX() - coverOffsetX;
		float y = firstView.getY() + coverOffsetY;

		// A zero coordinate means the cover has not been moved yet, so it is placed over the first
		// cell. Otherwise it returns to the position saved by moveCoverTo.
		if (coverX == 0 || coverY == 0) {
			coverImage.setX(x);
			coverImage.setY(y);
		} else {
			coverImage.setX(coverX);
			coverImage.setY(coverY);
		}

	}

	/**
	 * 控件动画
	 * 
	 * @param view
	 */
	public void getFocus(View view) {
		// bringToFront lets the enlarged view draw over its neighbours. Because fillAfter is set,
		// the view stays at 1.1 times its size after the 250 ms animation ends.
		view.bringToFront();
		ScaleAnimation animation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setFillAfter(true);
		animation.setInterpolator(new AccelerateInterpolator());
		animation.setDuration(250);
		view.startAnimation(animation);
	}

	/**
	 * 失去焦点时取消动画
	 * 
	 * @param view
	 */
	public void cancleFocus(View view) {
		ScaleAnimation animation = new ScaleAnimation(view.getScaleX(), 1f,
				view.getScaleY(), 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setFillAfter(true);
		animation.setInterpolator(new AccelerateInterpolator());
		animation.setDuration(100);
		// InvalidateListener receives both the activity and the view so that it can act on that
		// view when the shrink animation changes state.
		animation.setAnimationListener(new InvalidateListener(this, view));
		view.startAnimation(animation);
	}

	void loadAppList() {
		// If the cached password entry matches a fixed code, the full launcher list is used. An
		// empty or missing entry, or any other value, gives the filtered list.
		String password = CacheManager.getCache(getApplicationContext()).get("password");
		if (TextUtils.isEmpty(password) || !password.equals("8888")) {
			resolveInfos = AppLauncher
					.listFilteredLauncherApps(getApplicationContext());
		} else {
			resolveInfos = AppLauncher.listLauncherApps(getApplicationContext());
		}
	}

	private void showMoreMenu() {
		String[] actions = getResources().getStringArray(R.array.more_action);

		Dialog dialog = new Dialog(this, R.style.dialog);

		LayoutInflater inflater = LayoutInflater.from(this);
		// The dialog holds a single list with one row for each more_action string. The click
		// listener is given the dialog so it can close it.
		ListView listView = (ListView) inflater.inflate(R.layout.app_list, null);

		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.app_item,
				R.id.app_list_title, actions));

		listView.setOnItemClickListener(new ItemClickDismissListener(this,
				dialog));

		dialog.setContentView(listView);
		dialog.show();
	}

	public void uninstallApp(String packageName) {
		// An ACTION_DELETE intent with a package: URI hands the removal to the system uninstall
		// screen. NEW_TASK lets it start as a separate task.
		Uri uri = Uri.parse("package:" + packageName);
		Intent intent = new Intent(Intent.ACTION_DELETE, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// Unregistering a receiver that is not registered throws. This happens if registration
		// failed, so the error is only logged.
		try {
			unregisterReceiver(packageReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
}
