package com.quavinia.alilauncher.view;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * Context menu for an app tile. The dialog is dismissed for every position. 0 opens the app
 * chooser, and 1 uninstalls the tile's package.
 */
class AppViewMenuListener implements android.widget.AdapterView.OnItemClickListener
{

    final AppView appView;
    final Dialog dialog;

    AppViewMenuListener(AppView appview, Dialog dialog1)
    {
        appView = appview;
        dialog = dialog1;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        dialog.dismiss();
        switch(i)
        {
        default:
            return;

        case 0:
            appView.showAppListDialog();
            break;

        case 1:
            if (appView.itemStyle.item != null)
                appView.uninstallPackage(appView.itemStyle.item.pkgName);
            break;
        }
    }
}
