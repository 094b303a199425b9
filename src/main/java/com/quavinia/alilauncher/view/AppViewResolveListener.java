/*
 * Applies a choice from the app picker. The clicked ResolveInfo's package is stored in the tile's
 * item as a type 0 app and persisted, and the tile is rebuilt from storage with its label and icon
 * rebound; then the dialog closes and focus returns to the view.
 */
package com.quavinia.alilauncher.view;

import android.app.Dialog;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class AppViewResolveListener implements AdapterView.OnItemClickListener
{

    final AppView appView;
    final List<ResolveInfo> resolveList;
    final Dialog dialog;

    AppViewResolveListener(AppView appView, List<ResolveInfo> resolveList, Dialog dialog)
    {
        this.appView = appView;
        this.resolveList = resolveList;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        try
        {
            ResolveInfo resolveInfo = resolveList.get(position);
            appView.tile.item.pkgName = resolveInfo.activityInfo.packageName;
            appView.tile.item.type = 0;
            // Persisting must come before the new AppTile, which reloads the item from itemStore
            // by itemTag.
            AppTile.itemStore.updateItem(appView.tile.item, appView.tile.item.tag);
            appView.tile = new AppTile(appView.itemTag, appView.context);
            appView.tile.bindLabel(appView.titleView);
            appView.tile.bindItemIcon(appView.iconView);
            dialog.cancel();
            dialog.dismiss();
            appView.requestFocus();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
