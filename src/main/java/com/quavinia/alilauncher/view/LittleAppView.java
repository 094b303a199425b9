/*
 * A smaller launcher tile view, bound to an AppTile and a parent LittleAppView, that shows
 * whichever icon, background and title parts the tile's state bits select. Enter or the centre key
 * launches an installed app or asks the LittleAppCallback to update. The menu key opens an action
 * menu unless a type 3 item is locked and not held, and there are no reserved tags. setHighlight
 * lets a caller swap the tile and restyle it for focus, and setViewVisible pops a view in with a
 * scale animation.
 */
package com.quavinia.alilauncher.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evriro.launchereng.R;
import com.quavinia.alilauncher.apps.AppGridAdapter;
import com.quavinia.alilauncher.apps.AppLauncher;
import com.quavinia.alilauncher.storage.CacheManager;

import java.util.List;

public class LittleAppView extends FrameLayout implements View.OnClickListener {

	MyImageView iconView;

	TextView titleView;
	AppTile tile;
	String itemTag;
	Context context;
	private LayoutInflater inflater;
	LittleAppCallback listener;
	private MyImageView bgView;
	LittleAppView parentView;

	public LittleAppView(Context context, AttributeSet attrs) {
		super(context, attrs);

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.littleappview, this);

		iconView = (MyImageView) findViewById(R.id.iv_icon);
		bgView = (MyImageView) findViewById(R.id.iv_bg);
		titleView = (TextView) findViewById(R.id.tv_title);
		
		setOnClickListener(this);

	}
	
	/**
	 * Replaces the bound tile, then lets the tile restyle the background and icon for the focus
	 * state.
	 */
	public void setHighlight(boolean hasFocus,AppTile tile){
		this.tile = tile;
		tile.updateHighlight(hasFocus, bgView, iconView);
		
	}

	/**
	 * parent is kept in parentView; the tag is read here, so it must be assigned before bind.
	 */
	public void bind(Context context, AppTile tile, LittleAppCallback listener, LittleAppView parent) {
		this.listener = listener;
		this.context = context;
		itemTag = (String) getTag();
		this.parentView = parent;
		applyStyle(tile);
	}

	/**
	 * A state of 5 shows the icon and title but leaves the background as the layout set it.
	 */
	private void applyStyle(AppTile tile) {
		this.tile = tile;
		// state bits: 2 = background, 1 = icon, 4 = title
		if ((tile.state & 2) == 2) {
			tile.bindIcon(bgView);
		}
		if ((tile.state & 1) == 1) {
			tile.bindItemIcon(iconView);
			iconView.setVisibility(View.VISIBLE);
		}
		if ((tile.state & 4) == 4) {
			tile.bindLabel(titleView);
			titleView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_ENTER:
			case KeyEvent.KEYCODE_DPAD_CENTER:

				// An installed app launches and consumes the key; otherwise the callback is asked
				// to update and the key still passes to the superclass.
				if (tile.isInstalled()) {
					
					tile.launchApp();
					return true;
				} else {
					
					listener.update();
				}
				break;
			case KeyEvent.KEYCODE_MENU:
				
				// With no item, the menu always opens and the key is consumed.
				if (tile.item == null) {
					showMenuDialog();
					return true;
				}

				// A type 3 item with isHold 0 and isLock 1 consumes the key without a menu. Types
				// 0 and 4, and other type 3 items, open the menu and still pass the key on to the
				// superclass.
				switch (tile.item.type) {
				case 3:
					if ((tile.item.isHold == 0 && 1 == tile.item.isLock)
							) {
						return true;
					}
					showMenuDialog();
					break;
				case 0:
				case 4:
					showMenuDialog();
					break;
				}

				break;

			default:
				break;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {

		AppTile clickedTile = new AppTile(v.getTag().toString(), context);

		if (clickedTile.isInstalled()) {
			clickedTile.launchApp();

		} else {
			showAppListDialog();
		}

	}

	private void showMenuDialog() {
		final String[] array = getResources().getStringArray(R.array.action);

		final Dialog appsDlg = new Dialog(context, R.style.dialog);

		LayoutInflater inflater = LayoutInflater.from(context);

		ListView rootView = (ListView) inflater.inflate(R.layout.app_list, null);
		rootView.setAdapter(new ArrayAdapter<String>(context, R.layout.app_item, R.id.app_list_title, array));
		// LittleAppMenuListener gets this view and the dialog so it can act on the chosen action.
		rootView.setOnItemClickListener(new LittleAppMenuListener(this, appsDlg));
		appsDlg.setContentView(rootView);
		appsDlg.show();

	}

	final void showAppListDialog() {
		LayoutInflater inflater = LayoutInflater.from(context);
		final Dialog appsDlg = new Dialog(context, R.style.dialog);

		ListView rootView = (ListView) inflater.inflate(R.layout.app_list, null);
		// When the cached password matches a fixed value, every launchable app is listed;
		// otherwise the filtered list is used.
		String password = CacheManager.getCache(context).get("password");
		List<ResolveInfo> apps = null;
		if (!TextUtils.isEmpty(password) && password.equals("8888")) {

			apps = AppLauncher.listLauncherApps(context);
		} else {

			apps = AppLauncher.listFilteredLauncherApps(context);
		}
		rootView.setAdapter(new AppGridAdapter(apps, context));

		appsDlg.setContentView(rootView);
		// The listener receives the same list the adapter shows, so a clicked position maps to its
		// ResolveInfo.
		rootView.setOnItemClickListener(new LittleAppResolveListener(this, apps, appsDlg));

		try {
			appsDlg.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Makes the view visible first so the animation is drawn, then grows it from zero to full size
	 * about its centre over 500 ms.
	 */
	public void setViewVisible(View view) {
		view.setVisibility(View.VISIBLE);
		ScaleAnimation sa = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		sa.setDuration(500);
		view.startAnimation(sa);
	}

	/**
	 * Opens the system uninstall screen for the package; FLAG_ACTIVITY_NEW_TASK allows starting it
	 * from a context that is not an activity.
	 */
	public void uninstallPackage(String packageName) {

		Uri packageUri = Uri.parse("package:" + packageName);
		Intent deleteIntent = new Intent(Intent.ACTION_DELETE, packageUri);
		deleteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(deleteIntent);
	}

}
