/*
 * Groups filter child items under a display name and makes them Parcelable. getChildrenSelected
 * counts the items whose isSelected flag is set, and the adapter shows that count in the group
 * pill. The child list is returned and replaced by reference, so anything holding the same list
 * sees its changes.
 */
package com.zenriza.molecules.filter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FilterParentItem implements Parcelable {
    public String parentName;
    private ArrayList<FilterChildItem> childItemList;

    public FilterParentItem(String parentName) {
        this.parentName = parentName;
        // Starts with an empty list, so a new group can be filled through getChildItemList().add
        // without calling the setter.
        this.childItemList = new ArrayList<>();
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public ArrayList<FilterChildItem> getChildItemList() {
        return childItemList;
    }

    public void setChildItemList(ArrayList<FilterChildItem> childItemList) {
        this.childItemList = childItemList;
    }

    public int getChildrenSelected() {
        int numberOfSelectedChildren = 0;

        for (FilterChildItem filterChildItem : childItemList) {
            if (filterChildItem.isSelected) {
                numberOfSelectedChildren++;
            }
        }

        return numberOfSelectedChildren;
    }

    @Override
    public String toString() {
        return "FilterParentItem{" +
                "parentName='" + parentName + '\'' +
                ", childItemList=" + childItemList +
                '}';
    }

    protected FilterParentItem(Parcel in) {
        parentName = in.readString();
        // A leading 0x01 byte means a list follows; 0x00 restores childItemList as null, matching
        // writeToParcel.
        if (in.readByte() == 0x01) {
            childItemList = new ArrayList<FilterChildItem>();
            in.readList(childItemList, FilterChildItem.class.getClassLoader());
        } else {
            childItemList = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(parentName);
        if (childItemList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // writeList writes each child through its own writeToParcel, and the reader rebuilds
            // the children with FilterChildItem's class loader.
            dest.writeList(childItemList);
        }
    }

    public static final Creator<FilterParentItem> CREATOR = new Creator<FilterParentItem>() {
        @Override
        public FilterParentItem createFromParcel(Parcel in) {
            return new FilterParentItem(in);
        }

        @Override
        public FilterParentItem[] newArray(int size) {
            return new FilterParentItem[size];
        }
    };
}
