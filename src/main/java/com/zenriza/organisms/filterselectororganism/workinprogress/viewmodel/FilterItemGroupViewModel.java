/*
 * Row model for one filter group. It reports the FilterGroup view type, keeps whether the group is
 * expanded, points at the FilterGroup data it shows, and holds a mixed list of child rows.
 */
package com.zenriza.organisms.filterselectororganism.workinprogress.viewmodel;

import com.zenriza.organisms.filterselectororganism.FilterGroup;
import com.zenriza.organisms.filterselectororganism.workinprogress.FilterViewType;
import com.zenriza.organisms.filterselectororganism.workinprogress.FilterViewTypeEnum;

import java.util.List;

public class FilterItemGroupViewModel implements FilterViewType {

    /**
     * False by default, so a new row starts collapsed; only setExpanded changes it.
     */
    private boolean expanded;
    private List<FilterViewType> children; // could filterGroup(expanded/ collapsed, which contain the filterOption maps), colorGroup, CheckboxList, Checkbox
    /**
     * Stored apart from children. Nothing here builds the child rows from this group's options or
     * keeps the two in step.
     */
    private FilterGroup filterGroup;

    @Override
    public FilterViewTypeEnum getFilterViewType() {
        return FilterViewTypeEnum.FilterGroup;
    }

    public List<FilterViewType> getChildren() {
        return children;
    }

    public void setChildren(List<FilterViewType> children) {
        this.children = children;
    }

    public FilterGroup getFilterGroup() {
        return filterGroup;
    }

    public void setFilterGroup(FilterGroup filterGroup) {
        this.filterGroup = filterGroup;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
