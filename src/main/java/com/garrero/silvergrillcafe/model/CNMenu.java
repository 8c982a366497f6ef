package com.garrero.silvergrillcafe.model;

/**
 * A menu category; a group without items (null) is a disclaimer whose name is its text.
 */
public class CNMenu {
    private String name;
    private CNMenuItem[] items;

    public String getName() {
        return name;
    }
    public CNMenuItem[] getItems() {
        return items;
    }
}
