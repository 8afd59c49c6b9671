/*
 * Declares two methods: one creates a view from a context, the other fills a given view from a
 * ListingDetailComponents instance.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import android.content.Context;
import android.view.View;

import com.zenriza.cartridges.listing_detail_cartridge.ListingDetailComponents;

public interface LDInterface {
    public View getView(Context context);
    public void updateView(Context context, View v, ListingDetailComponents ldc);
}
