/*
 * A read-only FilterOption: the fields are private with no setter or constructor, so only
 * reflection can fill them, and otherwise selected stays false and the strings null.
 */
package com.zenriza.organisms.filterselectororganism;

// Object representing a Typed Color value on a list
public class FilterOptionColor implements FilterOption {

    private boolean selected;

    private String filterId;

    private String displayText;

    /**
     * Held and returned as text, not as a count.
     */
    private String availableResults;

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public String getDisplayText() {
        return displayText;
    }

    @Override
    public String getAvailableResults() {
        return availableResults;
    }

    @Override
    public String getFilterId() {
        return filterId;
    }
}
