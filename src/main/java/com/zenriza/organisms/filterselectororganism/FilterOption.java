package com.zenriza.organisms.filterselectororganism;

import java.io.Serializable;

//Interface applied to any object that can be shown within a filter.
//Serializable, so that FilterGroup can write its options into a Parcel.
public interface FilterOption extends Serializable {

    //String that contains the text to display for the option.
    String getDisplayText();

    //String returning the filter ID.
    String getFilterId();

    //String returning the available results.
    String getAvailableResults();

    //Boolean holding if the option is selected.
    boolean isSelected();

}
