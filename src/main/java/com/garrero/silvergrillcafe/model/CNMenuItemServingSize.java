/*
 * One serving size of a menu item, holding only its price.
 */
package com.garrero.silvergrillcafe.model;

public class CNMenuItemServingSize {
    private double price;

    public double getPrice() {
        return price;
    }
}
