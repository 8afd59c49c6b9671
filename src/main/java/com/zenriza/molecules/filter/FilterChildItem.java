/*
 * Holds one selectable filter option, with public mutable fields, and makes it Parcelable.
 * writeToParcel and the Parcel constructor must keep the same order: id, name, counter, then the
 * selection flag as one byte. If the order differs, values land in the wrong fields.
 */
package com.zenriza.molecules.filter;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterChildItem implements Parcelable {
    public String itemId;
    public String itemName;
    public String itemCounter;
    public boolean isSelected;

    public FilterChildItem(String itemId, String itemName, String itemCounter, boolean isSelected) {
        this.itemId = itemId;
        this.itemName = itemName;
        this.itemCounter = itemCounter;
        this.isSelected = isSelected;
    }

    /**
     * Shorthand for an unselected item.
     */
    public FilterChildItem(String itemId, String itemName, String itemCounter) {
        this.itemId = itemId;
        this.itemName = itemName;
        this.itemCounter = itemCounter;
        this.isSelected = false;
    }

    protected FilterChildItem(Parcel in) {
        itemId = in.readString();
        itemName = in.readString();
        itemCounter = in.readString();
        // Any non-zero byte reads as selected; writeToParcel only writes 1 or 0.
        isSelected = in.readByte() != 0;
    }

    @Override
    public String toString() {
        return "FilterChildItem{" +
                "itemId='" + itemId + '\'' +
                ", itemName='" + itemName + '\'' +
                ", itemCounter='" + itemCounter + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemId);
        dest.writeString(itemName);
        dest.writeString(itemCounter);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    /**
     * Required by the Parcelable contract; FilterParentItem's readList uses it through this
     * class's loader to rebuild each child.
     */
    public static final Creator<FilterChildItem> CREATOR = new Creator<FilterChildItem>() {
        @Override
        public FilterChildItem createFromParcel(Parcel in) {
            return new FilterChildItem(in);
        }

        @Override
        public FilterChildItem[] newArray(int size) {
            return new FilterChildItem[size];
        }
    };
}
