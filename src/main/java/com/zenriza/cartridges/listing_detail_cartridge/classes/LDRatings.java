/*
 * Gson-mapped ratings data: product id, sort value and options, review strings, counts, average
 * and status flags. getView returns no view, and updateView only calls the base implementation, so
 * the fields here are read only by toString.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import android.content.Context;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.zenriza.cartridges.listing_detail_cartridge.ListingDetailComponents;

import java.util.ArrayList;

public class LDRatings extends ListingDetailComponents {
    public static final String NAME = "RATINGS";

    @SerializedName("productId")
    public String productId;
    @SerializedName("sortByValue")
    public String sortByValue;
    @SerializedName("totalReviewsDisplayText")
    public String totalReviewsDisplayText;
    /**
     * Number of reviews to preview; printed by toString as %4d, padded to at least four
     * characters.
     */
    @SerializedName("numberOfPreviewReviews")
    public int numberOfPreviewReviews;
    /**
     * Printed by toString as %5f, so 4.5 appears as 4.500000.
     */
    @SerializedName("averageRating")
    public float averageRating;
    @SerializedName("sortByOptions")
    public ArrayList<SortOptions> sortByOptions;
    @SerializedName("reviews")
    public ArrayList<String> reviews;
    @SerializedName("hasReviews")
    public boolean hasReviews;
    @SerializedName("hasErrors")
    public boolean hasErrors;
    @SerializedName("isLoading")
    public boolean isLoading;
    @SerializedName("viewMore")
    public boolean viewMore;

    @Override
    public String toString() {
        // The numbers after % are minimum widths, not positions. %10s pads isLoading, so false
        // prints as five spaces then false.
        return super.toString() + String.format("\nProduct ID: %1s \nSort By Value: %2s \nTotal Reviews Display Text: %3s" +
                        " Number of Preview Review: %4d \nAverage Rating: %5f \nSort By Options: %6s \nReviews: %7s \nHas Reviews: %8s" +
                        " \nHas Errors: %9s \nIs Loading: %10s \nView More: %11s",
                productId, sortByValue, totalReviewsDisplayText, numberOfPreviewReviews, averageRating, sortByOptions, reviews,
                hasReviews, hasErrors, isLoading, viewMore);
    }

    @Override
    public View getView(Context context) {
        // Callers get null here and must handle having no view for this component.
        return null;
    }

    @Override
    public void updateView(Context context, View v, ListingDetailComponents ldc) {
        super.updateView(context, v, ldc);
    }
}
