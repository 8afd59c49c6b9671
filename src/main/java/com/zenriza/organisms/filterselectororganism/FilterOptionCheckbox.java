/*
 * One checkbox entry in a filter list. It carries display text, a filter id, a selection flag and
 * result-count text, answers the FilterOption queries from those fields, and reports CheckBox as
 * its view type. It is Serializable through FilterOption but not Parcelable, so inside a
 * FilterGroup's option list it is carried by Java serialization of these plain fields.
 */
package com.zenriza.organisms.filterselectororganism;

import com.zenriza.organisms.filterselectororganism.workinprogress.FilterViewType;
import com.zenriza.organisms.filterselectororganism.workinprogress.FilterViewTypeEnum;

// Object representing a Typed Checkbox value on a list
public class FilterOptionCheckbox implements FilterOption, FilterViewType {

    private boolean selected;

    private String filterId;

    private String displayText;

    /**
     * Kept on its own: getAvailableResults returns the text field whether or not this flag is set.
     */
    private boolean hasAvailableResults;

    private String availableResults;

    @Override
    public FilterViewTypeEnum getFilterViewType() {
        // Fixed for every instance, whatever the selection state.
        return FilterViewTypeEnum.CheckBox;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public boolean isHasAvailableResults() {
        return hasAvailableResults;
    }

    public void setHasAvailableResults(boolean hasAvailableResults) {
        this.hasAvailableResults = hasAvailableResults;
    }

    @Override
    public String getAvailableResults() {
        return availableResults;
    }

    public void setAvailableResults(String availableResults) {
        this.availableResults = availableResults;
    }

    @Override
    public String getFilterId() {
        return filterId;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }
}
