/*
 * Navigation callbacks the gallery activity calls: open a listing by its route string, or open the
 * filters screen.
 */
package com.zenriza.pages.filtergallerypage;

import android.content.Context;

import com.zenriza.utils.navigatorinjector.BaseNavigator;

public interface FilterGalleryActivityNavigator extends BaseNavigator {

    public void navigateToListing(Context c, String p);
    public void navigateToFiltersActivity(Context c);
}
