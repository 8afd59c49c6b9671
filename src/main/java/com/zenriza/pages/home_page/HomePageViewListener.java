/*
 * Callback that the home grid calls with the category the user tapped.
 */
package com.zenriza.pages.home_page;

import com.zenriza.utils.loginchecker.HomeCategory;

public    interface HomePageViewListener {
    void goToCategory(HomeCategory category);
}
