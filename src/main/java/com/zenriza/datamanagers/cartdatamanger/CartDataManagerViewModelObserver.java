/*
 * Receives CartDataManager's fan-out: cart view-model JSON updates and the two free-checkout
 * outcomes.
 */
package com.zenriza.datamanagers.cartdatamanger;

public interface CartDataManagerViewModelObserver {
	void onCartViewModelUpdated(String jsonString);
	void finishFreeCheckoutFail();
	void finishFreeCheckoutSuccess(int orderId, boolean requiresAccountCreation);
}
