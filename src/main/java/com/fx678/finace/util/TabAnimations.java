/*
 * Each call builds a new fade, transparent to opaque for in and the reverse for out, both over 300
 * ms. Two views therefore never share one animation's state.
 */
package com.fx678.finace.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * The fade of the main screen's tab change.
 */
public class TabAnimations {

    public Animation inAnimation() {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        return animation;
    }

    public Animation outAnimation() {
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(300);
        return animation;
    }
}
