/*
 * Holds a filter set, a url name and display name plus its list of GalleryFilterOption entries,
 * and parcels it. The list is preceded by a presence byte, the same scheme GalleryFilter uses for
 * its lists, so null survives the round trip.
 */
package com.zenriza.craftsy.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GalleryFilterSet implements Parcelable {

    private String urlName;

    private String displayName;

    /**
     * May be null; an empty list and a null list are written differently and both come back as
     * they went out.
     */
    private List<GalleryFilterOption> filterOptions;

    public String getUrlName() {
        return urlName;
    }

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public List<GalleryFilterOption> getFilterOptions() {
        return filterOptions;
    }

    public void setFilterOptions(List<GalleryFilterOption> filterOptions) {
        this.filterOptions = filterOptions;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.urlName);
        dest.writeString(this.displayName);
        // Writes 0 for a null list, otherwise 1 followed by writeList, which stores each option
        // with its class so readList can rebuild it.
        if (this.filterOptions == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.filterOptions);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected GalleryFilterSet(Parcel in) {
        this.urlName = in.readString();
        this.displayName = in.readString();
        // Only a flag of exactly 1 creates a new list; the options are then read with
        // GalleryFilterOption's class loader.
        if (in.readByte() == 0x01) {
            this.filterOptions = new ArrayList<>();
            in.readList(this.filterOptions, GalleryFilterOption.class.getClassLoader());
        } else {
            this.filterOptions = null;
        }
    }

    public static final Parcelable.Creator<GalleryFilterSet> CREATOR = new Parcelable.Creator<GalleryFilterSet>() {
        @Override
        public GalleryFilterSet createFromParcel(Parcel source) {
            return new GalleryFilterSet(source);
        }

        @Override
        public GalleryFilterSet[] newArray(int size) {
            return new GalleryFilterSet[size];
        }
    };
}
