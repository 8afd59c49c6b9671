/*
 * Bridges the native search filter screen and a JavaScript filter module. Commands such as
 * sorting, toggling filters and setting a price range are emitted as FiltersNativeBridge_ events.
 * The script side pushes JSON back through updateViewModel, which passes it to the observers.
 * Observers may add or remove observers while being notified, so the block flag routes those
 * changes into two queues during delivery and applies them afterwards. Gallery loads are emitted
 * to a separate GalleryResultsNativeBridge event.
 */
package com.zenriza.datamanagers.filterdatamanager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.zenriza.pages.searchpage.FilterDataManagerInterface;
import com.zenriza.utils.datamanagercommon.ViewModelObserver;

import java.util.HashSet;
import java.util.Set;

public class ReactFilterDataManager extends ReactContextBaseJavaModule implements FilterDataManagerInterface {

    private static final String TAG = "ReactFilterDataManager";
    private static final String BRIDGE_NAME = "FiltersNativeBridge";

    /**
     * Observers that receive every update; this set is changed directly only while block is false.
     */
    private final Set<ViewModelObserver<String>> observerSet = new HashSet<>();

    /**
     * Observers added during delivery; they are merged into observerSet after the pass.
     */
    private final Set<ViewModelObserver<String>> observerQueue = new HashSet<>();

    /**
     * Observers removed during delivery; they are actually removed once block is cleared.
     */
    private final Set<ViewModelObserver<String>> removalQueue = new HashSet<>();

    /**
     * True only while updateViewModel walks observerSet. This keeps the set from being modified
     * mid-iteration, which would throw ConcurrentModificationException.
     */
    private boolean block = false;

    /**
     * Passes the view model received from react to every registered observer. Observers added
     * while the update is being delivered are queued and receive the update afterwards.
     *
     * @param json your json object that was given to you via react
     */
    @ReactMethod
    public void updateViewModel(String json) {
        block = true;
        for (ViewModelObserver<String> viewModelObserver : observerSet) {
            viewModelObserver.onViewModelUpdated(json);
        }
        block = false;
        // block is false again here, so each call takes the direct path: it removes the observer
        // and emits _removeListener.
        for (ViewModelObserver<String> removed : removalQueue) {
            removeViewModelObserver(removed);
        }
        removalQueue.clear();
        // Worked case: observer A, already registered, unregisters and re-registers itself during
        // delivery. A leaves removalQueue and lands in observerQueue, so newObservers ends empty,
        // A stays registered, and A is not notified twice.
        Set<ViewModelObserver<String>> newObservers = new HashSet<>(observerQueue);
        newObservers.removeAll(observerSet);
        // Observers that join through the queue are added without emitting _addListener, unlike
        // the direct path.
        observerSet.addAll(observerQueue);
        observerQueue.removeAll(observerQueue);
        // Only the queued observers get the json in a second pass; observers already notified do
        // not receive it again.
        for (ViewModelObserver<String> viewModelObserver : newObservers) {
            viewModelObserver.onViewModelUpdated(json);
        }
    }

    public ReactFilterDataManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void refresh() {
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_refresh", null);
    }

    @Override
    public void sortBy(String sortAction) {
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_sortBy", sortAction);
    }

    @Override
    public void toggleFilter(String filterId) {
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_toggleFilter", filterId);
    }

    @Override
    public void setLowPrice(String lowPrice) {
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_setLowPrice", lowPrice);
    }

    @Override
    public void setHighPrice(String highPrice) {
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_setHighPrice", highPrice);
    }

    @Override
    public void doPriceFilter() {
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_doPriceFilter", null);
    }

    @Override
    public void clear() {
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit(BRIDGE_NAME + "_clear", null);
    }

    @Override
    public void loadFilterGallery(String key, String category) {
        WritableMap writableMap = new WritableNativeMap();
        writableMap.putString("type", "FILTER_GALLERY");

        WritableMap params = new WritableNativeMap();
        params.putString("contentKey", key);

        // A null category is left out rather than sent, so the payload is {type: FILTER_GALLERY,
        // params: {contentKey, category if present}}.
        if (category != null) {
            params.putString("category", category);
        }
        writableMap.putMap("params", params);


        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit("GalleryResultsNativeBridge" + "_load", writableMap);
    }

    @Override
    public void loadFilterGalleryRoute(String route) {
        // Sends the route as a bare string to the same _load event that loadFilterGallery sends a
        // map to, so that one listener receives either payload shape.
        getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit("GalleryResultsNativeBridge" + "_load", route);
    }

    @Override
    public void addViewModelObserver(ViewModelObserver<String> observer) {
        // During delivery the observer is queued instead, and any pending removal of it is
        // cancelled, so a remove-then-add within one callback leaves it registered.
        if (block) {
            removalQueue.remove(observer);
            observerQueue.add(observer);
        } else {
            observerSet.add(observer);

            getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit(BRIDGE_NAME + "_addListener", null);
        }
    }

    @Override
    public void removeViewModelObserver(ViewModelObserver<String> observer) {
        // A removal during delivery is deferred and applied after the current pass.
        if (block) {
            observerQueue.remove(observer);
            removalQueue.add(observer);
        } else {
            observerSet.remove(observer);
            getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit(BRIDGE_NAME + "_removeListener", null);
        }
    }

    @Override
    public String getName() {
        // Module name JavaScript uses to call updateViewModel; it is distinct from the
        // FiltersNativeBridge event prefix.
        return "FiltersJSDataManager";
    }

}
