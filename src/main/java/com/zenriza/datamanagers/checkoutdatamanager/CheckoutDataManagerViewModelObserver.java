/*
 * Callback through which the checkout manager hands each JSON view model to screens.
 */
package com.zenriza.datamanagers.checkoutdatamanager;

public interface CheckoutDataManagerViewModelObserver {
    void onCheckoutViewModelUpdated(String json);
}
