/*
 * Bridges a listing-detail screen between native Android code and a React Native JavaScript layer.
 * Native callers, including the sell-panel interface methods, send user actions to JavaScript as
 * device events named with the bridge prefix plus an action suffix. Some events carry a string
 * payload, some a map and some nothing. JavaScript answers by calling updateViewModel with a JSON
 * string, which is handed unparsed to every registered observer.
 */
package com.zenriza.datamanagers.listing_detail_js_data_manager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.zenriza.molecules.sell_panel.SellPanelInterface;
import com.zenriza.utils.datamanagercommon.DataManager;

import java.util.HashSet;
import java.util.Set;

public class ListingDetailJSDataManager extends ReactContextBaseJavaModule implements DataManager, SellPanelInterface {
    /**
     * getName returns this string, so JavaScript reaches the module under this name rather than
     * under BRIDGE_NAME.
     */
    private static final String TAG = "ListingDetailJSDataManager";
    /**
     * Prefix for every event this class emits except toggleFavorite; for example getListing emits
     * "ListingDetailNativeBridge_load".
     */
    private static final String BRIDGE_NAME = "ListingDetailNativeBridge";
    
    /**
     * A HashSet, so registering the same observer twice keeps one entry and it is notified once
     * per update.
     */
    private final Set<ListingDetailJSDataManagerViewModelObserver> observerSet = new HashSet<>();
    private boolean isUpdating = false;

    public ListingDetailJSDataManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return TAG;
    }

    @ReactMethod
    public void updateViewModel(String json) {
        // If an observer calls updateViewModel synchronously while being notified, the nested call
        // returns here and its JSON reaches no observer.
        if (isUpdating) {
            return;
        }
        isUpdating = true;

        for (ListingDetailJSDataManagerViewModelObserver observer : observerSet) {
            // The string is forwarded exactly as received; each observer does its own parsing.
            observer.onViewModelUpdated(json);
        }

        isUpdating = false;
    }

    public void addViewModelObserver(ListingDetailJSDataManagerViewModelObserver observer) {
        observerSet.add(observer);
        // Emitted on every call, even when the observer was already in the set and add changed
        // nothing.
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_addListener", null);
    }

    public void removeViewModelObserver(ListingDetailJSDataManagerViewModelObserver observer) {
        observerSet.remove(observer);
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_removeListener", null);
    }

    public void getListing(String listingUid) {
        // Nothing is returned here; the only inbound path in this class is updateViewModel.
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_load", listingUid);
    }

    @Override
    public void selectAttribute(String selectable, String inputName, String selectedValue) {
        // The keys "selectable", "inputName" and "value" are what the JavaScript listener receives
        // for this event.
        WritableNativeMap map = new WritableNativeMap();
        map.putString("selectable", selectable);
        map.putString("inputName", inputName);
        map.putString("value", selectedValue);

        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_selectAttribute", map);
    }

    @Override
    public void updateSizing(String sizingUid) {
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_updateSizing", sizingUid);
    }

    @Override
    public void incrementQuantity(String quantitySelectableUid) {
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_incrementQuantity", quantitySelectableUid);
    }

    @Override
    public void decrementQuantity(String quantitySelectableUid) {
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_decrementQuantity", quantitySelectableUid);
    }

    @Override
    public void updateQuantity(String newQuantity, String quantitySelectableUid) {
        WritableNativeMap map = new WritableNativeMap();
        map.putString("quantity", newQuantity);
        map.putString("uid", quantitySelectableUid);

        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_updateQuantity", map);
    }

    @Override
    public void selectColor(String colorSelectableUid, String colorInputUid, String colorUid) {
        // Uses the same "selectable" and "inputName" keys as selectAttribute but puts the colour
        // under "uid", and emits the "_selectColorUid" event.
        WritableNativeMap map = new WritableNativeMap();
        map.putString("selectable", colorSelectableUid);
        map.putString("inputName", colorInputUid);
        map.putString("uid", colorUid);

        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_selectColorUid", map);
    }

    @Override
    public void toggleFavorite(String listingUid) {
        // Uses the user-data bridge prefix instead of BRIDGE_NAME, so only a listener on that
        // bridge receives it.
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit("UserDataNativeBridge_toggleFavorite", listingUid);
    }
    
    @Override
    public void addToCart() {
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_addToCart", null);
    }

    public void clearCache() {
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_clearCache", null);
    }

    class Temp {
        String id;
    }
}
