/*
 * Shows the values of one CNMenuItemOption as tappable picker rows, each with a name and a
 * formatted additive price. Values found in the `selected` list, matched by id, get bold fonts and
 * the selected colours. A tap is passed on with its row index to an optional OnItemClick. The
 * adapter never changes `selected` itself; setSelected replaces the list.
 */
package com.garrero.silvergrillcafe.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garrero.silvergrillcafe.R;
import com.garrero.silvergrillcafe.config.StringFormats;
import com.garrero.silvergrillcafe.controller.GarreRoApplication;
import com.garrero.silvergrillcafe.model.CNMenuItemOption;
import com.garrero.silvergrillcafe.model.CNMenuItemOptionValue;
import com.garrero.silvergrillcafe.util.TactileUtil;
import com.garrero.silvergrillcafe.view.extension.CNTextView;
import com.garrero.silvergrillcafe.view.module.LayoutModule;

import java.util.ArrayList;

public class OptionPickerListAdapter extends BaseAdapter {
    private CNMenuItemOption option;
    private LayoutInflater inflater;
    private LayoutModule layoutModule;
    /**
     * Null means no value is shown as selected.
     */
    private ArrayList<CNMenuItemOptionValue> selected;
    public interface OnItemClick{
        public void onItemClick( View view,int index);
    }
    private OnItemClick onItemClick;
    
    public OptionPickerListAdapter(CNMenuItemOption option,LayoutModule layoutModule){
        super();
        this.option = option;
        // The inflater comes from the application context because the constructor takes no
        // Context.
        this.inflater = (LayoutInflater)GarreRoApplication.getAppContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutModule = layoutModule;
    }
    @Override
    public int getCount() {
        return option.getValues().length;
    }

    @Override
    public Object getItem(int position) {
        return option.getValues()[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
       // The tactile setup is done only when a row is inflated; reused rows keep it.
       if(convertView==null){
           convertView = inflater.inflate(R.layout.modal_picker_item, parent,false);
           TactileUtil.setupTactileButton((ViewGroup)convertView,convertView,
                   0x44ffffff,false,false,false,false);

       }
       CNTextView price = (CNTextView)convertView.findViewById(R.id.mp_item_price);
       CNTextView text = (CNTextView)convertView.findViewById(R.id.mp_item_text);
       text.setText(option.getValues()[position].getName());
       price.setText(StringFormats.formatAdditivePrice(option.getValues()[position].getPrice()));

       //selected
       if(isSelected(option.getValues()[position])){
           text.setCustomTypeface("fonts/BerninoSans-NarrowBold.otf");
           price.setCustomTypeface("fonts/BerninaSans-CompressedBold.otf");
           text.setTextColor(parent.getResources().getColor(R.color.mp_selected_text));
           convertView.setBackgroundColor(parent.getResources().getColor(R.color.mp_selected_bg));
       }else{
           text.setCustomTypeface("fonts/BerninoSans-NarrowRegular.otf");
           price.setCustomTypeface("fonts/BerninaSans-CompressedSemibold.otf");
           text.setTextColor(parent.getResources().getColor(R.color.mp_unselected_text));
           convertView.setBackgroundColor(parent.getResources().getColor(R.color.mp_unselected_bg));
       }
       // Unlike MenuAnimatedListAdapter, sizing here runs on every bind, not only for new views.
       layoutModule.layoutHeight(convertView, 0.10036496f);
       layoutModule.layoutTextSize(text, 0.03620438f);
       layoutModule.layoutTextSize(price, 0.041635036f);
       layoutModule.layoutMarginLeft(text, 0.0625f);
       layoutModule.layoutMarginRight(price, 0.0625f);
       layoutModule.layoutWidth(text, 0.6125f);
       
       final View view = convertView;
       // Rebound on each call so the listener holds this row's current position; with no
       // OnItemClick set, a tap does nothing.
       view.setOnClickListener(new View.OnClickListener() {
           
           @Override
           public void onClick(View v) {
              if(onItemClick!=null)
                  onItemClick.onItemClick(view, position);
           }
       });
       return convertView;
    }
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
    @Override
    public boolean isEmpty() {
        // Agrees with getCount() returning 0.
        return option.getValues().length==0;
    }
    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }
    @Override
    public boolean isEnabled(int index) {
        return true;
    }
    public void setSelected(ArrayList<CNMenuItemOptionValue> selected) {
        this.selected = selected;
    }
    /**
     * Scans the selected list in order and returns on the first id match; a null list means
     * nothing is selected.
     */
    public boolean isSelected(CNMenuItemOptionValue value){
        if(selected!=null){
            for(CNMenuItemOptionValue tempVal : selected){
                if(value.getId() == tempVal.getId()){
                    return true;
                }
            }
            return false;
        }else{
            return false;
        }
    }
}
