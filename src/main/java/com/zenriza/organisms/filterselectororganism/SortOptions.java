/*
 * One sort choice, made of a label, an id and a selected flag. It reports the Sort view type and
 * can be written to a Parcel as an element of FilterViewModel's sort list.
 */
package com.zenriza.organisms.filterselectororganism;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenriza.organisms.filterselectororganism.workinprogress.FilterViewType;
import com.zenriza.organisms.filterselectororganism.workinprogress.FilterViewTypeEnum;

public class SortOptions implements FilterViewType, Parcelable {

    private String displayText;
    private String sortId;
    /**
     * Each option keeps its own flag. No code here clears the others when one is set, so several
     * can be true at once.
     */
    private boolean selected;

    @Override
    public FilterViewTypeEnum getFilterViewType() {
        // FilterItemSortByGroup reports the same Sort value, so the view type alone does not tell
        // a single option from the whole group.
        return FilterViewTypeEnum.Sort;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * This is the only constructor. It reads displayText, sortId and then the flag byte, the order
     * writeToParcel writes them.
     */
    protected SortOptions(Parcel in) {
        displayText = in.readString();
        sortId = in.readString();
        // Any non-zero byte becomes true, matching the 0x01 written for a selected option.
        selected = in.readByte() != 0x00;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayText);
        dest.writeString(sortId);
        dest.writeByte((byte) (selected ? 0x01 : 0x00));
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<SortOptions> CREATOR = new Parcelable.Creator<SortOptions>() {
        @Override
        public SortOptions createFromParcel(Parcel in) {
            return new SortOptions(in);
        }

        @Override
        public SortOptions[] newArray(int size) {
            return new SortOptions[size];
        }
    };
}
