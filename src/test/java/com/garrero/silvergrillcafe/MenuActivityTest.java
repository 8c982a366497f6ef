/*
 * Starts MenuActivity in Robolectric before each test and drives it as a user would, tapping
 * category titles, items and picker values, then reads the resulting views by id. Row 0 is the
 * disclaimer and rows 1 to 3 are the categories. Native graphics mode does real drawing, which the
 * pinned-title check needs in order to read a pixel.
 */
package com.garrero.silvergrillcafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garrero.silvergrillcafe.controller.MenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The jobs of the menu screen, run from its start on the data in assets/menu.json. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuActivityTest {
    private MenuActivity activity;
    private ListView list;

    @Before
    public void start(){
        // setup takes the activity from creation to visible, so the list has already laid out its
        // rows.
        activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The list is the activity's only content view, so it is child 0 of the content frame.
        list = (ListView)((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
    }
    private ViewGroup row(int position){
        return (ViewGroup)list.getChildAt(position - list.getFirstVisiblePosition());
    }
    private View find(View parent, int id){
        return parent.findViewById(id);
    }
    private String text(View parent, int id){
        return ((TextView)parent.findViewById(id)).getText().toString();
    }
    private int color(int id){
        return activity.getResources().getColor(id);
    }
    private int background(View view){
        return ((ColorDrawable)view.getBackground()).getColor();
    }
    /** Taps a category's title and lets the list lay out and the color animations end. */
    private void tapTitle(int position){
        find(row(position), R.id.menu_group_layout).performClick();
        // Advances the paused main looper's clock, so delayed work within that time runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
    private ViewGroup items(int position){
        // Child 1 of a row is the content slot, and its first child holds one view per item.
        return (ViewGroup)((ViewGroup)row(position).getChildAt(1)).getChildAt(0);
    }

    @Test
    public void listShowsTheDisclaimerAndEachCategoryWithItsItemCount(){
        // Four rows: the disclaimer, whose entry has no items, and three categories.
        assertEquals(4, list.getChildCount());
        assertTrue(text(row(0), R.id.menu_disclaimer_text).startsWith("Consuming raw"));
        String[] names = {"Breakfast", "Sandwiches", "Drinks"};
        String[] counts = {"8", "3", "3"};
        for(int i=0;i<3;i++){
            assertEquals(names[i], text(row(i+1), R.id.menu_group_title));
            // The count badge draws its number, so the number is read from its content
            // description.
            assertEquals(counts[i], find(row(i+1), R.id.menu_group_item_amount).getContentDescription());
        }
    }

    @Test
    public void tapOnATitleExpandsItsItemsAndASecondTapCollapsesThem(){
        tapTitle(1);
        ViewGroup items = items(1);
        assertTrue(items.isShown());
        assertEquals(8, items.getChildCount());
        View first = items.getChildAt(0), second = items.getChildAt(1);
        assertEquals("Two Egg Breakfast", text(first, R.id.menu_child_title));
        assertEquals("Two eggs any style, hash browns and toast.", text(first, R.id.menu_child_description));
        assertEquals("$8.50", find(first, R.id.menu_child_price_tag).getContentDescription());
        assertEquals("Buttermilk Pancakes", text(second, R.id.menu_child_title));
        // Item backgrounds alternate, starting with the even color at index 0.
        assertEquals(color(R.color.menu_child_even), background(first));
        assertEquals(color(R.color.menu_child_odd), background(second));
        // The fifth Breakfast item has no description, so its description view is gone.
        assertEquals(View.GONE, find(items.getChildAt(4), R.id.menu_child_description).getVisibility());
        assertEquals(1f, find(first, R.id.menu_child_divider).getAlpha(), 0);
        // The first item shows its divider and the last, index 7 of 8, hides it.
        assertEquals(0f, find(items.getChildAt(7), R.id.menu_child_divider).getAlpha(), 0);
        assertEquals(color(R.color.menu_group_selected_text),
                ((TextView)find(row(1), R.id.menu_group_title)).getCurrentTextColor());
        assertEquals(color(R.color.app_color), background(find(row(1), R.id.menu_group_layout)));

        tapTitle(1);
        // The second tap hides the content slot and returns the title to its unselected colors.
        assertEquals(View.GONE, row(1).getChildAt(1).getVisibility());
        assertEquals(color(R.color.menu_group_unselected_text),
                ((TextView)find(row(1), R.id.menu_group_title)).getCurrentTextColor());
        assertEquals(color(R.color.menu_group_unselected), background(find(row(1), R.id.menu_group_layout)));
    }

    @Test
    public void itemWithoutAPriceShowsNoPriceTagInARecycledRow(){
        // The list hands the Breakfast row back to be rebound to Drinks, whose third item has no price.
        list.getAdapter().getView(3, row(1), list);
        // Position 3 is Drinks. getView builds the content even for a closed group, so the rebound
        // row's items can be checked.
        assertEquals(View.INVISIBLE, find(items(1).getChildAt(2), R.id.menu_child_price_tag).getVisibility());
        // Rebinding the same row to Breakfast shows the tag again, so the visibility is reset on
        // each bind and not left over from Drinks.
        list.getAdapter().getView(1, row(1), list);
        assertEquals(View.VISIBLE, find(items(1).getChildAt(2), R.id.menu_child_price_tag).getVisibility());
    }

    @Test
    public void twoCategoriesStayOpenTogether(){
        tapTitle(3);
        tapTitle(2);
        assertTrue(items(2).isShown());
        assertTrue(items(3).isShown());
        tapTitle(2);
        // Open groups are kept by position, so closing Sandwiches leaves Drinks open.
        assertTrue(items(3).isShown());
    }

    @Test
    public void openCategoryTitleIsPinnedAtTheTopWhileItsItemsScroll(){
        tapTitle(1);
        // Scrolls so Breakfast's row starts half its height above the top; the first child's top
        // is then negative, which is when the list draws the pinned title.
        list.setSelectionFromTop(1, -row(1).getHeight()/2);
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888);
        list.draw(new Canvas(bitmap));
        // The top-left pixel is the open title's app_color background, drawn over the scrolled
        // row.
        assertEquals(color(R.color.app_color), bitmap.getPixel(2, 2));
    }

    @Test
    public void tapOnAnItemOpensThePickerOfItsOptionOnly(){
        tapTitle(1);
        // Buttermilk Pancakes has no option, so tapping it opens no dialog.
        items(1).getChildAt(1).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        items(1).getChildAt(0).performClick();
        ListView picker = pickerList();
        assertEquals(3, picker.getChildCount());
        assertEquals("Bacon", text(picker.getChildAt(0), R.id.mp_item_text));
        assertEquals("+$2.00", text(picker.getChildAt(0), R.id.mp_item_price));
        assertEquals("Ham", text(picker.getChildAt(2), R.id.mp_item_text));
    }

    private ListView pickerList(){
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // Climbs from the first value's text to its row, then to the ListView holding the rows.
        return (ListView)find(dialog.getWindow().getDecorView(), R.id.mp_item_text).getParent().getParent();
    }

    @Test
    public void tapOnAValueSelectsItAndASecondTapClearsIt(){
        tapTitle(1);
        items(1).getChildAt(0).performClick();
        ListView picker = pickerList();
        picker.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The chosen value gets the selected background and a bold name; the others stay
        // unselected.
        assertEquals(color(R.color.mp_selected_bg), background(picker.getChildAt(1)));
        assertEquals(color(R.color.mp_unselected_bg), background(picker.getChildAt(0)));
        assertTrue(((TextView)find(picker.getChildAt(1), R.id.mp_item_text)).getTypeface().isBold());
        picker.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(color(R.color.mp_unselected_bg), background(picker.getChildAt(1)));
        assertTrue(!((TextView)find(picker.getChildAt(1), R.id.mp_item_text)).getTypeface().isBold());
    }
}
