/*
 * Describes one filter group: its options, display order, identifier and labels, parsed from JSON
 * by Gson and carried through parcels. The options list is written behind a presence byte, so null
 * survives the round trip separately from an empty list.
 */
package com.zenriza.cartridges.librarycartridge.classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Class representing the FilterGroups object in the JSON structure.
 */

public class FilterGroups implements Parcelable{
    /**
     * May be null; both parcel methods keep null distinct from empty.
     */
    @SerializedName("options")
    public final ArrayList<FilterGroupOptions> options;
    @SerializedName("hasSelectedOptions")
    public final boolean hasSelectedOptions;
    @SerializedName("displayOrder")
    public final int displayOrder;
    @SerializedName("identifier")
    public final String identifier;
    @SerializedName("displayText")
    public final String displayText;
    @SerializedName("optionsSelected")
    public final String optionsSelected;

    @Override
    public String toString(){
        // The digits in %1s to %6s are minimum widths, not argument indexes. Arguments are
        // therefore consumed in sequence, and %3d needs displayOrder to stay an int.
        return String.format("Options: %1s \nHas Selected Options: %2s \nDisplay Order: %3d \nIdentifier: %4s \nDisplay Text: %5s \nOptions Selected: %6s",
                options, hasSelectedOptions, displayOrder, identifier, displayText, optionsSelected);
    }

    protected FilterGroups(Parcel in) {
        // A leading 0x01 means a list follows; any other byte leaves options null and reads no
        // list data.
        if (in.readByte() == 0x01) {
            options = new ArrayList<FilterGroupOptions>();
            // readList rebuilds each element from the type tag that writeList stored, using this
            // class loader to find FilterGroupOptions.CREATOR.
            in.readList(options, FilterGroupOptions.class.getClassLoader());
        } else {
            options = null;
        }
        hasSelectedOptions = in.readByte() != 0;
        displayOrder = in.readInt();
        identifier = in.readString();
        displayText = in.readString();
        optionsSelected = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (options == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // writeList writes each element with writeValue, which includes a type tag and class
            // name.
            dest.writeList(options);
        }
        dest.writeByte((byte) (hasSelectedOptions ? 0x01 : 0x00));
        dest.writeInt(displayOrder);
        dest.writeString(identifier);
        dest.writeString(displayText);
        dest.writeString(optionsSelected);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FilterGroups> CREATOR = new Creator<FilterGroups>() {
        @Override
        public FilterGroups createFromParcel(Parcel in) {
            return new FilterGroups(in);
        }

        @Override
        public FilterGroups[] newArray(int size) {
            return new FilterGroups[size];
        }
    };
}
