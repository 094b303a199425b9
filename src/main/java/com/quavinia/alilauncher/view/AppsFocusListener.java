/*
 * Focus listener that has the layout zoom a view in when it gains focus and zoom it out when it
 * loses focus.
 */
package com.quavinia.alilauncher.view;

import android.view.View;

class AppsFocusListener implements View.OnFocusChangeListener
{

    final AppsFrameLayout layout;

    AppsFocusListener(AppsFrameLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        if(hasFocus)
        {
            layout.zoomIn(view);
        } else
        {
            layout.zoomOut(view);
        }
    }
}
