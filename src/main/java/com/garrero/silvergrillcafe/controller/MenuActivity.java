/*
 * Builds the menu screen. It reads the categories from assets into a PinnedHeaderListView through
 * MenuAnimatedListAdapter and, as that adapter's click delegate, opens a dialog listing an item's
 * option values when the item is tapped. The LayoutModule made on the list is handed to both
 * adapters, so their sizes are ratios of the list's size. The picker's selection is a list local
 * to each selectItem call, so it starts empty every time a picker opens.
 */
package com.garrero.silvergrillcafe.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.garrero.silvergrillcafe.model.CNMenu;
import com.garrero.silvergrillcafe.model.CNMenuItem;
import com.garrero.silvergrillcafe.model.CNMenuItemOptionValue;
import com.garrero.silvergrillcafe.view.adapters.MenuAnimatedListAdapter;
import com.garrero.silvergrillcafe.view.adapters.OptionPickerListAdapter;
import com.garrero.silvergrillcafe.view.component.PinnedHeaderListView;
import com.garrero.silvergrillcafe.view.module.LayoutModule;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

/**
 * The menu: its categories from assets/menu.json in a list; an item with an option opens a
 * picker of the option's values.
 */
public class MenuActivity extends Activity implements MenuAnimatedListAdapter.ChildClickDelegate {
    private LayoutModule layoutModule;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        PinnedHeaderListView list = new PinnedHeaderListView(this);
        setContentView(list);
        layoutModule = new LayoutModule(list);
        CNMenu[] menus;
        // Gson fills the private fields reflectively by name, so the top level of menu.json must
        // be an array of categories. The reader is closed even when parsing throws.
        try(Reader reader = new InputStreamReader(getAssets().open("menu.json"), "UTF-8")){
            menus = new Gson().fromJson(reader, CNMenu[].class);
        }catch(IOException e){
            // A missing or unreadable menu.json ends the activity's creation with an unchecked
            // exception.
            throw new RuntimeException(e);
        }
        list.setAdapter(new MenuAnimatedListAdapter(this, menus, layoutModule, this));
    }
    @Override
    public void selectItem(CNMenuItem item){
        // Items with null or empty options ignore the tap; otherwise only the first option's
        // values are offered.
        if(item.getOptions() == null || item.getOptions().length == 0)
            return;
        final ArrayList<CNMenuItemOptionValue> selected = new ArrayList<CNMenuItemOptionValue>();
        final OptionPickerListAdapter adapter = new OptionPickerListAdapter(item.getOptions()[0], layoutModule);
        adapter.setSelected(selected);
        adapter.setOnItemClick(new OptionPickerListAdapter.OnItemClick() {

            @Override
            public void onItemClick(View view, int index) {
                CNMenuItemOptionValue value = (CNMenuItemOptionValue)adapter.getItem(index);
                // Toggles membership: a chosen value is removed and any other value is added, so
                // several values can be chosen together.
                if(adapter.isSelected(value))
                    selected.remove(value);
                else
                    selected.add(value);
                adapter.notifyDataSetChanged();
            }
        });
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        new AlertDialog.Builder(this).setTitle(item.getName()).setView(list).show();
    }
}
