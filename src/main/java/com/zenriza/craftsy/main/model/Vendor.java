/*
 * Holds a title, a description and an image string, and passes through a Parcel as one JSON string
 * that Gson writes and CREATOR parses back.
 */
package com.zenriza.craftsy.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * The maker of a product, shown on its sell page.
 */
public class Vendor implements Parcelable {

    private String title;
    private String description;
    private String image;

    public Vendor() {
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson leaves null fields out of the JSON by default, and they read back as null.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Vendor> CREATOR = new Creator<Vendor>() {
        @Override
        public Vendor createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Vendor.class);
        }

        @Override
        public Vendor[] newArray(int size) {
            // Returns an array of nulls of the given size, as Parcelable.Creator requires.
            return new Vendor[size];
        }
    };
}
