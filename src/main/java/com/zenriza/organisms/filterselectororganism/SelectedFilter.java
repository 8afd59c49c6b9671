/*
 * Pairs an active filter's display text with its id for FilterViewModel's list of selected
 * filters, and flattens both strings into a Parcel.
 */
package com.zenriza.organisms.filterselectororganism;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectedFilter implements Parcelable {

    private String displayText;
    private String filterId;

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public String getFilterId() {
        return filterId;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    /**
     * This is the only constructor. It reads displayText then filterId, the same order
     * writeToParcel uses. A null string round-trips as null through writeString and readString.
     */
    protected SelectedFilter(Parcel in) {
        displayText = in.readString();
        filterId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayText);
        dest.writeString(filterId);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<SelectedFilter> CREATOR = new Parcelable.Creator<SelectedFilter>() {
        @Override
        public SelectedFilter createFromParcel(Parcel in) {
            return new SelectedFilter(in);
        }

        @Override
        public SelectedFilter[] newArray(int size) {
            return new SelectedFilter[size];
        }
    };
}
