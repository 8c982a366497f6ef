package com.garrero.silvergrillcafe.view.customdraw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.garrero.silvergrillcafe.R;

/**
 * Draws a price as a dollar sign, the dollars, a separator and the cents, each at its own size in
 * pixels, the sign and the cents raised to the top of the dollars. The price is also the view's
 * content description, such as "$7.25".
 */
public class MenuPriceTag extends View {
    private String dollars = "0", cents = "00";
    private float signSize, dollarSize, separatorSize, centsSize;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MenuPriceTag(Context context, AttributeSet attrs){
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        signSize = separatorSize = centsSize = 11*density;
        dollarSize = 16*density;
        paint.setColor(getResources().getColor(R.color.app_color));
    }
    public void setPrice(double price){
        long allCents = Math.round(price*100);
        dollars = String.valueOf(allCents/100);
        cents = String.format("%02d", allCents%100);
        setContentDescription("$"+dollars+"."+cents);
        invalidate();
    }
    public void setDollarSignSize(float size){
        signSize = size;
        invalidate();
    }
    public void setDollarTextSize(float size){
        dollarSize = size;
        invalidate();
    }
    public void setDollarSeperatorSize(float size){
        separatorSize = size;
        invalidate();
    }
    public void setCentsTextSize(float size){
        centsSize = size;
        invalidate();
    }
    @Override
    protected void onDraw(Canvas canvas){
        String[] parts = {"$", dollars, ".", cents};
        float[] sizes = {signSize, dollarSize, separatorSize, centsSize};
        float width = 0;
        for(int i=0;i<parts.length;i++){
            paint.setTextSize(sizes[i]);
            width += paint.measureText(parts[i]);
        }
        float x = (getWidth()-width)/2f;
        float baseline = (getHeight()+dollarSize*0.7f)/2f;
        for(int i=0;i<parts.length;i++){
            paint.setTextSize(sizes[i]);
            // The separator sits on the baseline; the sign and the cents hang from the dollars' top.
            float y = i==1||i==2 ? baseline : baseline-dollarSize*0.7f+sizes[i]*0.7f;
            canvas.drawText(parts[i], x, y, paint);
            x += paint.measureText(parts[i]);
        }
    }
}
