/*
 * Describes one sort choice: whether it is selected, its id, its position in display order and its
 * label. Gson fills it from JSON, and it is parceled in a fixed order shared by the constructor
 * and writeToParcel.
 */
package com.zenriza.cartridges.librarycartridge.classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SortOptions implements Parcelable {

    /**
     * Gson reads this flag from either the selected or the isSelected key and writes it back under
     * selected.
     */
    @SerializedName(value = "selected", alternate = "isSelected")
    public final boolean isSelected;

    @SerializedName("sortId")
    public final String sortId;

    @SerializedName("displayOrder")
    public final int displayOrder;

    @SerializedName("displayText")
    public final String displayText;

    @Override
    public String toString() {
        return String.format("Is Selected: %1s \n" +
                        "SortId: %2s \n" +
                        "Display Order: %3d \n" +
                        "Display Text: %4s",
                isSelected, sortId, displayOrder, displayText);
    }

    protected SortOptions(Parcel in) {
        // The boolean is stored as one byte; writeToParcel writes 1 for true and 0 for false, and
        // any nonzero byte reads back as true.
        isSelected = in.readByte() != 0;
        sortId = in.readString();
        displayOrder = in.readInt();
        displayText = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(sortId);
        dest.writeInt(displayOrder);
        dest.writeString(displayText);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<SortOptions> CREATOR = new Parcelable.Creator<SortOptions>() {
        @Override
        public SortOptions createFromParcel(Parcel in) {
            return new SortOptions(in);
        }

        @Override
        public SortOptions[] newArray(int size) {
            return new SortOptions[size];
        }
    };
}
