/*
 * Holds one category/value text pair for the spec sheet, set through the constructor or the
 * setters; toString joins them with a colon, so ("Color", "Red") prints as Color:Red.
 */
package com.zenriza.molecules.listing_detail_specs;

public class Spec {
    String category;
    String value;

    public Spec() {
    }

    public Spec(String category, String value) {
        this.category = category;
        this.value = value;
    }

    public void setSpecCategory(String specCategory) {
        this.category = specCategory;
    }

    public void setSpecValue(String specValue) {
        this.value = specValue;
    }

    public String getSpecCategory() {
        return category;
    }

    public String getSpecValue() {
        return value;
    }

    @Override
    public String toString() {
        return category + ":" + value;
    }
}
