/*
 * Holds one filter choice as a url name and a display name, and parcels them as two strings in
 * that order.
 */
package com.zenriza.craftsy.main.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GalleryFilterOption implements Parcelable {

    private String urlName;

    private String displayName;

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

    /**
     * Both strings may be null; writeString and readString carry null through unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.urlName);
        dest.writeString(this.displayName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads urlName before displayName, matching the write order; swapping either side would swap
     * the two values.
     */
    protected GalleryFilterOption(Parcel in) {
        this.urlName = in.readString();
        this.displayName = in.readString();
    }

    public static final Parcelable.Creator<GalleryFilterOption> CREATOR = new Parcelable.Creator<GalleryFilterOption>() {
        @Override
        public GalleryFilterOption createFromParcel(Parcel source) {
            return new GalleryFilterOption(source);
        }

        @Override
        public GalleryFilterOption[] newArray(int size) {
            return new GalleryFilterOption[size];
        }
    };
}
