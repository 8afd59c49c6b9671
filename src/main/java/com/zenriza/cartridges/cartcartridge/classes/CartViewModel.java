/*
 * Gson model of the object under Cart.viewModel. It holds the subtotal and cart size as display
 * strings, the line lists, flags for empty and loading states, and the nested OrderSummary and
 * Coupon objects.
 */
package com.zenriza.cartridges.cartcartridge.classes;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CartViewModel {

    @SerializedName("subtotal")
    public String subtotal;

    /**
     * The three lists use different element types: CraftsyCartLines, MarketPlaceItems, and
     * CartItem for allCartItems, each with its own field set.
     */
    @SerializedName("craftsyCartLines")
    public ArrayList<CraftsyCartLines> craftsyCartLines;

    @SerializedName("marketplaceItems")
    public ArrayList<MarketPlaceItems> marketplaceItems;

    @SerializedName("hasCraftsyItems")
    public boolean hasCraftsyItems;

    @SerializedName("hasMarketplaceItems")
    public boolean hasMarketplaceItems;

    @SerializedName("showEmpty")
    public boolean showEmpty;

    @SerializedName("isLoading")
    public boolean isLoading;

    @SerializedName("cartSize")
    public String cartSize;

    @SerializedName("orderSummary")
    public OrderSummary orderSummary;

    @SerializedName("coupon")
    public Coupon coupon;

    @SerializedName("allCartItems")
    public ArrayList<CartItem> allCartItems;

    @SerializedName("isEverythingFree")
    public boolean isEverythingFree;

    public CartViewModel() {

    }

    @Override
    public String toString() {
        // Nested objects and lists print through their own toString; isEverythingFree is not
        // included in the output.
        return "CartViewModel{" +
                "subtotal='" + subtotal + '\'' +
                ", craftsyCartLines=" + craftsyCartLines +
                ", marketplaceItems=" + marketplaceItems +
                ", hasCraftsyItems=" + hasCraftsyItems +
                ", hasMarketplaceItems=" + hasMarketplaceItems +
                ", showEmpty=" + showEmpty +
                ", isLoading=" + isLoading +
                ", cartSize='" + cartSize + '\'' +
                ", orderSummary=" + orderSummary +
                ", coupon=" + coupon +
                ", allCartItems=" + allCartItems +
                '}';
    }
}
