/*
 * Builds the rows of an expandable, pinned-header menu list. Each CNMenu becomes a title row, or a
 * disclaimer row when its items are null, and has a content area holding one priced row per
 * CNMenuItem. The `expanded` list of group positions is the shared state. onExpand and onCollapse
 * add or remove a position and animate the title colours. getTitleView reads the list to give
 * recycled rows the right colours, and toggleGroup reads it to choose collapse or expand. Views
 * get their sizes from LayoutModule ratios in onReady callbacks, once per newly inflated view, and
 * taps on item rows go to the ChildClickDelegate.
 */
package com.garrero.silvergrillcafe.view.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garrero.silvergrillcafe.R;
import com.garrero.silvergrillcafe.model.CNMenu;
import com.garrero.silvergrillcafe.model.CNMenuItem;
import com.garrero.silvergrillcafe.model.CNMenuItemServingSize;
import com.garrero.silvergrillcafe.util.SimpleCallback;
import com.garrero.silvergrillcafe.util.TactileUtil;
import com.garrero.silvergrillcafe.util.animation.AnimUtil;
import com.garrero.silvergrillcafe.view.component.PinnedHeaderListView;
import com.garrero.silvergrillcafe.view.customdraw.AmountView;
import com.garrero.silvergrillcafe.view.customdraw.MenuPriceTag;
import com.garrero.silvergrillcafe.view.extension.CNTextView;
import com.garrero.silvergrillcafe.view.module.LayoutModule;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.Arrays;

public class MenuAnimatedListAdapter extends ExpandableListItemAdapter<CNMenu> implements PinnedHeaderListView.PinnedSectionedHeaderAdapter{
    /**
     * Caches the sub-views of one menu_item row, stored as the row's tag so that a reused row
     * skips its findViewById lookups.
     */
    static class ChildViewHolder{
        public CNTextView title,desc;
        public MenuPriceTag priceTag;
        public LinearLayout layout;
        public RelativeLayout titleWrapper;
        public View divider;
    }
    /**
     * Caches the sub-views of a category title row; disclaimer rows never get a tag, so a tagless
     * convertView is not reused as a category row.
     */
    static class ViewHolder{
        public CNTextView title;
        public AmountView amount;
        public RelativeLayout layout;
        public View divider;
    }
    /**
     * Receives the CNMenuItem behind a tapped item row; the item is looked up when the tap
     * happens, not when the row is bound.
     */
    public interface ChildClickDelegate{
        public void selectItem(CNMenuItem item);
    }

    //targets to be applied layout at runtime
    private static final float CHILD_MARGIN_HEIGHT_RATIO = 0.02189781f;
    private static final float TITLE_WIDTH_RATIO = 245.0f/320.0f,TITLE_HEIGHT_RATIO = 0.104927f,TITLE_TEXT_RATIO = 0.039724454f;
    private static final float DESC_TEXT_RATIO = 0.030091241f;
    private static final float TAG_SIGN_TEXT_RATIO = 0.032708146f,TAG_DOLLAR_TEXT_RATIO = 0.04710803f,TAG_CENTS_TEXT_RATIO = 0.030166514f;
    private static final float TAG_WIDTH_RATIO = 0.204125f, TAG_HEIGHT_RATIO = 0.07239964f;
    private static final float AMOUNT_VIEW_HEIGHT_RATIO = 0.052463505f;
    private static final float AMOUNT_VIEW_WIDTH_RATIO = 0.12578125f;
    private static final float AMOUNT_TEXT_RATIO = 0.031478103f;
    //fields
    private ArrayList<Integer> expanded;
    private LayoutInflater inflater;
    private Context context;
    private ChildClickDelegate delegate;
    private LayoutModule layoutModule;
    private int evenColor,oddColor,titleSelectedColor,bgSelectedColor,amountSelectedColor,amountBgSelectedColor;
    private int titleUnSelectedColor,bgUnSelectedColor,amountUnSelectedColor,amountBgUnSelectedColor;
    /**
     * Stays 0 until the sizing callback of the first inflated category row has run.
     */
    protected int titleHeight;//in pixels

