/*
 * Top-level library response: a loader identifier, an initial-load flag and the LibraryViewModel,
 * parsed by Gson and parceled so it can cross Android components.
 */
package com.zenriza.cartridges.librarycartridge.classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Class representing the Library object in the JSON structure.
 */

public class Library implements Parcelable {
    @SerializedName("viewModel")
    public final LibraryViewModel viewModel;
    /**
     * The only non-final field, so callers may reassign it after parsing.
     */
    @SerializedName("loaderIdentifier")
    public String loaderIdentifier;
    @SerializedName("initialLoad")
    public final boolean initialLoad;

    @Override
    public String toString(){
        return String.format("Initial Load: %1s \nLoader Identifier: %2s \nView Model: %3s",
                initialLoad, loaderIdentifier, viewModel);
    }

    /**
     * The parcel order is identifier, flag byte, then view model, which differs from the order the
     * fields are declared in.
     */
    protected Library(Parcel in) {
        loaderIdentifier = in.readString();
        initialLoad = in.readByte() != 0;
        viewModel = (LibraryViewModel) in.readValue(LibraryViewModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(loaderIdentifier);
        dest.writeByte((byte) (initialLoad ? 0x01 : 0x00));
        // writeValue writes a type tag first, so a null view model is written and read back as
        // null.
        dest.writeValue(viewModel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Library> CREATOR = new Creator<Library>() {
        @Override
        public Library createFromParcel(Parcel in) {
            return new Library(in);
        }

        @Override
        public Library[] newArray(int size) {
            return new Library[size];
        }
    };
}
