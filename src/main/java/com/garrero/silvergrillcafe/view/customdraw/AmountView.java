package com.garrero.silvergrillcafe.view.customdraw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A badge with a number, such as a category's item count: a rounded shape in bgColor with the
 * text in fgColor. The text is also the view's content description.
 */
public class AmountView extends View {
    private String text = "";
    private Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint fgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AmountView(Context context, AttributeSet attrs){
        super(context, attrs);
        fgPaint.setTextAlign(Paint.Align.CENTER);
        fgPaint.setTextSize(14*getResources().getDisplayMetrics().density);
    }
    public void setText(String text){
        this.text = text;
        setContentDescription(text);
        invalidate();
    }
    public void setFgColor(int color){
        fgPaint.setColor(color);
        invalidate();
    }
    public void setBgColor(int color){
        bgPaint.setColor(color);
        invalidate();
    }
    /** The text size in pixels. */
    public void setTextSize(float size){
        fgPaint.setTextSize(size);
        invalidate();
    }
    @Override
    protected void onDraw(Canvas canvas){
        float radius = getHeight()/2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, bgPaint);
        float baseline = (getHeight() - fgPaint.ascent() - fgPaint.descent())/2f;
        canvas.drawText(text, getWidth()/2f, baseline, fgPaint);
    }
}
