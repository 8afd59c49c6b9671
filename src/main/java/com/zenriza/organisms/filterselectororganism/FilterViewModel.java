/*
 * Bundles what a filter screen shows into one Parcelable object: sort choices, a clear-button
 * flag, the currently selected filters and the filter groups. Each list is written as a presence
 * byte followed by its elements. The Parcel constructor reads fields back in the same order
 * writeToParcel writes them, so the two must change together. Nested SortOptions, SelectedFilter
 * and FilterGroup objects are flattened by their own Parcelable code. The only constructor reads
 * from a Parcel, so outside this package and its subclasses, instances come from CREATOR.
 */
package com.zenriza.organisms.filterselectororganism;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FilterViewModel implements Parcelable {

    private List<SortOptions> sortByOptions; // list of sort by options
    private boolean clearButtonAvailable;
    private List<SelectedFilter> selectedFilters; // List of names of filter Selected
    private List<FilterGroup> filterGroups;

    public List<SortOptions> getSortByOptions() {
        return sortByOptions;
    }

    public void setSortByOptions(List<SortOptions> sortByOptions) {
        this.sortByOptions = sortByOptions;
    }

    public boolean isClearButtonAvailable() {
        return clearButtonAvailable;
    }

    public void setClearButtonAvailable(boolean clearButtonAvailable) {
        this.clearButtonAvailable = clearButtonAvailable;
    }

    public List<SelectedFilter> getSelectedFilters() {
        return selectedFilters;
    }

    public void setSelectedFilters(List<SelectedFilter> selectedFilters) {
        this.selectedFilters = selectedFilters;
    }

    public List<FilterGroup> getFilterGroups() {
        return filterGroups;
    }

    public void setFilterGroups(List<FilterGroup> filterGroups) {
        this.filterGroups = filterGroups;
    }

    /**
     * Reads in this order: sort list, clear flag, selected list, group list. Each element class
     * loader lets readList find that element type's CREATOR.
     */
    protected FilterViewModel(Parcel in) {
        if (in.readByte() == 0x01) {
            sortByOptions = new ArrayList<SortOptions>();
            in.readList(sortByOptions, SortOptions.class.getClassLoader());
        } else {
            sortByOptions = null;
        }
        // The clear flag is a single byte that is always present, sitting between the first two
        // lists.
        clearButtonAvailable = in.readByte() != 0x00;
        if (in.readByte() == 0x01) {
            selectedFilters = new ArrayList<SelectedFilter>();
            in.readList(selectedFilters, SelectedFilter.class.getClassLoader());
        } else {
            selectedFilters = null;
        }
        if (in.readByte() == 0x01) {
            filterGroups = new ArrayList<FilterGroup>();
            in.readList(filterGroups, FilterGroup.class.getClassLoader());
        } else {
            filterGroups = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (sortByOptions == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // Each SortOptions is Parcelable, so writeList writes it through its own
            // writeToParcel.
            dest.writeList(sortByOptions);
        }
        dest.writeByte((byte) (clearButtonAvailable ? 0x01 : 0x00));
        if (selectedFilters == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(selectedFilters);
        }
        if (filterGroups == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // Each FilterGroup in turn writes its own options, type and strings inside this list.
            dest.writeList(filterGroups);
        }
    }

    /**
     * Parcel readers look up this field by the name CREATOR to rebuild the model, and it is the
     * only route to an instance outside the package.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<FilterViewModel> CREATOR = new Parcelable.Creator<FilterViewModel>() {
        @Override
        public FilterViewModel createFromParcel(Parcel in) {
            return new FilterViewModel(in);
        }

        @Override
        public FilterViewModel[] newArray(int size) {
            return new FilterViewModel[size];
        }
    };
}
