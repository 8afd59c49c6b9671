/*
 * Holds a card's type, last four digits, image URL and default flag, passed through a Parcel as
 * one JSON string that Gson writes and reads back.
 */
package com.zenriza.craftsy.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * A stored payment card.
 */
public class Payment implements Parcelable {

    private String cardType;
    /**
     * A String, so leading zeros in the digits are kept.
     */
    private String lastFour;
    private String imageURL;
    /**
     * Gson keys this field by its name, isDefault, so JSON using another key leaves it false.
     */
    private boolean isDefault;

    public Payment() {
    }

    public String getCardType() {
        return cardType;
    }

    public String getLastFour() {
        return lastFour;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public String getImageURL() {
        return imageURL;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Payment> CREATOR = new Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Payment.class);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };
}
