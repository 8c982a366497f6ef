/*
 * Turns ratios into pixel sizes of a root view. Widths and left, right and width-based margins
 * come from its width; heights, top and bottom margins and text sizes come from its height; each
 * result is truncated to an int. Until the root has a nonzero size every ratio gives 0, so onReady
 * holds callbacks in waiting. The global layout listener runs them on the first layout pass that
 * finds the root sized.
 */
package com.garrero.silvergrillcafe.view.module;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.garrero.silvergrillcafe.util.SimpleCallback;
import com.garrero.silvergrillcafe.view.customdraw.AmountView;

import java.util.ArrayList;

/**
 * Sizes views as ratios of a root view's width or height, once the root view is laid out.
 */
public class LayoutModule {
    private View root;
    private ArrayList<SimpleCallback> waiting = new ArrayList<SimpleCallback>();

    public LayoutModule(View root){
        this.root = root;
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if(isReady()){
                    // The queue is replaced before it runs, so each waiting callback runs once and
                    // later layout passes find an empty list.
                    ArrayList<SimpleCallback> callbacks = waiting;
                    waiting = new ArrayList<SimpleCallback>();
                    for(SimpleCallback callback : callbacks)
                        callback.call();
                }
            }
        });
    }
    private boolean isReady(){
        return root.getWidth() > 0 && root.getHeight() > 0;
    }
    /** Calls back now when the root view's size is known, else as soon as it is. */
    public void onReady(SimpleCallback callback){
        if(isReady())
            callback.call();
        else
            waiting.add(callback);
    }
    private int width(float ratio){
        // Truncates toward zero: a 1080-pixel root at 0.333 gives 359.64, stored as 359.
        return (int)(root.getWidth()*ratio);
    }
    public int calcHeightPixels(float ratio){
        return (int)(root.getHeight()*ratio);
    }
    public void layoutWidth(View view, float ratio){
        // The view must already have layout params, as it does once it is added to a parent.
        view.getLayoutParams().width = width(ratio);
        view.requestLayout();
    }
    public void layoutHeight(View view, float ratio){
        view.getLayoutParams().height = calcHeightPixels(ratio);
        view.requestLayout();
    }
    private ViewGroup.MarginLayoutParams margins(View view){
        // The layout requested here runs later, after the caller has set the margin, so the change
        // is picked up. The cast needs the parent's params to carry margins, as FrameLayout and
        // LinearLayout params do.
        view.requestLayout();
        return (ViewGroup.MarginLayoutParams)view.getLayoutParams();
    }
    public void layoutMarginLeft(View view, float ratio){
        margins(view).leftMargin = width(ratio);
    }
    public void layoutMarginRight(View view, float ratio){
        margins(view).rightMargin = width(ratio);
    }
    public void layoutMarginTop(View view, float ratio){
        margins(view).topMargin = calcHeightPixels(ratio);
    }
    public void layoutMarginBottom(View view, float ratio){
        margins(view).bottomMargin = calcHeightPixels(ratio);
    }
    public void layoutMarginBottomFromWidthRatio(View view, float ratio){
        margins(view).bottomMargin = width(ratio);
    }
    public void layoutPaddingLeft(View view, float ratio){
        view.setPadding(width(ratio), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }
    public void layoutTextSize(TextView view, float ratio){
        // COMPLEX_UNIT_PX makes the value raw pixels, so the font-size setting does not scale it
        // again.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, calcHeightPixels(ratio));
    }
    public void layoutTextSize(AmountView view, float ratio){
        view.setTextSize(calcHeightPixels(ratio));
    }
}
