/*
 * Contract for a navigator, registered with NavigatorInjector, that opens a listing from a
 * passthrough string.
 */
package com.zenriza.cartridges.librarycartridge;

import android.content.Context;

import com.zenriza.utils.navigatorinjector.BaseNavigator;

/**
 * NavigatorInterface for the Library Cartridge
 */
public interface MyLibraryActivityNavigator extends BaseNavigator {

    void navigateToListing(Context context, String nativePassthrough);
}
