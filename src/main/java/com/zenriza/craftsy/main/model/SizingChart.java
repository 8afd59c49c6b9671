/*
 * Holds a sizing table made of a title, a header row and rows of cell strings, and serializes it
 * to and from a Parcel. Each list is preceded by a presence byte, 0x01 when the list exists and
 * 0x00 when it is null, so the reader can restore null rather than an empty list. Reading and
 * writing must keep the order title, headers, rows.
 */
package com.zenriza.craftsy.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SizingChart implements Parcelable {

    private String title;
    private List<String> headers;
    private List<List<String>> rows;

    protected SizingChart(Parcel in) {
        this.title = in.readString();
        if (in.readByte() == 0x01) {
            this.headers = new ArrayList<String>();
            // Fills the newly created list in place, with the String class loader passed for its
            // elements.
            in.readList(this.headers, String.class.getClassLoader());
        } else {
            this.headers = null;
        }
        if (in.readByte() == 0x01) {
            this.rows = new ArrayList<List<String>>();
            // Each row was written as a nested list, so Parcel rebuilds the inner lists itself,
            // using the ArrayList class loader supplied here.
            in.readList(this.rows, ArrayList.class.getClassLoader());
        } else {
            this.rows = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // A null list writes only the 0x00 marker, so the reader must not call readList for it.
        if (this.headers == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(this.headers);
        }
        if (this.rows == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(this.rows);
        }
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<SizingChart> CREATOR = new Parcelable.Creator<SizingChart>() {
        @Override
        public SizingChart createFromParcel(Parcel source) {
            return new SizingChart(source);
        }

        @Override
        public SizingChart[] newArray(int size) {
            return new SizingChart[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getHeaders() {
        return headers;
    }

    public void setHeaders(List<String> headers) {
        this.headers = headers;
    }

    public List<List<String>> getRows() {
        return rows;
    }

    public void setRows(List<List<String>> rows) {
        this.rows = rows;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
