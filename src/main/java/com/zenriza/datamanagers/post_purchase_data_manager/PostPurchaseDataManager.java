/*
 * Passes post-purchase data between Java and JS over the React Native bridge. load() emits a
 * "PostPurchaseNativeBridge_load" event carrying the invoice id, and JS pushes results back by
 * calling updateViewModel with a JSON string. That string goes unparsed to each registered
 * observer. Adding or removing an observer also emits an _addListener or _removeListener event, so
 * JS hears of every listener change.
 */
package com.zenriza.datamanagers.post_purchase_data_manager;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.zenriza.datamanagers.checkoutdatamanager.CheckoutDataManager;
import com.zenriza.utils.datamanagercommon.DataManager;

import java.util.HashSet;
import java.util.Set;

public class PostPurchaseDataManager extends ReactContextBaseJavaModule implements DataManager, PostPurchaseDataInterface {
    private static final String BRIDGE_NAME = "PostPurchaseNativeBridge";
    private static final String TAG = CheckoutDataManager.class.getSimpleName();

    /**
     * A HashSet, so an observer added twice is notified once, and the notification order is
     * unspecified.
     */
    private final Set<PostPurchaseDataManagerViewModelObserver> observerSet;

    public PostPurchaseDataManager(ReactApplicationContext reactContext) {
        super(reactContext);
        observerSet = new HashSet<>();
    }

    /**
     * @param viewModelJson the view model as a JSON string, passed unchanged to every observer
     */
    @ReactMethod
    public void updateViewModel(String viewModelJson) {
        Log.d(TAG, "json=" + viewModelJson);
        // Every observer gets the same raw string; parsing it, and handling null or malformed
        // JSON, is left to the observers.
        for (PostPurchaseDataManagerViewModelObserver observer : observerSet) {
            observer.onPostPurchaseViewModelUpdated(viewModelJson);
        }
    }

    @Override
    public void load(String invoiceId, boolean isPatternInvoice) {
        WritableNativeMap params = new WritableNativeMap();
        // The key tells JS which kind of invoice the id names; for example, load("42", true) sends
        // {params: {patternInvoiceId: "42"}}.
        if (isPatternInvoice) {
            params.putString("patternInvoiceId", invoiceId);
        } else {
            params.putString("invoiceId", invoiceId);
        }

        WritableNativeMap trigger = new WritableNativeMap();
        trigger.putMap("params", params);

        this.getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_load", trigger);
    }

    public void addViewModelObserver(PostPurchaseDataManagerViewModelObserver observer) {
        observerSet.add(observer);
        // Emitted even when the observer was already in the set, because the result of add is
        // ignored.
        this.getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_addListener", null);
    }

    public void removeViewModelObserver(PostPurchaseDataManagerViewModelObserver observer) {
        // Emitted even when the observer was not in the set.
        observerSet.remove(observer);
        this.getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_removeListener", null);
    }

    @Override
    public String getName() {
        // JS reaches this module, and updateViewModel, by this name; it differs from the event
        // prefix in BRIDGE_NAME.
        return "PostPurchaseJSDataManager";
    }
}
