/*
 * Applies a choice from the little view's app picker. The clicked package is written into the
 * tile's item as a type 0 app and persisted, and the tile is rebuilt from storage with its label
 * and icon rebound; then the dialog closes and focus returns.
 */
package com.quavinia.alilauncher.view;

import android.app.Dialog;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class LittleAppResolveListener implements AdapterView.OnItemClickListener
{

    final LittleAppView littleView;
    final List<ResolveInfo> resolveList;
    final Dialog dialog;

    LittleAppResolveListener(LittleAppView littleView, List<ResolveInfo> resolveList, Dialog dialog)
    {
        this.littleView = littleView;
        this.resolveList = resolveList;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        try
        {
            ResolveInfo resolveInfo = resolveList.get(position);
            littleView.tile.item.pkgName = resolveInfo.activityInfo.packageName;
            littleView.tile.item.type = 0;
            // Persisting must come before the new AppTile, which reloads the item from itemStore
            // by itemTag.
            AppTile.itemStore.updateItem(littleView.tile.item, littleView.tile.item.tag);
            littleView.tile = new AppTile(littleView.itemTag, littleView.context);
            littleView.tile.bindLabel(littleView.titleView);
            littleView.tile.bindItemIcon(littleView.iconView);
            dialog.cancel();
            dialog.dismiss();
            // Restores the parent view's visibility only after the dialog has been closed.
            littleView.setViewVisible(littleView.parentView);
            littleView.requestFocus();
        }
        catch(Exception e)
        {
            // Any failure, such as a bad position or a missing item, is only printed.
            e.printStackTrace();
        }
    }
}
