/*
 * Shows the deserialized summary text in a Summary widget; getView creates the widget and
 * updateView sets its text from the given component.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import android.content.Context;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.zenriza.cartridges.listing_detail_cartridge.ListingDetailComponents;
import com.zenriza.molecules.summary.Summary;

public class LDListingSummary extends ListingDetailComponents {
    public static final String NAME = "LISTING_SUMMARY";

    @SerializedName("summaryText")
    public String summaryText;

    @Override
    public String toString() {
        return super.toString() + String.format("\nSummary: %1s", summaryText);
    }

    @Override
    public View getView(Context context) {
        Summary s = new Summary(context);
        return s;
    }

    @Override
    public void updateView(Context context, View v, ListingDetailComponents ldc) {
        LDListingSummary l = (LDListingSummary) ldc;
        Summary view = (Summary) v;
        // The text comes from ldc, so any LDListingSummary can refill a view created by another
        // instance.
        view.setText(l.summaryText);
    }
}
