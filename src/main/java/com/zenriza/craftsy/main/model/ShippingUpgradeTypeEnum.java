/*
 * Lists the three shipping speeds, each paired with the label that getDisplayName returns for it.
 */
package com.zenriza.craftsy.main.model;

public enum ShippingUpgradeTypeEnum {

    RUSH("Next Day*"),
    EXPRESS("2 Day*"),
    STANDARD("Standard(5-10 days)");

    private final String displayName;

    ShippingUpgradeTypeEnum(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return this.displayName;
    }
}
