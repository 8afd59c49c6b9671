/*
 * Gson model of a price range: minimum and maximum original and effective prices, a US-dollar
 * minimum, a by-the-unit flag, and country and currency codes.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import com.google.gson.annotations.SerializedName;

class PriceData {
    @SerializedName("countryCode")
    public String countryCode;
    /**
     * Float and boolean fields stay 0 or false when their JSON keys are absent.
     */
    @SerializedName("minOriginalPrice")
    public float minOriginalPrice;
    @SerializedName("maxEffectivePrice")
    public float maxEffectivePrice;
    @SerializedName("minEffectivePrice")
    public float minEffectivePrice;
    @SerializedName("minEffectivePriceUsd")
    public float minEffectivePriceUsd;
    @SerializedName("maxOriginalPrice")
    public float maxOriginalPrice;
    @SerializedName("isByTheUnit")
    public boolean isByTheUnit;
    @SerializedName("currencyCode")
    public String currencyCode;

    public String toString() {
        // Each %f prints six decimals, so a minOriginalPrice of 12.5 shows as "12.500000".
        return String.format("\nCountry Code: %1s \nMin Original Price: %2f \nMax Effective Price: %3f \nMin Effective Price: %4f \nMin Effective Price USD: %5f \nMax Original Price: %6f \nIs By Unit: %7s \nCurrency Code: %8s",
                             countryCode,
                             minOriginalPrice,
                             maxEffectivePrice,
                             minEffectivePrice,
                             minEffectivePriceUsd,
                             maxOriginalPrice,
                             isByTheUnit,
                             currencyCode);
    }
}
