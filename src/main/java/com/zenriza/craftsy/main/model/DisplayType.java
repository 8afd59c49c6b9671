/*
 * Maps each product display kind to the short label shown for it; several constants share one
 * label, so getName cannot tell them apart.
 */
package com.zenriza.craftsy.main.model;

public enum DisplayType {

    SINGLE_COURSE("Class"),
    SUPPLIES("Supply"),
    SUPPLIES_PROJECT_KIT("Kit"),
    COURSE_BUNDLE("Class"),
    COURSE_PLUS_PRODUCTS("Class + Kit"),
    SUPPLIES_WORKSHOP_KIT("Kit"),
    SUPPLIES_COURSE_KIT("Kit"),
    SUPPLIES_OTHER_KIT("Kit");

    private String name;

    DisplayType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
