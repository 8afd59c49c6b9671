/*
 * Native half of the cart bridge. Each action method emits a JS event named "CartNativeBridge_"
 * plus the action, with an optional string payload. JS answers through the @ReactMethod callbacks,
 * which fan out to the registered observers. Adding or removing an observer also emits an event so
 * the JS side can track listeners. The module is exposed to JS as "CartJSDataManager", a different
 * name from the event prefix.
 */
package com.zenriza.datamanagers.cartdatamanger;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.zenriza.utils.datamanagercommon.DataManager;

import java.util.HashSet;
import java.util.Set;

public class CartDataManager extends ReactContextBaseJavaModule implements DataManager, CartDataInterface {
	private static final String TAG = "CartDataManager";

	private static final String BRIDGE_NAME = "CartNativeBridge";

	/**
	 * Re-entrancy guard: an update that arrives while observers are still being notified, such as
	 * one triggered synchronously by an observer, is dropped rather than queued.
	 */
	private boolean isDistributing = false;

	private final Set<CartDataManagerViewModelObserver> observerSet = new HashSet<>();

	@Override
	public String getName() {
		return "CartJSDataManager";
	}

	@ReactMethod
	public void updateViewModel(String json) {
		Log.d(TAG, "json=" + json);
		if (isDistributing) {
			return;
		}
		isDistributing = true;
		for (CartDataManagerViewModelObserver observer : observerSet) {
			observer.onCartViewModelUpdated(json);
		}
		isDistributing = false;
	}

	/**
	 * Unlike updateViewModel, this callback and the success one below are not guarded by
	 * isDistributing.
	 */
	@ReactMethod
	public void finishFreeCheckoutFail() {
		for (CartDataManagerViewModelObserver observer : observerSet) {
			observer.finishFreeCheckoutFail();
		}
	}

	@ReactMethod
	public void finishFreeCheckoutSuccess(int orderId, boolean requiresAccountCreation) {
		for (CartDataManagerViewModelObserver observer : observerSet) {
			observer.finishFreeCheckoutSuccess(orderId, requiresAccountCreation);
		}
	}

	public CartDataManager(ReactApplicationContext reactContext) {
		super(reactContext);
	}

	@Override
	public void getCart() {
		getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit(BRIDGE_NAME + "_load", null);
		refresh();
	}

	/**
	 * The "_addListener" event is emitted even when the observer was already in the set and the
	 * add changed nothing.
	 */
	public void addViewModelObserver(CartDataManagerViewModelObserver observer) {
		observerSet.add(observer);
		getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit(BRIDGE_NAME + "_addListener", null);
	}

	/**
	 * The "_removeListener" event is emitted even when the observer was never registered.
	 */
	public void removeViewModelObserver(CartDataManagerViewModelObserver observer) {
		observerSet.remove(observer);
		getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit(BRIDGE_NAME + "_removeListener", null);
	}

	@Override
	public void refresh() {
		getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit(BRIDGE_NAME + "_refresh", null);
	}

	@Override
	public void clearCache() {
		getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit(BRIDGE_NAME + "_clearCache", null);
	}

	@Override
	public void incrementQuantity(String itemId) {
		getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit(BRIDGE_NAME + "_incrementQuantity", itemId);
	}

	@Override
	public void decrementQuantity(String itemId) {
		getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit(BRIDGE_NAME + "_decrementQuantity", itemId);
	}

	@Override
	public void removeItem() {
		getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit(BRIDGE_NAME + "_removeItem", null);
	}

	@Override
	public void removeItemById(String itemId) {
		getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit(BRIDGE_NAME + "_removeItemById", itemId);
	}

	@Override
	public void cancelRemoval() {
		getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit(BRIDGE_NAME + "_cancelRemoval", null);
	}

	@Override
	public void applyCoupon(String couponCode) {
		getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit(BRIDGE_NAME + "_applyCoupon", couponCode);
	}

	@Override
	public void alterCoupon(String couponCode) {
		getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit(BRIDGE_NAME + "_alterCoupon", couponCode);
	}

	@Override
	public void removeCoupon() {
		getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit(BRIDGE_NAME + "_removeCoupon", null);
	}

	@Override
	public void alterShipping() {
		getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit(BRIDGE_NAME + "_alterShipping", null);
	}

	@Override
	public void updatePostalEstimates(String postalCode) {
		getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit(BRIDGE_NAME + "_updatePostalEstimates", postalCode);
	}

	@Override
	public void freeCheckout() {
		getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit(BRIDGE_NAME + "_freeCheckout", null);
	}
}
