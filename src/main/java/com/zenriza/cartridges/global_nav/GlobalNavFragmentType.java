/*
 * Names the five bottom-bar tabs in the same order as the adapter's positions 0 to 4.
 */
package com.zenriza.cartridges.global_nav;

public enum  GlobalNavFragmentType
{
    HOME,
    SEARCH,
    FAVORITES,
    ACCOUNT,
    CART
}
