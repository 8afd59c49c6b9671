/*
 * Wraps one image URL and passes through a Parcel as a single Gson JSON string, written by
 * writeToParcel and parsed back by CREATOR.
 */
package com.zenriza.craftsy.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * A safety warning of a product, shown as an image.
 */
public class Toxicity implements Parcelable {

    private String imageUrl;

    public Toxicity() {
    }

    /**
     * Null when the parsed JSON had no imageUrl, since Gson leaves missing fields at their
     * defaults.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Toxicity> CREATOR = new Creator<Toxicity>() {
        @Override
        public Toxicity createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Toxicity.class);
        }

        @Override
        public Toxicity[] newArray(int size) {
            return new Toxicity[size];
        }
    };
}
