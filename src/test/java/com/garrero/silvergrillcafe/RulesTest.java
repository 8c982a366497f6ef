/*
 * Checks the helpers the menu's views rely on, each apart from MenuActivity: LayoutModule's
 * deferred callbacks and ratio sizing, MenuPriceTag's rounding of a price into dollars and cents,
 * and the text formatAdditivePrice produces.
 */
package com.garrero.silvergrillcafe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garrero.silvergrillcafe.config.StringFormats;
import com.garrero.silvergrillcafe.util.SimpleCallback;
import com.garrero.silvergrillcafe.view.customdraw.MenuPriceTag;
import com.garrero.silvergrillcafe.view.module.LayoutModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules that the menu's jobs rest on: ratio layout, price tags and added prices. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * An instance field, because the anonymous callback can change a field but not a local of the
     * test method.
     */
    private int calls;

    @Test
    public void layoutModuleWaitsForTheRootSizeThenSizesViewsAsItsRatios(){
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        TextView view = new TextView(activity);
        // FrameLayout params give the view margin-capable params before LayoutModule changes them.
        root.addView(view, new FrameLayout.LayoutParams(10, 10));
        LayoutModule module = new LayoutModule(root);
        SimpleCallback count = new SimpleCallback() {
            @Override
            public void call() {
                calls++;
            }
        };
        // The root is not attached yet and has zero size, so the callback is queued and not run.
        module.onReady(count);
        assertEquals(0, calls);
        activity.setContentView(root);
        // Attaching and idling lays out the root; the global layout listener then runs the queued
        // callback once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls);
        // With the root now sized, onReady runs the callback at once.
        module.onReady(count);
        assertEquals(2, calls);

        module.layoutWidth(view, 0.5f);
        module.layoutHeight(view, 0.25f);
        module.layoutMarginLeft(view, 0.1f);
        module.layoutMarginTop(view, 0.1f);
        module.layoutMarginBottomFromWidthRatio(view, 0.2f);
        module.layoutTextSize(view, 0.05f);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)view.getLayoutParams();
        int width = root.getWidth(), height = root.getHeight();
        assertEquals(width/2, params.width);
        assertEquals(height/4, params.height);
        assertEquals((int)(width*0.1f), params.leftMargin);
        assertEquals((int)(height*0.1f), params.topMargin);
        assertEquals((int)(width*0.2f), params.bottomMargin);
        // Text size comes from the height ratio, truncated and in pixels.
        assertEquals((int)(height*0.05f), view.getTextSize(), 0);
    }

    @Test
    public void priceTagShowsDollarsAndTwoDigitCents(){
        MenuPriceTag tag = new MenuPriceTag(Robolectric.buildActivity(Activity.class).get(), null);
        double[] prices = {8.5, 12.05, 0.999, 3};
        String[] shown = {"$8.50", "$12.05", "$1.00", "$3.00"};
        for(int i=0;i<prices.length;i++){
            // Rounds to whole cents. 12.05 times 100 is just under 1205 as a double and rounds to
            // 1205. 0.999 gives 99.9, which rounds to 100 and shows as $1.00.
            tag.setPrice(prices[i]);
            assertEquals(shown[i], tag.getContentDescription());
        }
    }

    @Test
    public void additivePriceHasAPlusAndTwoDigitCents(){
        // Locale.US fixes the decimal point, and 2 gains its two zero cents.
        assertEquals("+$0.75", StringFormats.formatAdditivePrice(0.75));
        assertEquals("+$2.00", StringFormats.formatAdditivePrice(2));
    }
}
