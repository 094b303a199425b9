/*
 * Click handler for an AppView's menu dialog. The dialog is dismissed first; then position 0 opens
 * the app list dialog and position 1 uninstalls the tile's package if the tile has an item. Other
 * positions do nothing.
 */
package com.quavinia.alilauncher.view;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class AppViewMenuListener implements AdapterView.OnItemClickListener
{

    final AppView appView;
    final Dialog dialog;

    AppViewMenuListener(AppView appView, Dialog dialog)
    {
        this.appView = appView;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        dialog.dismiss();
        switch(position)
        {
        default:
            return;

        case 0:
            appView.showAppListDialog();
            break;

        case 1:
            if (appView.tile.item != null)
                appView.uninstallPackage(appView.tile.item.pkgName);
            break;
        }
    }
}
