/*
 * Holds a price range for one country and currency: effective and original minimum and maximum
 * prices, plus the minimum effective price in US dollars. Gson fills it from JSON through the
 * serialized names, and it is copied through Android Parcels field by field in one fixed order.
 */
package com.zenriza.cartridges.librarycartridge.classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

class PriceData implements Parcelable {

    @SerializedName("countryCode")
    public final String countryCode;

    @SerializedName("currencyCode")
    public final String currencyCode;

    @SerializedName("minEffectivePrice")
    public final float minEffectivePrice;

    @SerializedName("maxEffectivePrice")
    public final float maxEffectivePrice;

    @SerializedName("minOriginalPrice")
    public final float minOriginalPrice;

    @SerializedName("maxOriginalPrice")
    public final float maxOriginalPrice;

    @SerializedName("minEffectivePriceUsd")
    public final float minEffectivePriceUsd;

    @Override
    public String toString() {
        String out = "";
        // The digit after each % is a minimum width, not an argument index, so values are taken in
        // order; %3f prints six decimals, so 4.5 shows as 4.500000, and the decimal mark follows
        // the default locale.
        out += String.format("Country Code: %1s \n" +
                        "Currency Code: %2s \n" +
                        "Min Effective Price: %3f \n" +
                        "Max Effective Price: %4f \n" +
                        "Min Original Price: %5f \n" +
                        "Max Original Price: %6f \n" +
                        "Min Effective Price Usd: %7f",
                countryCode, currencyCode, minEffectivePrice, maxEffectivePrice,
                minOriginalPrice, maxOriginalPrice, minEffectivePriceUsd);
        return out;
    }

    protected PriceData(Parcel in) {
        countryCode = in.readString();
        currencyCode = in.readString();
        // The five floats must be read in exactly the order writeToParcel writes them; because all
        // share one type, swapping two lines here would silently exchange prices.
        minEffectivePrice = in.readFloat();
        maxEffectivePrice = in.readFloat();
        minOriginalPrice = in.readFloat();
        maxOriginalPrice = in.readFloat();
        minEffectivePriceUsd = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(countryCode);
        dest.writeString(currencyCode);
        // Primitive floats cannot be null, so each one always takes its own slot in the parcel.
        dest.writeFloat(minEffectivePrice);
        dest.writeFloat(maxEffectivePrice);
        dest.writeFloat(minOriginalPrice);
        dest.writeFloat(maxOriginalPrice);
        dest.writeFloat(minEffectivePriceUsd);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<PriceData> CREATOR = new Parcelable.Creator<PriceData>() {
        @Override
        public PriceData createFromParcel(Parcel in) {
            return new PriceData(in);
        }

        @Override
        public PriceData[] newArray(int size) {
            return new PriceData[size];
        }
    };
}
