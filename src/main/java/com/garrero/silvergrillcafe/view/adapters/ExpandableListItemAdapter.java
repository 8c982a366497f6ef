/*
 * Builds each row as a vertical LinearLayout with two FrameLayout slots: the subclass's title view
 * goes in the first and its content view in the second. The positions in open decide which content
 * slots are visible. getView applies them on every bind, and the expand, collapse and toggle
 * methods change them and update the row if it is on screen. That row is found through the last
 * list that called getView. Several groups can be open at once, and subclasses may react in
 * onExpand and onCollapse, which receive the title slot.
 */
package com.garrero.silvergrillcafe.view.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A list whose rows are groups: a title above a content view that shows only while the group is
 * expanded. A tap on a title toggles its group.
 */
public abstract class ExpandableListItemAdapter<T> extends ArrayAdapter<T> {
    private Context context;
    private ArrayList<Integer> open = new ArrayList<Integer>();
    private AdapterView<?> list;

    public ExpandableListItemAdapter(Context context, List<T> objects){
        // The layout resource is 0 because getView is overridden and builds its own rows.
        super(context, 0, objects);
        this.context = context;
    }
    public abstract View getTitleView(int position, View convertView, ViewGroup parent);
    public abstract View getContentView(int position, View convertView, ViewGroup parent);
    public abstract int getGroupCount(int groupPosition);

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        list = (AdapterView<?>)parent;
        LinearLayout row = (LinearLayout)convertView;
        if(row == null){
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.addView(new FrameLayout(context));
            row.addView(new FrameLayout(context));
        }
        FrameLayout titleParent = (FrameLayout)row.getChildAt(0);
        FrameLayout contentParent = (FrameLayout)row.getChildAt(1);
        View title = getTitleView(position, titleParent.getChildAt(0), titleParent);
        View content = getContentView(position, contentParent.getChildAt(0), contentParent);
        // The slot's current child was offered as convertView; it is swapped only when the
        // subclass returns a different view, so a recycled row keeps its views.
        if(title != titleParent.getChildAt(0)){
            titleParent.removeAllViews();
            titleParent.addView(title);
        }
        if(content != contentParent.getChildAt(0)){
            contentParent.removeAllViews();
            contentParent.addView(content);
        }
        // Set on every bind, because a recycled row may come from a group in the other state.
        contentParent.setVisibility(open.contains(position) ? View.VISIBLE : View.GONE);
        title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleGroup(position);
            }
        });
        return row;
    }
    /** The row of the group while it is on screen, else null. */
    private ViewGroup findRow(int position){
        if(list == null)
            return null;
        // Child indices count from the first visible row: with row 5 first on screen, position 7
        // is child 2.
        return (ViewGroup)list.getChildAt(position - list.getFirstVisiblePosition());
    }
    public void toggleGroup(int position){
        if(open.contains(position))
            collapseGroup(position);
        else
            expandGroup(position);
    }
    public void expandGroup(int position){
        if(!open.contains(position))
            open.add(position);
        ViewGroup row = findRow(position);
        row.getChildAt(1).setVisibility(View.VISIBLE);
        onExpand(row.getChildAt(0), position);
    }
    public void collapseGroup(int position){
        // The cast makes this remove the value; without it, remove(int) would drop the element at
        // that index of open.
        open.remove((Integer)position);
        ViewGroup row = findRow(position);
        if(row != null)
            row.getChildAt(1).setVisibility(View.GONE);
        onCollapse(row == null ? null : row.getChildAt(0), position);
    }
    protected void onExpand(View titleParent, int position){
    }
    protected void onCollapse(View titleParent, int position){
    }
}