    /**
     * Arrays.asList wraps the array in a fixed-size list. All colours are resolved once here, so a
     * change to the colour resources is not seen until the adapter is rebuilt.
     */
    public MenuAnimatedListAdapter(Context context,CNMenu[] objects,LayoutModule layoutModule,ChildClickDelegate delegate){
        super(context, Arrays.asList(objects));
        this.layoutModule = layoutModule;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.delegate = delegate;
        expanded =  new ArrayList<Integer>();
        evenColor = context.getResources().getColor(R.color.menu_child_even);
        oddColor = context.getResources().getColor(R.color.menu_child_odd);
        //group selected colors
        titleSelectedColor = context.getResources().getColor(R.color.menu_group_selected_text);
        bgSelectedColor = context.getResources().getColor(R.color.app_color);
        amountSelectedColor = context.getResources().getColor(R.color.app_color);
        amountBgSelectedColor = context.getResources().getColor(R.color.app_darkcolor_1);

        //unselected colors
        titleUnSelectedColor = context.getResources().getColor(R.color.menu_group_unselected_text);
        bgUnSelectedColor = context.getResources().getColor(R.color.menu_group_unselected);
        amountUnSelectedColor = context.getResources().getColor(R.color.menu_group_unselected_amount_text);
        amountBgUnSelectedColor = context.getResources().getColor(R.color.menu_group_unselected_amount_bg);
    }
    @Override
    public View getTitleView(int position, View convertView, ViewGroup parent) {
        // Set only for a freshly inflated category row, so the LayoutModule sizing runs once per
        // view instead of on every rebind.
        boolean first = false;
        // A group with null items is drawn as a disclaimer that shows its name. It is inflated
        // fresh on each call, ignores convertView and sets no tag.
        if(getItem(position).getItems() == null){//disclaimer
            convertView = inflater.inflate(R.layout.menu_disclaimer,parent,false);
            CNTextView desc = (CNTextView)convertView.findViewById(R.id.menu_disclaimer_text);
            desc.setText(getItem(position).getName());
        }else{//menu categories title
            ViewHolder holder;
            ViewGroup view = null;
            // A recycled disclaimer view has no tag, so it is replaced by a newly inflated
            // category row rather than cast to ViewHolder.
            if(convertView == null || convertView.getTag()==null){
                view = (ViewGroup)
                inflater.inflate(R.layout.menu_category,parent,false);
                convertView = view;
                TactileUtil.setupTactileButton(view,view,0x44ffffff,false,false,false,false);
                convertView.setClickable(true);
                holder = new ViewHolder();
                holder.amount = (AmountView)convertView.findViewById(R.id.menu_group_item_amount);
                holder.layout = (RelativeLayout)convertView.findViewById(R.id.menu_group_layout);
                holder.divider = convertView.findViewById(R.id.menu_group_divider);
                ViewHelper.setAlpha(holder.divider, 0.8f);
                holder.title = (CNTextView)convertView.findViewById(R.id.menu_group_title);
                // The tag marks the view as a category row for later reuse.
                convertView.setTag(holder);
                first = true;
            }else{
                holder = (ViewHolder)convertView.getTag();
                view = (ViewGroup)convertView;
            }
            final CNTextView title = holder.title;
            title.setText(getItem(position).getName());
            final RelativeLayout layout = holder.layout;
            final AmountView amount = holder.amount;
            if(getItem(position).getItems()!=null){
                amount.setText(""+getItem(position).getItems().length);
                amount.setVisibility(View.VISIBLE);
            }
            final View divider = holder.divider;
            // Colours are set directly, without animation, so a recycled row matches the group's
            // current state; the animated change only happens in onExpand and onCollapse.
            if(expanded.contains(position)){
                title.setTextColor(titleSelectedColor);
                layout.setBackgroundColor(bgSelectedColor);
                amount.setBgColor(amountBgSelectedColor);
                amount.setFgColor(amountSelectedColor);
                divider.setVisibility(View.GONE);
            }else{
                title.setTextColor(titleUnSelectedColor);
                layout.setBackgroundColor(bgUnSelectedColor);
                amount.setBgColor(amountBgUnSelectedColor);
                amount.setFgColor(amountUnSelectedColor);
                divider.setVisibility(View.VISIBLE);
            }
            if(first){
                // A final copy lets the callback reach the view after this method returns.
                final View view2 = view;
                //layout
                layoutModule.onReady(new SimpleCallback() {

                    @Override
                    public void call() {
                        layoutModule.layoutWidth(title, TITLE_WIDTH_RATIO);
                        layoutModule.layoutHeight(view2, TITLE_HEIGHT_RATIO);
                        // Kept so that getTitleHeight can report the pixel height of a title row
                        // to callers.
                        titleHeight = layoutModule.calcHeightPixels(TITLE_HEIGHT_RATIO);
                        layoutModule.layoutMarginLeft(title, 0.0625f);
                        layoutModule.layoutMarginRight(amount, 0.0625f);
                        layoutModule.layoutTextSize(title, TITLE_TEXT_RATIO);
                        //amount view
                        layoutModule.layoutHeight(amount, AMOUNT_VIEW_HEIGHT_RATIO);
                        layoutModule.layoutWidth(amount, AMOUNT_VIEW_WIDTH_RATIO);
                        layoutModule.layoutTextSize(amount, AMOUNT_TEXT_RATIO);
                    }
                });
            }
        }
        return convertView;
    }

