/*
 * Animation listener that, when the first scale animation ends, starts a 400 ms ScaleAnimation on
 * the same view from 1.1 back to 1.0 about its centre, with fillAfter keeping the final scale.
 */
package com.evriro.launchereng;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

class ScaleEndListener implements Animation.AnimationListener {
    
    final AppsSelectionListener host;
    final View view;

    ScaleEndListener(final AppsSelectionListener host,final View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 放大动画结束后缩回原始大小
        ScaleAnimation scale = new ScaleAnimation(1.1f,
                1, 1.1f, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(400);
        scale.setFillAfter(true);
        view.startAnimation(scale);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
