/*
 * Holds a saved card as parsed by Gson from the server JSON, and is Parcelable so cards can be
 * passed in a Bundle or Intent. The four strings are written and read in the same order, and
 * construction from a parcel goes only through CREATOR.
 */
package com.zenriza.cartridges.checkoutcartridge.classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Represents the Saved Credit Card object sent from the server
 */
public class SavedCreditCard implements Parcelable {
    @SerializedName("date")
    public String date;
    @SerializedName("hintDisplayText")
    public String hintDisplayText;
    @SerializedName("id")
    public String id;
    @SerializedName("type")
    public String type;

    /**
     * The order here, date, hint, id, type, must match the private constructor's reads.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(hintDisplayText);
        dest.writeString(id);
        dest.writeString(type);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<SavedCreditCard> CREATOR = new Parcelable.Creator<SavedCreditCard>() {
        public SavedCreditCard createFromParcel(Parcel in) {
            return new SavedCreditCard(in);
        }

        public SavedCreditCard[] newArray(int size) {
            return new SavedCreditCard[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Private, so parcels are turned into cards only through CREATOR.createFromParcel.
     */
    private SavedCreditCard(Parcel in) {
        date = in.readString();
        hintDisplayText = in.readString();
        id = in.readString();
        type = in.readString();
    }
}