    @Override
    protected void onExpand(View titleParent, int position){
        super.onExpand(titleParent, position);
        if(position==0){
            if(getItem(0).getItems()==null)
                return;
        }
        if(expanded.indexOf(position) == -1){
            expanded.add(position);
        }
        CNTextView title = (CNTextView)titleParent.findViewById(R.id.menu_group_title);
        RelativeLayout layout = (RelativeLayout)titleParent.findViewById(R.id.menu_group_layout);
        AmountView amount = (AmountView)titleParent.findViewById(R.id.menu_group_item_amount);
        View divider = titleParent.findViewById(R.id.menu_group_divider);

        // Each property moves from its unselected colour to its selected colour with the same
        // duration, 200, so the four changes run together.
        AnimUtil.animateViewColor("textColor",titleUnSelectedColor,titleSelectedColor,title,200);
        AnimUtil.animateViewColor("backgroundColor", bgUnSelectedColor, bgSelectedColor, layout, 200);
        AnimUtil.animateViewColor("fgColor",amountUnSelectedColor,amountSelectedColor, amount,200);
        AnimUtil.animateViewColor("bgColor",amountBgUnSelectedColor,amountBgSelectedColor,amount,200);
        
        // Hidden while expanded, matching the VISIBLE/GONE rule used in getTitleView.
        divider.setVisibility(View.GONE);
    }
    @Override
    protected void onCollapse(View titleParent, int position){
        // As in onExpand, a disclaimer group at position 0 leaves expanded and the views alone.
        super.onCollapse(titleParent, position);
        if(position==0){
            if(getItem(0).getItems()==null)
                return;
        }
        // The cast to Integer selects remove(Object), which removes by value. With expanded = [5,
        // 3] and position 3 this removes the 3; remove(int) would treat 3 as an index and throw.
        expanded.remove((Integer)position);
        // The state is cleared before this check, so a null titleParent still collapses the group
        // logically; only the colour animation is skipped.
        if(titleParent!=null){
            CNTextView title = (CNTextView)titleParent.findViewById(R.id.menu_group_title);
            RelativeLayout layout = (RelativeLayout)titleParent.findViewById(R.id.menu_group_layout);
            AmountView amount = (AmountView)titleParent.findViewById(R.id.menu_group_item_amount);
            View divider = titleParent.findViewById(R.id.menu_group_divider);
            AnimUtil.animateViewColor("textColor",titleSelectedColor,titleUnSelectedColor,title,200);
            AnimUtil.animateViewColor("backgroundColor", bgSelectedColor, bgUnSelectedColor, layout, 200);
            AnimUtil.animateViewColor("fgColor",amountSelectedColor,amountUnSelectedColor, amount,200);
            AnimUtil.animateViewColor("bgColor",amountBgSelectedColor,amountBgUnSelectedColor,amount,200);

            divider.setVisibility(View.VISIBLE);
        }

    }
    @Override
    public View getContentView(int groupPosition, View convertView, ViewGroup parent){
        LinearLayout layout = null;
        if(convertView==null){
            layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);//vertical
            layout.setBaselineAligned(false);
            CNMenu groupObj = this.getItem(groupPosition);
            // Null items give an empty layout.
            if(groupObj.getItems()!=null){
                for(int i=0;i<groupObj.getItems().length;i++){
                    layout.addView(
                        getChildView(groupPosition,i,null,layout,i==groupObj.getItems().length-1));
                }
            }
        }else{
            layout = (LinearLayout)convertView;
            boolean isLast = false;
            CNMenu groupObj = this.getItem(groupPosition);
            // A disclaimer group drops every old row.
            if(groupObj.getItems()==null){
                layout.removeAllViews();
            }else{
                if(layout.getChildCount()>groupObj.getItems().length){
                    // Removes from the highest index down, so the indexes still to be removed stay
                    // valid.
                    for(int i=layout.getChildCount()-1;i>=groupObj.getItems().length;i--){
                        layout.removeViewAt(i);
                    }
                }
                for(int i=0;i<groupObj.getItems().length;i++){
                    isLast = (i==groupObj.getItems().length-1);
                    // An existing row is rebound in place and its returned view is not added
                    // again; only indexes past the current child count get new rows.
                    if(i<layout.getChildCount())
                        getChildView(groupPosition,i,layout.getChildAt(i),layout,isLast);
                    else
                        layout.addView(
                            getChildView(groupPosition,i,null,layout,isLast));
                }
               
            }
        }
       
