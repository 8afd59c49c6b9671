/*
 * Row model for a heading that reports the Title view type along with its text.
 */
package com.zenriza.organisms.filterselectororganism.workinprogress.viewmodel;

import com.zenriza.organisms.filterselectororganism.workinprogress.FilterViewType;
import com.zenriza.organisms.filterselectororganism.workinprogress.FilterViewTypeEnum;

public class FilterItemTitleViewModel implements FilterViewType {

    /**
     * Starts as an empty string rather than null, but the setter stores whatever it is given, null
     * included.
     */
    private String displayText = "";

    @Override
    public FilterViewTypeEnum getFilterViewType() {
        return FilterViewTypeEnum.Title;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }
}
