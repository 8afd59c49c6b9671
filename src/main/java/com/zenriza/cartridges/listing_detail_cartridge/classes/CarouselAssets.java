/*
 * One image or video asset of a carousel, as deserialized by Gson. LDCarousel turns each asset
 * into a slideshow item, expanding imageUrl and videoUrl with its prepare methods, and attaches a
 * play listener only when videoUrl is non-empty.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import com.google.gson.annotations.SerializedName;

class CarouselAssets {
    @SerializedName("listingRevisionId")
    public long listingRevisionId;

    @SerializedName("itemId")
    public long itemId;

    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("imageAssetKey")
    public String imageAssetKey;

    @SerializedName("videoUrl")
    public String videoUrl;

    @SerializedName("videoAssetKey")
    public String videoAssetKey;

    @Override
    public String toString() {
        return String.format("listingRevisionId: %1d \nitemId: %2d \nimageUrl: %3s \nimageAssetKey: %4s \nvideoUrl: %5s \nvideoAssetKey: %6s", listingRevisionId, itemId, imageUrl, imageAssetKey, videoUrl, videoAssetKey);
    }
}
