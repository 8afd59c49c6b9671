/*
 * Navigation contract for opening a listing for a search term or the filters screen, given a
 * Context.
 */
package com.zenriza.pages.searchpage;

import android.content.Context;

import com.zenriza.utils.navigatorinjector.BaseNavigator;

public interface SearchActivityNavigator extends BaseNavigator
{
    void navigateToListing(Context context, String searchTerm);
    void navigateToFiltersActivity(Context context);
}
