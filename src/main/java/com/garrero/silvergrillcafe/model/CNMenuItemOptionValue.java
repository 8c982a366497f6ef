/*
 * One choice within an option: an id, a name and a price added to the item's.
 */
package com.garrero.silvergrillcafe.model;

public class CNMenuItemOptionValue {
    private int id;
    private String name;
    private double price;

    public int getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public double getPrice() {
        return price;
    }
}
