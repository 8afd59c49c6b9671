/*
 * Gson model of one item from the React Native cart store. Each field is filled from the JSON key
 * named in its SerializedName, and toString prints every field for logging.
 */
package com.zenriza.cartridges.cartcartridge.classes;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CartItem {

    @SerializedName("id")
    public String id;

    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("effectivePrice")
    public String effectivePrice;

    /**
     * Stored as a long here, while CraftsyCartLines holds the same key as an int. Prices stay
     * strings, so the Java side does no number parsing or rounding.
     */
    @SerializedName("quantity")
    public long quantity;

    @SerializedName("name")
    public String name;

    @SerializedName("listingId")
    public String listingId;

    @SerializedName("removingItem")
    public boolean removingItem;

    @SerializedName("hasQuantity")
    public boolean hasQuantity;

    @SerializedName("canIncrementQuantity")
    public boolean canIncrementQuantity;

    @SerializedName("lowStockDisplayText")
    public String lowStockDisplayText;

    @SerializedName("favoriteId")
    public String favoriteId;

    /**
     * Each entry is a SelectionDisplayData; the list stays null when the key is absent from the
     * JSON.
     */
    @SerializedName("selectionDisplayData")
    public ArrayList<SelectionDisplayData> selectionDisplayData;

    @SerializedName("originalPrice")
    public String originalPrice;

    @SerializedName("couponApplied")
    public boolean couponApplied;

    @SerializedName("displayDiscount")
    public boolean displayDiscount;

    @SerializedName("hasLowStock")
    public boolean hasLowStock;

    @SerializedName("maxQuantity")
    public long maxQuantity;

    @SerializedName("subTitleDisplayText")
    public String subTitleDisplayText;

    /**
     * Gson calls this no-argument constructor. Fields absent from the JSON keep Java defaults:
     * null, false or 0.
     */
    public CartItem() {

    }

    @Override
    public String toString() {
        // Every string field except subTitleDisplayText is wrapped in single quotes. Nested
        // SelectionDisplayData entries print through their own toString.
        return "CartItem{" +
                "id='" + id + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", effectivePrice='" + effectivePrice + '\'' +
                ", quantity=" + quantity +
                ", name='" + name + '\'' +
                ", listingId='" + listingId + '\'' +
                ", removingItem=" + removingItem +
                ", hasQuantity=" + hasQuantity +
                ", canIncrementQuantity=" + canIncrementQuantity +
                ", lowStockDisplayText='" + lowStockDisplayText + '\'' +
                ", favoriteId='" + favoriteId + '\'' +
                ", selectionDisplayData=" + selectionDisplayData +
                ", originalPrice='" + originalPrice + '\'' +
                ", couponApplied=" + couponApplied +
                ", displayDiscount=" + displayDiscount +
                ", hasLowStock=" + hasLowStock +
                ", maxQuantity=" + maxQuantity +
                ", subTitleDisplayText=" + subTitleDisplayText +
                '}';
    }
}
