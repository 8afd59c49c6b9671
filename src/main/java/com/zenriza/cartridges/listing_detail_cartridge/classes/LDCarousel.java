/*
 * Shows a listing's image and video assets in a Carousel. getView sizes the carousel from
 * deviceWidth. updateView turns every asset into a SlideshowItem with expanded image and video
 * urls, and attaches a listener that opens VideoViewActivity only for assets that have a video. It
 * also remembers the last active thumbnail index, so the carousel is moved only when
 * activeThumbIndex changes between updates.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.annotations.SerializedName;
import com.zenriza.cartridges.listing_detail_cartridge.ListingDetailComponents;
import com.zenriza.molecules.slideshow.SlideshowItem;
import com.zenriza.organisms.carousel.Carousel;
import com.zenriza.pages.videopage.VideoViewActivity;
import com.zenriza.utils.stylecommon.PixelUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class LDCarousel extends ListingDetailComponents{

    public final static String NAME = "CAROUSEL";

    @SerializedName("assets")
    public ArrayList<CarouselAssets> assets;

    @SerializedName("primaryAsset")
    public CarouselAssets primaryAsset;

    @SerializedName("hasAssests")
    public boolean hasAssests;

    @SerializedName("activeThumbIndex")
    public int activeThumbIndex;

    @SerializedName("canonicalCategory")
    public String canonicalCategory;

    @SerializedName("canonicalProductLine")
    public String canonicalProductLine;

    /**
     * Set by the caller before getView. At its default of 0, the narrow-screen aspect-ratio height
     * is used.
     */
    public int deviceWidth = 0;

    /**
     * The index used by the previous updateView on this instance, starting at 0. So a first update
     * where activeThumbIndex is 0 does not move the carousel.
     */
    private int lastIndex;

    @Override
    public String toString() {
        return super.toString() + String.format("\nAssets: %1s \nPrimary Asset: %2s \nhasAssets: %3s \nCanonical Category: %4s \nCanonical Product Line: %5s", Arrays.toString(assets.toArray()), primaryAsset, hasAssests, canonicalCategory, canonicalProductLine);
    }

    @Override
    public View getView(Context context) {
        Carousel carousel = new Carousel(context);

        int height;
        // Widths below 1024 take their height from the aspect-ratio helper, and wider ones use a
        // fixed 300 dp. For example, a width of 1200 gives dpToPixel(300).
        if (deviceWidth < 1024) {
            height = PixelUtil.getHeightForAspectRatio(context, LinearLayout.LayoutParams.MATCH_PARENT);
        } else {
            height = PixelUtil.dpToPixel(300, context);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        params.gravity = Gravity.CENTER_HORIZONTAL;

        carousel.setLayoutParams(params);
        return carousel;
    }

    @Override
    public void updateView(Context context, View view, ListingDetailComponents component) {
        final LDCarousel ldCarousel = (LDCarousel) component;
        Carousel carousel = (Carousel) view;

        ArrayList<SlideshowItem> slideshowItems = new ArrayList<>();

        // ldCarousel.assets must be non-null. An empty list passes no items to the carousel.
        for (final CarouselAssets asset : ldCarousel.assets) {
            // Only a non-empty videoUrl gets a play listener; otherwise null is passed as the
            // item's listener.
            boolean shouldShowPlayButton = asset.videoUrl != null && !asset.videoUrl.isEmpty();
            SlideshowItem item = new SlideshowItem(
                    asset.listingRevisionId,
                    prepareImageUrl(asset.imageUrl, "medium"),
                    prepareVideoUrl(asset.videoUrl, "low", "mp4"),
                    shouldShowPlayButton ?
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, VideoViewActivity.class);
                                    // The url is rebuilt when the item is clicked, with the same
                                    // low quality and mp4 values as the item's own video url.
                                    intent.putExtra("url", prepareVideoUrl(asset.videoUrl, "low", "mp4"));
                                    context.startActivity(intent);
                                }
                            } : null);
            slideshowItems.add(item);
        }
        carousel.createCarouselFromSlideshowItems(slideshowItems, false);
        if( lastIndex != activeThumbIndex) {
            carousel.moveToItemIndex(activeThumbIndex);
        }
        lastIndex = activeThumbIndex;
    }

    protected String prepareImageUrl(String urlString, String craftsySize) {
        if (urlString == null) {
            return null;
        }

        if (urlString.isEmpty()) {
            return "";
        }

        String preparedUrl = "https:" + urlString.replaceFirst("<CRAFTSY_SIZE>", craftsySize);
        return preparedUrl;
    }

    /**
     * Follows the same null and empty rules as prepareImageUrl. It replaces the first quality
     * placeholder and then the first extension placeholder before adding https: in front.
     */
    protected String prepareVideoUrl(String urlString, String videoQuality, String videoExt) {
        if (urlString == null) {
            return null;
        }

        if (urlString.isEmpty()) {
            return "";
        }

        String preparedUrl = "https:" + urlString.replaceFirst("<VIDEO_QUALITY>", videoQuality)
                .replaceFirst("<VIDEO_EXTENSION>", videoExt);
        return preparedUrl;
    }
}
