/*
 * Launches MenuActivity in Robolectric, prints what its visible list rows show and draws the whole
 * window, decor included, into a PNG. print walks each row's view tree. A shown TextView
 * contributes its text, and any other shown view contributes its content description, such as a
 * price tag's or count badge's. Each ViewGroup prints its own line after those of its nested
 * groups, so a child group's line can come before its parent's.
 */
package com.garrero.silvergrillcafe;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garrero.silvergrillcafe.controller.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app: `mvn -B test -Dtest=ShowMenu` launches MenuActivity, prints the text of the
 * rows the list shows and saves the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowMenu {
    @Test
    public void show() throws Exception {
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ListView list = (ListView)((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
        View screen = activity.getWindow().getDecorView();
        for(int i=0;i<list.getChildCount();i++)
            print((ViewGroup)list.getChildAt(i));
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so under Maven it lands in the module's
        // target folder.
        try(FileOutputStream out = new FileOutputStream("target/screen.png")){
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
    private static void print(ViewGroup row){
        StringBuilder line = new StringBuilder();
        for(int i=0;i<row.getChildCount();i++){
            View child = row.getChildAt(i);
            if(child instanceof ViewGroup)
                print((ViewGroup)child);
            else if(child instanceof TextView && child.isShown())
                line.append(((TextView)child).getText()).append("  ");
            else if(child.isShown() && child.getContentDescription() != null)
                line.append(child.getContentDescription()).append("  ");
        }
        // A group with nothing shown prints no blank line.
        if(line.length() > 0)
            System.out.println(line);
    }
}
