/*
 * Animation listener that posts an invalidate on its view when the animation ends, so the view
 * redraws in its final state; start and repeat events are ignored.
 */
package com.quavinia.alilauncher.view;

import android.view.View;
import android.view.animation.Animation;

class AnimationInvalidateListener implements Animation.AnimationListener
{

    final AppsFrameLayout layout;
    final View view;

    AnimationInvalidateListener(AppsFrameLayout layout, View view)
    {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        view.postInvalidate();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
