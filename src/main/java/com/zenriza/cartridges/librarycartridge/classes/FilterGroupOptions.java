/*
 * Holds one selectable option inside a filter group, filled from JSON by Gson and passed between
 * Android components as a Parcelable. getFilterItem converts it into the FilterItem used by the
 * filter molecule, carrying the id, label, result-count text and selected state. Parcel reads
 * mirror the writes field for field.
 */
package com.zenriza.cartridges.librarycartridge.classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenriza.molecules.filter.FilterItem;

public class FilterGroupOptions implements Parcelable{
    @SerializedName("hasAvailableResults")
    public final boolean hasAvailableResults;
    @SerializedName("availableResults")
    public final String availableResults;
    @SerializedName("selected")
    public final boolean selected;
    @SerializedName("displayText")
    public final String displayText;
    @SerializedName("filterId")
    public final String filterId;

    @Override
    public String toString(){
        return String.format("Has Available Results: %1s \nAvailable Results: %2s \nSelected: %3s \nDisplay Text: %4s \nFilter ID: %6s",
                hasAvailableResults,availableResults,selected,displayText,filterId);
    }

    /**
     * Builds a new FilterItem on every call; hasAvailableResults is not carried over.
     */
    public FilterItem getFilterItem(){ return new FilterItem(this.filterId, this.displayText, this.availableResults, this.selected); }

    /**
     * Must follow writeToParcel's order exactly, with two flag bytes interleaved among three
     * strings.
     */
    protected FilterGroupOptions(Parcel in) {
        this.hasAvailableResults = in.readByte() != 0;
        this.availableResults = in.readString();
        this.selected = in.readByte() != 0;
        this.displayText = in.readString();
        this.filterId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans become 1 or 0 bytes. Strings may be null and read back as null.
        dest.writeByte((byte) (hasAvailableResults ? 1 : 0));
        dest.writeString(availableResults);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(displayText);
        dest.writeString(filterId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FilterGroupOptions> CREATOR = new Creator<FilterGroupOptions>() {
        @Override
        public FilterGroupOptions createFromParcel(Parcel in) {
            return new FilterGroupOptions(in);
        }

        @Override
        public FilterGroupOptions[] newArray(int size) {
            return new FilterGroupOptions[size];
        }
    };
}
