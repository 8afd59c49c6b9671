/*
 * Row model for a group of colour options. It reports the ColorGroup view type and holds the
 * FilterOptionColor list it shows.
 */
package com.zenriza.organisms.filterselectororganism.workinprogress.viewmodel;

import com.zenriza.organisms.filterselectororganism.FilterOptionColor;
import com.zenriza.organisms.filterselectororganism.workinprogress.FilterViewType;
import com.zenriza.organisms.filterselectororganism.workinprogress.FilterViewTypeEnum;

import java.util.List;

public class FilterItemColorGroupViewModel implements FilterViewType {

    /**
     * Null until set. The setter stores the caller's list itself, and the getter returns that same
     * object, so changes made by either side are shared.
     */
    private List<FilterOptionColor> colorOptions;

    @Override
    public FilterViewTypeEnum getFilterViewType() {
        return FilterViewTypeEnum.ColorGroup;
    }

    public List<FilterOptionColor> getColorOptions() {
        return colorOptions;
    }

    public void setColorOptions(List<FilterOptionColor> colorOptions) {
        this.colorOptions = colorOptions;
    }
}
