package com.quavinia.alilauncher.view;

import android.app.Dialog;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * Assigns the chosen app to the tile. The item is saved before the AppTile is rebuilt, because the
 * constructor reloads it by key. Any failure leaves the dialog open.
 */
class AppViewResolveListener implements android.widget.AdapterView.OnItemClickListener
{

    final AppView appView;
    final List resolveList;
    final Dialog dialog;

    AppViewResolveListener(AppView appview, List list, Dialog dialog1)
    {
        appView = appview;
        resolveList = list;
        dialog = dialog1;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        try
        {
            ResolveInfo resolveinfo = (ResolveInfo)resolveList.get(i);
            appView.itemStyle.item.pkgName = resolveinfo.activityInfo.packageName;
            appView.itemStyle.item.type = 0;
            AppTile.itemStore.updateItem(appView.itemStyle.item, appView.itemStyle.item.tag);
            appView.itemStyle = new AppTile(appView.itemTag, appView.context);
            appView.itemStyle.bindLabel(appView.titleView);
            appView.itemStyle.bindItemIcon(appView.iconView);
            dialog.cancel();
            dialog.dismiss();
            appView.requestFocus();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
