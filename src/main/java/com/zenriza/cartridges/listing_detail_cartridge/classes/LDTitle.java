/*
 * Title component: getView creates a PageTitle, and updateView copies type, title, subtitle,
 * byline and ratings from the bound LDTitle onto it.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import android.content.Context;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.zenriza.atoms.page_title.PageTitle;
import com.zenriza.cartridges.listing_detail_cartridge.ListingDetailComponents;

public class LDTitle extends ListingDetailComponents {
    public static final String NAME = "TITLE";
    @SerializedName("type")
    public String type;
    @SerializedName("title")
    public String title;
    @SerializedName("subtitle")
    public String subtitle;
    /**
     * The JSON key is "byline", but the field is byLine.
     */
    @SerializedName("byline")
    public String byLine;
    @SerializedName("ratings")
    public String ratings;

    public String toString() {
        return super.toString() + String.format("\nType: %1s \nTitle: %2s \nSubtitle: %3s \nBy Line: %4s \nRatings: %5s", type, title, subtitle, byLine, ratings);
    }

    @Override
    public View getView(Context context) {
        return new PageTitle(context);
    }

    @Override
    public void updateView(Context context, View view, ListingDetailComponents dataBoundObject) {
        // Assumes an LDTitle and the PageTitle from getView; other types throw ClassCastException.
        LDTitle titleObject = (LDTitle) dataBoundObject;
        PageTitle titleView = (PageTitle) view;
        // Each value is passed through unchanged, including null.
        titleView.setType(titleObject.type);
        titleView.setTitle(titleObject.title);
        titleView.setSubtitle(titleObject.subtitle);
        titleView.setByLine(titleObject.byLine);
        titleView.setRatings(titleObject.ratings);
    }
}
