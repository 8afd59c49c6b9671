/*
 * Row model for the sort section, reporting the Sort view type and holding the SortOptions list.
 */
package com.zenriza.organisms.filterselectororganism.workinprogress.viewmodel;

import com.zenriza.organisms.filterselectororganism.SortOptions;
import com.zenriza.organisms.filterselectororganism.workinprogress.FilterViewType;
import com.zenriza.organisms.filterselectororganism.workinprogress.FilterViewTypeEnum;

import java.util.List;

public class FilterItemSortByGroup implements FilterViewType {

    /**
     * Held by reference: the setter stores the caller's list, and the getter returns that same
     * object, so selection changes on its SortOptions show through both.
     */
    private List<SortOptions> sortOptionsList;

    @Override
    public FilterViewTypeEnum getFilterViewType() {
        return FilterViewTypeEnum.Sort;
    }

    public List<SortOptions> getSortOptionsList() {
        return sortOptionsList;
    }

    public void setSortOptionsList(List<SortOptions> sortOptionsList) {
        this.sortOptionsList = sortOptionsList;
    }
}
