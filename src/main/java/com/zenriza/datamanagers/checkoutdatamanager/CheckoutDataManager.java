/*
 * Bridges native checkout screens and a JavaScript checkout module. Each command method emits an
 * event named CheckoutNativeBridge_ plus the action, with a null, string or map payload. The
 * JavaScript side answers by calling updateViewModel with a JSON string, which is passed to every
 * registered observer. Observers are held in one shared set, and adding or removing one also emits
 * a listener event so the script side can track interest. Commands are fire-and-forget, so their
 * results show up only as later view-model updates.
 */
package com.zenriza.datamanagers.checkoutdatamanager;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.zenriza.utils.datamanagercommon.DataManager;

import java.util.HashSet;
import java.util.Set;

public class CheckoutDataManager extends ReactContextBaseJavaModule implements DataManager, CheckoutDataInterface {

    private static final String TAG = "CheckoutDataManager";
    /**
     * Prefix for every emitted event name; the script-side listeners are matched by the full
     * string, such as CheckoutNativeBridge_checkout.
     */
    private static final String BRIDGE_NAME = "CheckoutNativeBridge";

    /**
     * Because this is a set, registering the same observer twice keeps one entry, and that
     * observer is notified once per update.
     */
    private final Set<CheckoutDataManagerViewModelObserver> observerSet = new HashSet<CheckoutDataManagerViewModelObserver>();

    /**
     * Passes the view model received from react to every registered observer.
     *
     * @param json your json object that was given to you via react
     */
    @ReactMethod
    public void updateViewModel(String json) {
        Log.d(TAG, "json=" + json);
        // The set is iterated directly, so an observer that registers or unregisters an observer
        // from inside its callback would raise ConcurrentModificationException.
        for (CheckoutDataManagerViewModelObserver viewModelObserver : observerSet) {
            viewModelObserver.onCheckoutViewModelUpdated(json);
        }
    }

    public CheckoutDataManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void load() {
        // Emits _load and then _refresh, so a single load triggers both script-side actions in
        // that order.
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit(BRIDGE_NAME + "_load", null);
        refresh();
    }

    public void addViewModelObserver(CheckoutDataManagerViewModelObserver observer) {
        observerSet.add(observer);

        // The listener event is emitted on every call, even when the observer was already in the
        // set.
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit(BRIDGE_NAME + "_addListener", null);
    }

    public void removeViewModelObserver(CheckoutDataManagerViewModelObserver observer) {
        observerSet.remove(observer);
        // The _removeListener event is emitted whether or not the observer was registered.
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit(BRIDGE_NAME + "_removeListener", null);
    }

    @Override
    public String getName() {
        // Name under which React Native exposes this module to JavaScript, which is how the script
        // side reaches updateViewModel; it differs from the BRIDGE_NAME prefix used for outgoing
        // events.
        return "CheckoutJSDataManager";
    }

    @Override
    public void refresh() {
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit(BRIDGE_NAME + "_refresh", null);
    }

    @Override
    public void selectCreditCard(String creditCardId) {
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit(BRIDGE_NAME + "_selectCreditCard", creditCardId);
    }

    @Override
    public void removeCreditCard(String creditCardId) {
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit(BRIDGE_NAME + "_removeCreditCard", creditCardId);
    }

    @Override
    public void saveAddress(String firstName, String lastName, String address1, String address2, String countryCode, String stateProvince, String city, String postalCode, boolean saveUserPaymentInfo) {
        WritableMap writableMap = new WritableNativeMap();
        writableMap.putString("firstName", firstName);
        writableMap.putString("lastName", lastName);
        writableMap.putString("address1", address1);
        writableMap.putString("address2", address2);
        writableMap.putString("countryCode", countryCode);
        writableMap.putString("stateProvince", stateProvince);
        writableMap.putString("city", city);
        writableMap.putString("postalCode", postalCode);
        // Here the flag goes under the key save, while addNewCreditCard sends its flag under
        // saveUserPaymentInfo.
        writableMap.putBoolean("save", saveUserPaymentInfo);

        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit(BRIDGE_NAME + "_saveAddress", writableMap);
    }

    @Override
    public void addNewCreditCard(String nonce, String cardholderName, String ccnumber, String expirationMonth, String expirationYear, String billingCode, boolean saveUserPaymentInfo) {
        WritableMap writableMap = new WritableNativeMap();
        writableMap.putString("ccnumber", ccnumber);
        writableMap.putString("billingCode", billingCode);
        writableMap.putString("cardholderName", cardholderName);
        writableMap.putBoolean("saveUserPaymentInfo", saveUserPaymentInfo);
        writableMap.putString("expirationYear", expirationYear);
        writableMap.putString("expirationMonth", expirationMonth);

        // The card fields are nested under data and the nonce sits beside them at the top level,
        // so the payload has the shape {nonce, data: {...}}.
        WritableMap parentWritableMap = new WritableNativeMap();
        parentWritableMap.putString("nonce", nonce);
        parentWritableMap.putMap("data", writableMap);

        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit(BRIDGE_NAME + "_addNewCreditCard", parentWritableMap);
    }

    @Override
    public void checkout() {
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit(BRIDGE_NAME + "_checkout", null);
    }

    @Override
    public void selectPaypal(String nonce, String email, String postalCode) {
        // PayPal details travel as a flat map of nonce, email and postalCode, with no nested data
        // map.
        WritableMap writableMap = new WritableNativeMap();
        writableMap.putString("nonce", nonce);
        writableMap.putString("email", email);
        writableMap.putString("postalCode", postalCode);
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit(BRIDGE_NAME + "_selectPaypal", writableMap);
    }

    @Override
    public void clearPayment() {
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit(BRIDGE_NAME + "_clearPayment", null);
    }

    @Override
    public void clearCache() {
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit(BRIDGE_NAME + "_clearCache", null);
    }

}
