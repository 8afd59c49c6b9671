package com.zenriza.datamanagers.filtergallerydatamanager.datasource;

import com.zenriza.organisms.filtergalleryorganism.SearchScopeOptionInterface;

/**
 * One option of a search scope, filled by Gson from {selected, displayText, filterId,
 * dismissible, colorValue}.
 */
public class SearchScopeOption implements SearchScopeOptionInterface {
    private boolean selected;
    private String displayText;
    private String filterId;
    private boolean dismissible;
    private int colorValue;

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public String getDisplayText() {
        return displayText;
    }

    @Override
    public String getFilterId() {
        return filterId;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
    }

    @Override
    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    @Override
    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    @Override
    public int getColorValue() {
        return colorValue;
    }

    @Override
    public void setColorValue(int colorValue) {
        this.colorValue = colorValue;
    }

    @Override
    public boolean isDismissible() {
        return dismissible;
    }
}
