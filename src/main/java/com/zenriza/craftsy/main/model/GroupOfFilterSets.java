/*
 * Holds a display name and a list of GalleryFilterSet objects and carries them through an Android
 * Parcel. writeToParcel and the Parcel constructor must handle the same fields in the same order:
 * the name, then a presence byte, then the list only when it is present. CREATOR is what Parcel
 * calls to rebuild instances on the reading side.
 */
package com.zenriza.craftsy.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GroupOfFilterSets implements Parcelable {
    private String displayName;
    private List<GalleryFilterSet> filterSets;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public List<GalleryFilterSet> getFilterSets() {
        return filterSets;
    }

    public void setFilterSets(List<GalleryFilterSet> filterSets) {
        this.filterSets = filterSets;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.displayName);
        // A null list is flagged with 0x00 and nothing more is written, so the reader can restore
        // null instead of an empty list.
        if (filterSets == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(filterSets);
        }
    }

    public static final Parcelable.Creator<GroupOfFilterSets> CREATOR = new Parcelable.Creator<GroupOfFilterSets>() {
        @Override
        public GroupOfFilterSets createFromParcel(Parcel source) {
            return new GroupOfFilterSets(source);
        }

        @Override
        public GroupOfFilterSets[] newArray(int size) {
            return new GroupOfFilterSets[size];
        }
    };

    protected GroupOfFilterSets(Parcel in) {
        this.displayName = in.readString();
        // Only the byte 0x01 restores a list: an empty list that was written comes back as an
        // empty ArrayList, and a null list comes back as null.
        if (in.readByte() == 0x01) {
            filterSets = new ArrayList<>();
            in.readList(filterSets, GalleryFilterSet.class.getClassLoader());
        } else {
            filterSets = null;
        }
    }
}
