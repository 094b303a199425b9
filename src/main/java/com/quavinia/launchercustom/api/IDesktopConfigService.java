/*
 * Remote contract for the configuration service; each method matches one transaction code in
 * DesktopConfigStub, and the overloads of getMap and launchItem are told apart by separate codes,
 * not by their parameters.
 */
package com.quavinia.launchercustom.api;

import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

public interface IDesktopConfigService extends IInterface {

	Map<String,String> getMap(int screen,String tag) throws RemoteException;
	void refresh2() throws RemoteException;
	void launchItem(int screen,String tag,Intent intent) throws RemoteException;
	String getTitle(int screen) throws RemoteException;
	Map<String,String> getSettings() throws RemoteException;
	Map<String,String> getMap(String tag) throws RemoteException;
	void launchItem(String tag,Intent intent) throws RemoteException;
}
