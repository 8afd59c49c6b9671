package com.zenriza.utils.navigatorinjector;

/**
 * NavigationInjector is a handy tool to get concrete navigators for views.  All view navigators
 * should base off this interface, which will allow for controlled injection.
 */
public interface BaseNavigator {
    // Just some marker stuff
}
