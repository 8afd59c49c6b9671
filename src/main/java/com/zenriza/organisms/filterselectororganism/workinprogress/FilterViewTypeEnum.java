/*
 * Names the row kinds that FilterViewType implementations report.
 */
package com.zenriza.organisms.filterselectororganism.workinprogress;

public enum  FilterViewTypeEnum {
    Title,
    Sort,
    FilterGroup,
    CheckBox,
    ColorGroup,
    PriceRange,
    CustomPriceRange
}
