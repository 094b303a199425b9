/*
 * Click handler for a LittleAppView's menu dialog. The dialog is dismissed first; then position 0
 * opens the app list dialog and position 1 uninstalls the tile's package when the tile has an
 * item. Any other position does nothing.
 */
package com.quavinia.alilauncher.view;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class LittleAppMenuListener implements AdapterView.OnItemClickListener
{

    final LittleAppView littleView;
    final Dialog dialog;

    LittleAppMenuListener(LittleAppView littleView, Dialog dialog)
    {
        this.littleView = littleView;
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
            littleView.showAppListDialog();
            break;

        case 1:
            if (littleView.tile.item != null)
                littleView.uninstallPackage(littleView.tile.item.pkgName);
            break;
        }
    }
}
