/*
 * Cart actions that CartDataManager turns into JS bridge events; the item, coupon and postal
 * methods carry one string payload.
 */
package com.zenriza.datamanagers.cartdatamanger;

public interface CartDataInterface {
	void getCart();
	void refresh();
	void clearCache();
	void incrementQuantity(String itemId);
	void decrementQuantity(String itemId);
	void removeItem();
	void removeItemById(String itemId);
	void cancelRemoval();
	void applyCoupon(String couponCode);
	void alterCoupon(String couponCode);
	void removeCoupon();
	void alterShipping();
	void updatePostalEstimates(String postalCode);
	void freeCheckout();
}
