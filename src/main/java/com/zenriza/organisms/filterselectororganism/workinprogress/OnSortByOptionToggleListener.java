/*
 * Callback that receives the id of a chosen sort option.
 */
package com.zenriza.organisms.filterselectororganism.workinprogress;

public interface OnSortByOptionToggleListener {
    void sortBy(String sortByOtionId);
}
