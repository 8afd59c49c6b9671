/*
 * Groups gallery filter data, a header plus two lists of filter sets, and moves it between Android
 * components as a Parcelable. Each list is written behind a presence byte, so a null list and an
 * empty list stay different after a round trip.
 */
package com.zenriza.craftsy.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GalleryFilter implements Parcelable {

    private String headerText;

    /**
     * The two lists have different element types. Both are written with writeList, which records
     * each element's class so readList can rebuild it with the class loader given.
     */
    private List<GalleryFilterSet> generalFilterSets;

    private List<GroupOfFilterSets> specificFilterSets;


    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public List<GalleryFilterSet> getGeneralFilterSets() {
        return generalFilterSets;
    }

    public void setGeneralFilterSets(List<GalleryFilterSet> generalFilterSets) {
        this.generalFilterSets = generalFilterSets;
    }

    public List<GroupOfFilterSets> getSpecificFilterSets() {
        return specificFilterSets;
    }

    public void setSpecificFilterSets(List<GroupOfFilterSets> specificFilterSets) {
        this.specificFilterSets = specificFilterSets;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.headerText);
        // A 0 byte alone marks a null list, and a 1 byte is followed by the list itself. Example:
        // an empty list writes 1 and then a size of 0.
        if (this.generalFilterSets == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.generalFilterSets);
        }
        if (this.specificFilterSets == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.specificFilterSets);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads back in write order: header, then flag and list, then flag and list; any flag other
     * than 1 leaves that list null.
     */
    protected GalleryFilter(Parcel in) {
        this.headerText = in.readString();
        if (in.readByte() == 0x01) {
            this.generalFilterSets = new ArrayList<>();
            in.readList(this.generalFilterSets, GalleryFilterSet.class.getClassLoader());
        } else {
            this.generalFilterSets = null;
        }
        if (in.readByte() == 0x01) {
            this.specificFilterSets = new ArrayList<>();
            in.readList(this.specificFilterSets, GroupOfFilterSets.class.getClassLoader());
        } else {
            this.specificFilterSets = null;
        }

    }

    public static final Parcelable.Creator<GalleryFilter> CREATOR = new Parcelable.Creator<GalleryFilter>() {
        @Override
        public GalleryFilter createFromParcel(Parcel source) {
            return new GalleryFilter(source);
        }

        @Override
        public GalleryFilter[] newArray(int size) {
            return new GalleryFilter[size];
        }
    };
}
