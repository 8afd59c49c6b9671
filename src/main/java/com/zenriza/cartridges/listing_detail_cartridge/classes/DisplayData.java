/*
 * Holds the display fields of one card, as Gson reads them from its "displayData" object.
 * LDBaseballCardCollection reads the type label, title, subtitle, avatar url, sold-out flag, image
 * url and route from it. The price and favorite fields are deserialized but are not read there.
 * toString lists all sixteen fields for logging.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import com.google.gson.annotations.SerializedName;

class DisplayData {

    /**
     * A card's click listener reads routeParams.id from this route and passes it as the "id" extra
     * when it opens the listing detail screen.
     */
    @SerializedName("route")
    public Route route;

    @SerializedName("titleDisplayText")
    public String titleDisplayText;

    @SerializedName("subTitleDisplayText")
    public String subTitleDisplayText;

    @SerializedName("type")
    public String type;

    @SerializedName("typeLabel")
    public String typeLabel;

    @SerializedName("id")
    public long id;

    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("category")
    public String category;

    @SerializedName("priceDisplayText")
    public String priceDisplayText;

    @SerializedName("cardId")
    public String cardId;

    @SerializedName("isSoldOut")
    public boolean isSoldOut;

    @SerializedName("priceData")
    public PriceData priceData;

    @SerializedName("favoriteIcon")
    public String favoriteIcon;

    @SerializedName("isFavorited")
    public boolean isFavorited;

    @SerializedName("favoriteId")
    public String favoriteId;

    @SerializedName("avatarUrl")
    public String avatarUrl;

    @Override
    public String toString() {
        return String.format("\nRoute: %1s \nTitle: %2s \nSubTitle: %3s \nType: %4s \nType Label: %5s \nID: %6d \nImage URL: %7s \nCategory: %8s \nPrice Display Text: %9s \nCard Id: %10s \nIs Sold Out: %11s \nPrice Data: %12s \nFavorite Icon: %13s \nIs Favorited: %14s \nFavorite ID: %15s \nAvatar URL: %16s", route, titleDisplayText, subTitleDisplayText, type, typeLabel, id, imageUrl, category, priceDisplayText, cardId, isSoldOut, priceData, favoriteIcon, isFavorited, favoriteId, avatarUrl);
    }
}
