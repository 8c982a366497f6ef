/*
 * One menu item as Gson reads it from menu.json; a field the JSON leaves out stays null, which
 * MenuActivity checks for options.
 */
package com.garrero.silvergrillcafe.model;

public class CNMenuItem {
    private String name;
    private String description;
    private CNMenuItemServingSize[] servingSizes;
    private CNMenuItemOption[] options;

    public String getName() {
        return name;
    }
    public String getDescription() {
        return description;
    }
    public CNMenuItemServingSize[] getServingSizes() {
        return servingSizes;
    }
    public CNMenuItemOption[] getOptions() {
        return options;
    }
}