        return layout;
    }
    /**
     * Binds one item row. Rows alternate colour by childPosition, so 0, 2, 4… use evenColor and 1,
     * 3, 5… use oddColor. The tactile background is set up only when a row is inflated, using the
     * colour of that moment.
     */
    public View getChildView(final int groupPosition,final int childPosition,View convertView, ViewGroup parent,boolean isLastChild){
        int color = childPosition%2 == 0?evenColor:oddColor;
        boolean first = false;
        ChildViewHolder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.menu_item,parent,false);
            holder = new ChildViewHolder();
            holder.title = (CNTextView)convertView.findViewById(R.id.menu_child_title);
            holder.desc = (CNTextView)convertView.findViewById(R.id.menu_child_description);
            holder.priceTag = (MenuPriceTag)convertView.findViewById(R.id.menu_child_price_tag);
            holder.layout = (LinearLayout)convertView.findViewById(R.id.menu_child_layout);
            holder.divider = convertView.findViewById(R.id.menu_child_divider);
            holder.titleWrapper = (RelativeLayout)convertView.findViewById(R.id.menu_child_title_wrapper);
            convertView.setTag(holder);
            //set tactile
            TactileUtil.setupTactileButtonUseBg(holder.layout,holder.layout,Color.WHITE,color,false,false,false,false);
            first=true;
        }else{
            holder = (ChildViewHolder)convertView.getTag();
        }
        final CNTextView title = holder.title;
        final CNTextView desc = holder.desc;
        final MenuPriceTag priceTag = holder.priceTag;
        final LinearLayout layout = holder.layout;
        //set divider
        if(!isLastChild){
            ViewHelper.setAlpha(holder.divider, 1);
        }else{
            ViewHelper.setAlpha(holder.divider, 0);
        }
        //set color
        layout.setBackgroundColor(color);
        //set data
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MenuAnimatedListAdapter.this.delegate.selectItem(
                        MenuAnimatedListAdapter.this.getItem(groupPosition).getItems()[childPosition]);
            }
        });
        CNMenuItem item = getItem(groupPosition).getItems()[childPosition];
        title.setText(item.getName());
        title.requestLayout();
        // A null or empty description hides the view. Otherwise runs of whitespace collapse to one
        // space, so "Two\n  eggs" becomes "Two eggs".
        if(item.getDescription()==null||item.getDescription().length()==0){
            desc.setVisibility(View.GONE);
        }else{
            desc.setVisibility(View.VISIBLE);
            desc.setText(item.getDescription().replaceAll("\\s+"," "));
        }
        //price
        if(item.getServingSizes().length>0){
            CNMenuItemServingSize si = item.getServingSizes()[0];
            priceTag.setPrice(si.getPrice());
            priceTag.setVisibility(View.VISIBLE);
        }else{
            priceTag.setVisibility(View.INVISIBLE);
        }
      //extra layout only for newly inflated views
        if(first){
            layoutModule.onReady(new SimpleCallback() {

                @Override
                public void call() {
                    layoutModule.layoutMarginTop(holder.titleWrapper, CHILD_MARGIN_HEIGHT_RATIO);
                    layoutModule.layoutMarginBottom(holder.titleWrapper, CHILD_MARGIN_HEIGHT_RATIO);
                    //desc bottom
                    layoutModule.layoutMarginBottomFromWidthRatio(holder.desc, 0.0625f);
                    layoutModule.layoutPaddingLeft(title, 0.0625f);
                    layoutModule.layoutPaddingLeft(desc, 0.0625f);
                    //layout price tag
                    layoutModule.layoutHeight(priceTag, TAG_HEIGHT_RATIO);
                    layoutModule.layoutWidth(priceTag, TAG_WIDTH_RATIO);
                    // Text sizes are turned into pixels from height ratios; the separator uses the
                    // cents ratio.
                    priceTag.setDollarSignSize(layoutModule.calcHeightPixels(TAG_SIGN_TEXT_RATIO));
                    priceTag.setDollarTextSize(layoutModule.calcHeightPixels(TAG_DOLLAR_TEXT_RATIO));
                    priceTag.setCentsTextSize(layoutModule.calcHeightPixels(TAG_CENTS_TEXT_RATIO));
                    priceTag.setDollarSeperatorSize(layoutModule.calcHeightPixels(TAG_CENTS_TEXT_RATIO));
                    layoutModule.layoutWidth(title, TITLE_WIDTH_RATIO);
                    layoutModule.layoutTextSize(title, TITLE_TEXT_RATIO);
                    layoutModule.layoutWidth(desc, TITLE_WIDTH_RATIO);
                    layoutModule.layoutTextSize(desc, DESC_TEXT_RATIO);
                }
            });
        }
        return convertView;
    }
    /**
     * Returns 0 until a category row has been sized.
     */
    public int getTitleHeight() {
    	return titleHeight;
    }

    @Override
    public View getHeaderView(int sectionIndex, View convertView,
		ViewGroup parent) {
	return getTitleView(sectionIndex, convertView, parent);
    }
    /**
     * Relies on expanded matching the real state, which onExpand and onCollapse keep in step.
     */
    public void toggleGroup(int groupPosition){
        if(expanded.indexOf(groupPosition)!=-1){
            super.collapseGroup(groupPosition);
        }else{
            super.expandGroup(groupPosition);
        }
    }

    @Override
    public int getGroupCount(int groupPosition){
        return this.getItem(groupPosition).getItems().length;
    }
    
}
