/*
 * Callback that receives the id of a toggled filter option.
 */
package com.zenriza.organisms.filterselectororganism.workinprogress;

public interface OnFilterOptionToggleListener {
    void onFilterOptionToggle(String filterOptionId);
}
