/*
 * A Parcelable type with no fields. writeToParcel writes nothing and the constructor reads
 * nothing, so a chip takes up zero bytes inside the typed list that DisplayData writes.
 */
package com.zenriza.cartridges.librarycartridge.classes;

import android.os.Parcel;
import android.os.Parcelable;

class ColorChip implements Parcelable{

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected ColorChip(Parcel in) {
    }

    public static final Creator<ColorChip> CREATOR = new Creator<ColorChip>() {
        @Override
        public ColorChip createFromParcel(Parcel source) {
            return new ColorChip(source);
        }

        @Override
        public ColorChip[] newArray(int size) {
            return new ColorChip[size];
        }
    };
}
