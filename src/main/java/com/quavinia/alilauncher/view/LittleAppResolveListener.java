package com.quavinia.alilauncher.view;

import android.app.Dialog;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * Same as the app tile chooser: save first, then rebuild from the store. It also makes the parent
 * view visible.
 */
class LittleAppResolveListener implements  android.widget.AdapterView.OnItemClickListener
{

    final LittleAppView littleView;
    final List resolveList;
    final Dialog dialog;

    LittleAppResolveListener(LittleAppView appview, List list, Dialog dialog1)
    {
        littleView = appview;
        resolveList = list;
        dialog = dialog1;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        try
        {
            ResolveInfo resolveinfo = (ResolveInfo)resolveList.get(i);
            littleView.itemStyle.item.pkgName = resolveinfo.activityInfo.packageName;
            littleView.itemStyle.item.type = 0;
            AppTile.itemStore.updateItem(littleView.itemStyle.item, littleView.itemStyle.item.tag);
            littleView.itemStyle = new AppTile(littleView.itemTag, littleView.context);
            littleView.itemStyle.bindLabel(littleView.titleView);
            littleView.itemStyle.bindItemIcon(littleView.iconView);
            dialog.cancel();
            dialog.dismiss();
            // Throws if the parent tag is not a numeric String. The exception is caught, so the
            // visibility and focus steps are skipped.
            int i1 = Integer.parseInt((String)littleView.parentView.getTag());
            littleView.setViewVisible(littleView.parentView);
            littleView.requestFocus();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
