/*
 * Starts installed apps and lists the ones that appear in a launcher. A start by package and
 * activity name that throws falls back to a start by package alone, and that one only logs when
 * the package has no launch intent. Both listing methods query activities that answer MAIN with
 * the LAUNCHER category and sort them by label; the filtered one first drops entries whose package
 * is in a fixed exclusion list.
 */
package com.quavinia.alilauncher.apps;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.Collections;
import java.util.List;

public class AppLauncher
{
    /**
     * 根据包名和类名 启动app
     */
    public static void launchComponent(String pkgName, String activityName, Context context)
    {
        try
        {
            ComponentName component = new ComponentName(pkgName, activityName);
            Intent intent = new Intent();
            intent.setComponent(component);
            // NEW_TASK lets the start work from a Context that is not an Activity, such as an
            // application or service context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        catch (Exception e)
        {
            // Any failure, such as no activity matching the component, retries with the package's
            // default launch intent.
            launchPackage(pkgName, context);
            e.printStackTrace();
        }
    }


    /**
     * 根据包名 启动app
     */
    public static void launchPackage(String pkgName, Context context)
    {
        PackageManager packageManager = context.getPackageManager();
        // This is null when the package is not installed or has no launcher activity; that case is
        // only logged.
        Intent intent = packageManager.getLaunchIntentForPackage(pkgName);
        if (intent != null)
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        else
        {
            Log.e("zhangsan", "intent is null, packageName is not valid!");
        }
    }

    /**
     * 获取已安装的app列表
     */
    public static List<ResolveInfo> listLauncherApps(Context context)
    {
        PackageManager pm = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> appList = pm.queryIntentActivities(mainIntent, 0);
        Collections.sort(appList, new ResolveInfo.DisplayNameComparator(pm));

        return appList;

    }

    // list of apps that need to be filtered out.
    private static String packages[] = {"com.tvtvtv.en.huanqiu", "com.tvtvtv", "org.xbmc.kodi", "com.rcf.huanqiu.topboxappstore", "com.example.cyplayback.huanqiu", "com.media.net.w.wifizbyz.huanqiu", "cn.beevideo"};

    public static List<ResolveInfo> listFilteredLauncherApps(Context context)
    {

        PackageManager pm = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> appList = pm.queryIntentActivities(mainIntent, 0);

        //Filter list here

        for (int i = 0; i < appList.size(); i++)
        {
            for (String pkg : packages)
            {
                // The match is exact on package name. After a removal the next entry slides into
                // index i, so i is stepped back to check that slot again: with [A, X, B] and X
                // excluded, X goes at i=1, i drops to 0, the loop raises it to 1 and B is checked.
                if (appList.get(i).activityInfo.packageName.equals(pkg))
                {
                    appList.remove(i);
                    i--;
                    break;
                }
            }
        }

        Collections.sort(appList, new ResolveInfo.DisplayNameComparator(pm));

        return appList;

    }
}
