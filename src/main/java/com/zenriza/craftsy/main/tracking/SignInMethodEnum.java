/*
 * Maps each sign-in method to the display label that getLabel returns.
 */
package com.zenriza.craftsy.main.tracking;

public enum SignInMethodEnum {
    Facebook("Facebook"),
    Email("Email");

    String label = "";

    private SignInMethodEnum(String lbl) {
        label = lbl;
    }

    public String getLabel () { return label; }
}
