package com.quavinia.launchercustom.api;

import android.content.Intent;
import android.os.IInterface;

import java.util.Map;

public interface IDesktopConfigService extends IInterface {

	Map<String,String> getMap(int screen,String tag);
	void refresh2();
	void launchItem(int screen,String tag,Intent intent);
	String getTitle(int screen);
	Map<String,String> getSettings();
	Map<String,String> getMap(String tag);
	void launchItem(String tag,Intent intent);
}
