package com.zenriza.organisms.filterselectororganism;

//Interface applied to any object that can be shown within a filter.
public interface FilterOption {

    //String that contains the text to display for the option.
    String getDisplayText();

    //String returning the filter ID.
    String getFilterId();

    //String returning the available results.
    String getAvailableResults();

    //Boolean holding if the option is selected.
    boolean isSelected();

}
