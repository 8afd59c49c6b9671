/*
 * Row model with no state of its own. It only reports the CustomPriceRange view type, so every
 * instance behaves the same.
 */
package com.zenriza.organisms.filterselectororganism.workinprogress.viewmodel;

import com.zenriza.organisms.filterselectororganism.workinprogress.FilterViewType;
import com.zenriza.organisms.filterselectororganism.workinprogress.FilterViewTypeEnum;

public class FilterItemCustomPriceRangeViewModel implements FilterViewType {
    @Override
    public FilterViewTypeEnum getFilterViewType() {
        return FilterViewTypeEnum.CustomPriceRange;
    }
}
