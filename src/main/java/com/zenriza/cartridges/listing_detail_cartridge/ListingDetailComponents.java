/*
 * Base type for the listing page components. Gson fills name and key from each component's JSON,
 * and ListingDetailActivity stores the raw text in rawJson. The activity compares class and key to
 * decide whether existing views can be reused, and compares rawJson to decide which ones to
 * refresh. getView and updateView here only log an error, and getView returns null, so a subclass
 * that doesn't override them gets no view.
 */
package com.zenriza.cartridges.listing_detail_cartridge;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.zenriza.cartridges.listing_detail_cartridge.classes.LDInterface;

public class ListingDetailComponents implements LDInterface {

    public String rawJson;

    @SerializedName("name")
    public String name;

    @SerializedName("key")
    public String key;

    @Override
    public String toString() {
        // %1s means a minimum width of one, not an argument position; name and key fill the slots
        // in order.
        return String.format("Name: %1s \nKey: %2s", name, key);
    }


    @Override
    public View getView(Context context) {
        Log.e("ListingDetailComponents", "getView-Shouldn't be here!!!!");
        return null;
    }

    @Override
    public void updateView(Context context, View currentView, ListingDetailComponents component) {
        Log.e("ListingDetailComponents", "updateView-Shouldn't be here!!!!");
    }
}
