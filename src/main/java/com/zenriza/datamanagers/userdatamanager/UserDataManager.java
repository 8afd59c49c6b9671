/*
 * React Native module linking native code with the JavaScript side that holds the user view model.
 * JavaScript pushes each updated view model as a JSON string through updateViewModel, which passes
 * it to every registered UserDataManagerViewModelObserver. The other methods go the other way,
 * emitting events prefixed "UserDataNativeBridge_" to JavaScript with null or a bare id string as
 * the payload. Adding or removing an observer also emits an event, so JavaScript hears of each
 * registration change.
 */
package com.zenriza.datamanagers.userdatamanager;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.zenriza.organisms.filtergalleryorganism.UserDataInterface;
import com.zenriza.utils.datamanagercommon.DataManager;

import java.util.HashSet;
import java.util.Set;

public class UserDataManager extends ReactContextBaseJavaModule implements  DataManager, UserDataInterface {
    private static final String TAG = "UserDataManager";

    private static final String BRIDGE_NAME = "UserDataNativeBridge";

    // Set while observers are being notified, so observers cannot be added or removed mid-iteration.
    private boolean blocker = false;

    /**
     * A HashSet, so adding the same observer twice keeps one entry, and the order in which
     * observers are notified is not defined.
     */
    private final Set<UserDataManagerViewModelObserver> observerSet = new HashSet<>();

    public UserDataManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Provides a simple way of getting a module name for future references.
     */
    @Override
    public String getName(){
        // JavaScript reaches this module by this name, which differs from both TAG and the event
        // prefix in BRIDGE_NAME.
        return "UserDataJSDataManager";
    }


    //This method is called from Javascript/React-Native in order to let native code know that the view model has updated.
    @ReactMethod
    public void updateViewModel(String json) {
        Log.d(TAG, "json=" + json);
        // While true, add and remove calls made from inside an observer callback return without
        // effect; they are dropped, not queued, which keeps the set from changing during the loop.
        blocker = true;
        for (UserDataManagerViewModelObserver observer : observerSet) {
            observer.onUserViewModelUpdated(json);
        }
        blocker = false;
    }

    public void addViewModelObserver(UserDataManagerViewModelObserver observer) {
        if (blocker) {
            return;
        }
        // The _addListener event is emitted on every call, even when the observer was already in
        // the set.
        observerSet.add(observer);
        getReactApplicationContext()
                .getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME+"_addListener", null);
    }

    public void removeViewModelObserver(UserDataManagerViewModelObserver observer) {
        if (blocker) {
            return;
        }
        // Emits _removeListener even when the observer was never registered.
        observerSet.remove(observer);
        getReactApplicationContext()
                .getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME+"_removeListener", null);

    }

    @Override
    public void refresh() {
        getReactApplicationContext()
                .getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME+"_refresh", null);

    }

    @Override
    public void clearCache() {
        getReactApplicationContext()
                .getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME+"_clearCache", null);
    }

    @Override
    public void toggleFavorite(String userId) {
        // The payload is the bare userId string; favoriteItem sends the same shape under its own
        // event name.
        getReactApplicationContext()
                .getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_toggleFavorite", userId);
    }

    @Override
    public void favoriteItem(String userId) {
        getReactApplicationContext()
                .getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_favoriteItem", userId);
    }
}
