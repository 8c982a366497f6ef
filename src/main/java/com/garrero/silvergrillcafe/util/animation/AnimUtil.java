package com.garrero.silvergrillcafe.util.animation;

import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;

public class AnimUtil {
    /**
     * Animates an int color through the target's setter named after property, such as
     * "textColor" for setTextColor(int).
     */
    public static void animateViewColor(String property, int from, int to, Object target, long duration){
        ObjectAnimator animator = ObjectAnimator.ofInt(target, property, from, to);
        animator.setEvaluator(new ArgbEvaluator());
        animator.setDuration(duration);
        animator.start();
    }
}
