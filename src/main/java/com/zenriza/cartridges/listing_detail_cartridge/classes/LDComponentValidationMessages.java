/*
 * Pairs a Component with a message string from the JSON; toString appends both to the default
 * object text, one per line.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import com.google.gson.annotations.SerializedName;

public class LDComponentValidationMessages {
    @SerializedName("component")
    public Component component;
    @SerializedName("message")
    public String message;

    @Override
    public String toString() {
        return super.toString() + String.format("\nComponent: %1s \nMessage: %2s",
                component, message);
    }
}
