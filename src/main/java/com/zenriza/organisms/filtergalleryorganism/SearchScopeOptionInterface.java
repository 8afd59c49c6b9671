/*
 * Describes one search scope option: its display text, filter id, color value, and whether it is
 * selected or dismissible. All of these can be set.
 */
package com.zenriza.organisms.filtergalleryorganism;

public interface SearchScopeOptionInterface {

    boolean isSelected();

    String getDisplayText();

    String getFilterId();

    void setSelected(boolean selected);

    void setDismissible(boolean dismissible);

    void setDisplayText(String displayText);

    void setFilterId(String filterId);

    int getColorValue();

    void setColorValue(int colorValue);

    boolean isDismissible();
}
