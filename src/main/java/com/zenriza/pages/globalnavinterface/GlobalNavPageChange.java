/*
 * Declares page hooks for refreshing content and reacting when the page is selected.
 */
package com.zenriza.pages.globalnavinterface;

public interface GlobalNavPageChange {
    void update();
    void onPageSelected();
}
