/*
 * Callback through which the category page asks its host to open a tapped route.
 */
package com.zenriza.pages.category_home_page;

import com.zenriza.utils.loginchecker.Route;

public interface CategoryHomePageViewListener {
    public void goToRoute(Route route);
}
