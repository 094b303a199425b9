/*
 * Plays a scale-up animation on a view each time its focus changes, whether it gains or loses
 * focus.
 */
package com.quavinia.alilauncher.apps;

import android.util.Log;
import android.view.View;
import android.view.animation.ScaleAnimation;

class FocusScaleListener implements View.OnFocusChangeListener
{
    final MoreAppsAdapter adapter;

    FocusScaleListener(MoreAppsAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {

        // The view grows from a tenth to full size. The six-float constructor takes absolute pixel
        // pivots, so (0.5, 0.5) sits at the view's top-left corner, and fillAfter keeps the final
        // scale.
        ScaleAnimation animation = new ScaleAnimation(0.1f, 1f, 0.1f, 1.0f, 0.5f, 0.5f);

        //设置动画持续时间
        animation.setFillAfter(true);
        animation.setDuration(800);
        v.startAnimation(animation);

        Log.e("convertViewfocuseChange", "" + v);
    }
}
