package com.quavinia.alilauncher.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Redraws the view once the animation ends. postInvalidate can be called from any thread.
 */
class AnimationInvalidateListener implements Animation.AnimationListener
{

    final AppsFrameLayout layout;
    final View view;

    AnimationInvalidateListener(AppsFrameLayout appsframelayout, View view1)
    {
        layout = appsframelayout;
        view = view1;
    }

    public void onAnimationEnd(Animation animation)
    {
        view.postInvalidate();
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
