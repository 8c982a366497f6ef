package com.garrero.silvergrillcafe.view.extension;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CNTextView extends TextView {
    public CNTextView(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    /** Sets a font from the app's assets, such as "fonts/BerninoSans-NarrowBold.otf". */
    public void setCustomTypeface(String path){
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), path));
    }
}
