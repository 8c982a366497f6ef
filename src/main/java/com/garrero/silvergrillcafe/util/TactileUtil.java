package com.garrero.silvergrillcafe.util;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Press feedback for views that act as buttons. Every caller passes false for the flags, and
 * none of them changes what is done.
 */
public class TactileUtil {
    /** Lays color over the view while it is pressed. */
    public static void setupTactileButton(ViewGroup parent, View view, int color, boolean... flags){
        StateListDrawable cover = new StateListDrawable();
        cover.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(color));
        view.setForeground(cover);
    }
    /** Shows pressedColor as the background while the view is touched, and color after. */
    public static void setupTactileButtonUseBg(View parent, View view, final int pressedColor,
            final int color, boolean... flags){
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getActionMasked()){
                case MotionEvent.ACTION_DOWN:
                    v.setBackgroundColor(pressedColor);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setBackgroundColor(color);
                    break;
                }
                return false;
            }
        });
    }
}
