/*
 * Holds a region's name and code as read by Gson, and writes them to and reads them from a Parcel
 * in the same order both ways.
 */
package com.zenriza.cartridges.checkoutcartridge.classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One region (state, province) of a shipping country. Parcelable so that Country can write its
 * region list into a Parcel.
 */
public class Regions implements Parcelable {
    @SerializedName("name")
    public String name;
    @SerializedName("code")
    public String code;

    protected Regions(Parcel in) {
        // Fields must be read in the order writeToParcel writes them, name then code; changing the
        // order on only one side would swap the two values.
        name = in.readString();
        code = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Regions> CREATOR = new Parcelable.Creator<Regions>() {
        @Override
        public Regions createFromParcel(Parcel in) {
            return new Regions(in);
        }

        @Override
        public Regions[] newArray(int size) {
            return new Regions[size];
        }
    };

    @Override
    public int describeContents() {
        // Nothing special such as a file descriptor is written, so no content flags are reported.
        return 0;
    }
}
