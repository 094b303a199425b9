/*
 * Reports whether a package is installed by asking the package manager for its info.
 */
package com.quavinia.alilauncher.storage;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * <br /><b>功能：</b>检查某个packageName的包是否安装<br />
 */
public class PackageChecker{

	/**
	 * 判断包是否安装
	 */
	public static boolean isPackageInstalled(Context ctx, String packageName) {
		try{
			PackageInfo pi = ctx.getPackageManager().getPackageInfo(
					packageName, PackageManager.GET_ACTIVITIES);

			if (pi != null) {
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package throws NameNotFoundException, which is printed and answered with
			// false.
			e.printStackTrace();
		}
		return false;
	}
}
