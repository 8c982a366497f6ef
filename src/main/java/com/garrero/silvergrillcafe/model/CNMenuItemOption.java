/*
 * An option of a menu item, holding the values its picker lists.
 */
package com.garrero.silvergrillcafe.model;

public class CNMenuItemOption {
    private CNMenuItemOptionValue[] values;

    public CNMenuItemOptionValue[] getValues() {
        return values;
    }
}
