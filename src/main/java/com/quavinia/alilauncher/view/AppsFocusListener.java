package com.quavinia.alilauncher.view;

import android.view.View;

/**
 * Zooms a view in when it gains focus and out when it loses it.
 */
class AppsFocusListener implements android.view.View.OnFocusChangeListener
{

    final AppsFrameLayout layout;

    AppsFocusListener(AppsFrameLayout appsframelayout)
    {
        layout = appsframelayout;
    }

    public void onFocusChange(View view, boolean flag)
    {
        if(flag)
        {
            layout.zoomIn(view);
            return;
        } else
        {
            layout.zoomOut(view);
            return;
        }
    }
}
