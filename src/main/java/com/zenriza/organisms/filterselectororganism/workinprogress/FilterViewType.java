/*
 * Lets mixed filter rows report which FilterViewTypeEnum kind they are.
 */
package com.zenriza.organisms.filterselectororganism.workinprogress;

public interface FilterViewType {
    FilterViewTypeEnum getFilterViewType();
}
