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
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evriro.launchereng.R;
import com.quavinia.alilauncher.apps.AppGridAdapter;
import com.quavinia.alilauncher.apps.AppLauncher;
import com.quavinia.alilauncher.storage.CacheManager;

import java.util.List;

public class AppView extends FrameLayout implements View.OnClickListener {

	MyImageView iconView;
	TextView titleView;
	AppTile itemStyle;
	String itemTag;
	Context context;
	private LayoutInflater inflater;
	ViewUpdateCallback listener;
	private MyImageView bgView;

	public AppView(final Context context, AttributeSet attrs) {
		super(context, attrs);

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.appview, this);

		iconView = (MyImageView) findViewById(R.id.iv_icon);
		bgView = (MyImageView) findViewById(R.id.iv_bg);
		titleView = (TextView) findViewById(R.id.tv_title);
		
		setOnClickListener(this);

	}

	public void bind(Context context, AppTile style, ViewUpdateCallback listener) {
		this.listener = listener;
		this.context = context;
		itemTag = (String) getTag();
		applyStyle(style);
	}

	private void applyStyle(AppTile style) {
		itemStyle = style;
		// state bits: 2 = background, 1 = icon, 4 = title
		if ((style.state & 2) == 2) {
			style.bindIcon(bgView);
		}
		if ((style.state & 1) == 1) {
			style.bindItemIcon(iconView);
			iconView.setVisibility(View.VISIBLE);
		}
		if ((style.state & 4) == 4) {
			style.bindLabel(titleView);
			titleView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_ENTER:
			case KeyEvent.KEYCODE_DPAD_CENTER:

				if (itemStyle.isInstalled()) {
					
					itemStyle.launchApp();
					return true;
				} else {
					
					listener.update();
				}
				break;
			case KeyEvent.KEYCODE_MENU:
				if ("107".equals(itemTag) || "108".equals(itemTag)) {
					return true;
				}
				if (itemStyle.item == null) {
					showMenuDialog();
					return true;
				}

				switch (itemStyle.item.type) {
				case 3:
					if ((itemStyle.item.isHold == 0 && 1 == itemStyle.item.isLock)
							|| "107".equals(itemTag) || "108".equals(itemTag)) {
						return true;
					}
					showMenuDialog();
					break;
				case 0:
				case 4:
					if ("107".equals(itemTag) || "108".equals(itemTag)) {
						return true;
					}
					showMenuDialog();
					return true;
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

		AppTile style = new AppTile(v.getTag().toString(), context);

		String tag = v.getTag().toString();
		int iTag = Integer.parseInt(tag);
		if (style.isInstalled()) {
			style.launchApp();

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
		rootView.setOnItemClickListener(new AppViewMenuListener(this, appsDlg));
		appsDlg.setContentView(rootView);
		appsDlg.show();
	}

	/**
	 * Provides a dialog menu for all launcher intent supporting apps
	 */
	final void showAppListDialog() {
		LayoutInflater inflater = LayoutInflater.from(context);
		final Dialog appsDlg = new Dialog(context, R.style.dialog);

		ListView rootView = (ListView) inflater.inflate(R.layout.app_list, null);
		String password = CacheManager.getCache(context).get("password");
		List<ResolveInfo> apps = null;
		if (!TextUtils.isEmpty(password) && password.equals("8888")) {

			apps = AppLauncher.listLauncherApps(context);
		} else {

			apps = AppLauncher.listFilteredLauncherApps(context);
		}
		AppGridAdapter mAdapter = new AppGridAdapter(apps, context);
		rootView.setAdapter(mAdapter);
		appsDlg.setContentView(rootView);
		rootView.setOnItemClickListener(new AppViewResolveListener(this, apps, appsDlg));
		try {
			appsDlg.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void uninstallPackage(String packagename) {

		Uri packageUri = Uri.parse("package:" + packagename);
		Intent deleteIntent = new Intent(Intent.ACTION_DELETE, packageUri);
		deleteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(deleteIntent);
	}

}
