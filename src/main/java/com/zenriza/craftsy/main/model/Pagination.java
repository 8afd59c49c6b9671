/*
 * Holds a current page, last page, total result count and page size, passed through a Parcel as
 * one Gson JSON string.
 */
package com.zenriza.craftsy.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * Paging state of a gallery response.
 */
public class Pagination implements Parcelable {

    /**
     * All four are ints, so a number missing from the parsed JSON reads as 0.
     */
    private int currentPage;
    private int lastPage;
    private int totalResults;
    /**
     * No getter, but still carried through the parcel, since Gson serialises every field.
     */
    private int pageSize;

    public Pagination() {
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getLastPage() {
        return lastPage;
    }

    public int getTotalResults() {
        return totalResults;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Pagination> CREATOR = new Creator<Pagination>() {
        @Override
        public Pagination createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Pagination.class);
        }

        @Override
        public Pagination[] newArray(int size) {
            return new Pagination[size];
        }
    };
}
