/*
 * Describes a country the user can ship to, filled by Gson from JSON and made Parcelable so a list
 * of them can travel in a Bundle, as ShippingAddressFragment.newInstance does. The parcel form
 * writes the fields in a fixed order and marks whether the region list is present, so a null list
 * comes back null.
 */
package com.zenriza.cartridges.checkoutcartridge.classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Country implements Parcelable {
    @SerializedName("shippingEnabled")
    public boolean shippingEnabled;
    @SerializedName("code")
    public String code;
    @SerializedName("countryCodeA3")
    public String countryCodeA3;
    @SerializedName("name")
    public String name;
    @SerializedName("regionTitle")
    public String regionTitle;
    /**
     * May be null or empty; the shipping form treats both as a country whose region is typed
     * rather than chosen.
     */
    @SerializedName("regions")
    public ArrayList<Regions> regions;
    @SerializedName("shippingActive")
    public boolean shippingActive;

    @Override
    public String toString() {
        return "Country{" +
                "shippingEnabled=" + shippingEnabled +
                ", code='" + code + '\'' +
                ", countryCodeA3='" + countryCodeA3 + '\'' +
                ", name='" + name + '\'' +
                ", regionTitle='" + regionTitle + '\'' +
                ", regions=" + regions +
                ", shippingActive=" + shippingActive +
                '}';
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them; any field added or moved
     * must change both methods together.
     */
    protected Country(Parcel in) {
        shippingEnabled = in.readByte() != 0;
        code = in.readString();
        countryCodeA3 = in.readString();
        name = in.readString();
        regionTitle = in.readString();
        // The marker byte tells a missing list (0) from a present one (1), so an empty list
        // returns empty and a null list returns null.
        if (in.readByte() == 0x01) {
            regions = new ArrayList<Regions>();
            // The Regions class loader is passed so the list elements can be unmarshalled.
            in.readList(regions, Regions.class.getClassLoader());
        } else {
            regions = null;
        }
        shippingActive = in.readByte() != 0x00;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are stored as one byte, 1 for true and 0 for false; the constructor reads any
        // nonzero byte as true.
        dest.writeByte((byte) (shippingEnabled ? 0x01 : 0x00));
        dest.writeString(code);
        dest.writeString(countryCodeA3);
        dest.writeString(name);
        dest.writeString(regionTitle);
        if (regions == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(regions);
        }
        dest.writeByte((byte) (shippingActive ? 0x01 : 0x00));
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Country> CREATOR = new Parcelable.Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            return new Country(in);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
