package com.quavinia.alilauncher.view;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * Context menu for a small app tile. The dialog is dismissed for every position. 0 opens the app
 * chooser, and 1 uninstalls the tile's package.
 */
class LittleAppMenuListener implements  android.widget.AdapterView.OnItemClickListener
{

    final LittleAppView littleView;
    final Dialog dialog;

    LittleAppMenuListener(LittleAppView appview, Dialog dialog1)
    {
        littleView = appview;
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
            littleView.showAppListDialog();
            break;

        case 1:
            if (littleView.itemStyle.item != null)
                littleView.uninstallPackage(littleView.itemStyle.item.pkgName);
            break;
        }
    }
}
