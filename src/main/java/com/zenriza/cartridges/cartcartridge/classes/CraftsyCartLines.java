/*
 * Gson model of one entry in CartViewModel.craftsyCartLines. It has a subset of CartItem's fields
 * and holds quantity as an int.
 */
package com.zenriza.cartridges.cartcartridge.classes;

import com.google.gson.annotations.SerializedName;

public class CraftsyCartLines {

    @SerializedName("id")
    public String id;

    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("effectivePrice")
    public String effectivePrice;

    @SerializedName("quantity")
    public int quantity;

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

    public CraftsyCartLines() {

    }

    @Override
    public String toString() {
        // The digit in each specifier is a minimum width, not an argument index, so the eleven
        // values fill the eleven specifiers in order. A quantity of 3 under %4d prints as "   3",
        // and a null string under %10s prints as "      null".
        return String.format("ID: %1s \n" +
                "Image URL: %2s \n" +
                "Effective Price: %3s \n" +
                "Quantity: %4d \n" +
                "Name: %5s \n" +
                "Listing ID: %6s \n" +
                "Removing Item: %7s \n" +
                "Has Quantity: %8s \n" +
                "Can Increment Quantity: %9s \n" +
                "Low Stock Display Text: %10s \n" +
                "Favorite ID: %11s",this.id,
                this.imageUrl,
                this.effectivePrice,
                this.quantity,
                this.name,
                this.listingId,
                this.removingItem,
                this.hasQuantity,
                this.canIncrementQuantity,
                this.lowStockDisplayText,
                this.favoriteId);
    }
}
