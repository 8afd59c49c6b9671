/*
 * Carries the category, name and numeric id used as route parameters; Gson reads them from JSON,
 * and they are parceled as two strings followed by an int.
 */
package com.zenriza.cartridges.librarycartridge.classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

class RouteParams implements Parcelable {

    @SerializedName("category")
    public final String category;

    @SerializedName("name")
    public final String name;

    @SerializedName("id")
    public final int id;

    @Override
    public String toString() {
        // %3d pads the id to at least three characters, so an id of 7 prints as "  7"; the 1 and 2
        // in the string specifiers are likewise widths.
        return String.format("Category: %1s \n" +
                        "Name: %2s \n" +
                        "ID: %3d",
                category, name, id);
    }

    protected RouteParams(Parcel in) {
        category = in.readString();
        name = in.readString();
        id = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(category);
        dest.writeString(name);
        // The id is written last to match the order in which the constructor reads it.
        dest.writeInt(id);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<RouteParams> CREATOR = new Parcelable.Creator<RouteParams>() {
        @Override
        public RouteParams createFromParcel(Parcel in) {
            return new RouteParams(in);
        }

        @Override
        public RouteParams[] newArray(int size) {
            return new RouteParams[size];
        }
    };
}
