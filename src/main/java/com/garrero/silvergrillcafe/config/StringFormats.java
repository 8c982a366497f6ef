package com.garrero.silvergrillcafe.config;

import java.util.Locale;

public class StringFormats {
    /**
     * The price of a value added on to an item's price, such as "+$0.75".
     */
    public static String formatAdditivePrice(double price){
        return String.format(Locale.US, "+$%.2f", price);
    }
}
