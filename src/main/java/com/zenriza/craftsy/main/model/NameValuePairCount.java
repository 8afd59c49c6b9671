/*
 * Holds a name, a value and a count, and passes through a Parcel as one JSON string that
 * writeToParcel produces with Gson and CREATOR parses back.
 */
package com.zenriza.craftsy.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * One country or state choice of the address form: name is its code, value its label.
 */
public class NameValuePairCount implements Parcelable {

    private String name;
    private String value;
    /**
     * Has no getter, but Gson serialises fields rather than getters, so count still travels
     * through the parcel.
     */
    private int count;

    /**
     * Needed by Gson, which uses a no-arg constructor when one exists.
     */
    public NameValuePairCount() {
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<NameValuePairCount> CREATOR = new Creator<NameValuePairCount>() {
        @Override
        public NameValuePairCount createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), NameValuePairCount.class);
        }

        @Override
        public NameValuePairCount[] newArray(int size) {
            return new NameValuePairCount[size];
        }
    };
}
