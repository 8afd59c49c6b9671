/*
 * Native module that passes library view model JSON from JavaScript to native observers unchanged
 * and turns each library action into an event sent back to JavaScript. updateViewModel notifies
 * every registered observer with the raw string. While it loops, block is set and adds or removals
 * are queued, then applied once the loop ends; newly added observers get the same JSON in a second
 * pass. Every action method emits one event, named BRIDGE_NAME plus an underscore and an action
 * name, with an optional argument.
 */
package com.zenriza.datamanagers.librarydatamanager;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.zenriza.utils.datamanagercommon.DataManager;

import java.util.HashSet;
import java.util.Set;

public class LibraryDataManager extends ReactContextBaseJavaModule implements DataManager, LibraryInterface {
    private static final String TAG = LibraryDataManager.class.getSimpleName();
    /**
     * Prefix for every outgoing event, for example "AccountLibrariesNativeBridge_refresh".
     */
    private static final String BRIDGE_NAME = "AccountLibrariesNativeBridge";

    // While observers are being notified, new observers are queued and notified afterwards.
    private boolean block = false;
    private final Set<LibraryDataManagerViewModelObserver> observerSet = new HashSet<>();
    private final Set<LibraryDataManagerViewModelObserver> observerQueue = new HashSet<>();
    private final Set<LibraryDataManagerViewModelObserver> removalQueue = new HashSet<>();

    public LibraryDataManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "LibraryJSDataManager";
    }

    @ReactMethod
    public void updateViewModel(String json) {

        // Logs the whole JSON payload at debug level on every update.
        Log.d(TAG, "json=" + json);
        block = true;

        for (LibraryDataManagerViewModelObserver observer : observerSet) {
            observer.onViewModelUpdated(json);
        }

        block = false;
        // Removals asked for during the loop are applied now, unless the observer was added again.
        for (LibraryDataManagerViewModelObserver removed : removalQueue) {
            // Example: observer A is in the set, removes itself during the loop and then adds
            // itself again. A now sits in both queues, so the removal is skipped, and because A is
            // still in the set it is not notified a second time.
            if (!observerQueue.contains(removed)) {
                removeViewModelObserver(removed);
            }
        }
        removalQueue.clear();
        Set<LibraryDataManagerViewModelObserver> newObservers = new HashSet<>(observerQueue);
        newObservers.removeAll(observerSet);

        observerSet.addAll(observerQueue);
        observerQueue.removeAll(observerQueue);

        // Queued observers get the same JSON in a second pass. Observers already in the set do
        // not receive it again.
        for (LibraryDataManagerViewModelObserver observer : newObservers) {
            observer.onViewModelUpdated(json);
        }


    }

    /*
        Actions
     */
    @Override
    public void getListing(LibraryType type) {
        // Sends three events in this order: _addListener, then the loader event for the type, then
        // _refresh via refresh(). For Projects the middle event is
        // "AccountLibrariesNativeBridge_loadMyProjects". A null type fails on loaderIdentifier()
        // after the first event has already gone out.
        getReactApplicationContext()
                .getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_addListener", null);
        getReactApplicationContext()
                .getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_" + type.loaderIdentifier(), null);

        refresh();
    }

    public void addViewModelObserver(LibraryDataManagerViewModelObserver observer) {
        // Unlike removal, a queued add does not drop a pending removal here; updateViewModel
        // instead checks observerQueue before applying removals.
        if (block) {
            observerQueue.add(observer);
            return;
        }
        // Emits _addListener on each direct call, even for an observer already in the set.
        observerSet.add(observer);
        getReactApplicationContext()
                .getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_addListener", null);
    }

    public void removeViewModelObserver(LibraryDataManagerViewModelObserver observer) {
        // A removal requested during notification is queued and applied afterwards.
        if (block) {
            // Cancels a queued add from the same loop. The removal itself still runs afterwards
            // and emits _removeListener, even though the observer never joined the set.
            observerQueue.remove(observer);
            removalQueue.add(observer);
            return;
        }
        observerSet.remove(observer);
        getReactApplicationContext()
                .getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_removeListener", null);
    }


    /*
        Emitter side actions
     */
    @Override
    public void refresh() {
        // Also sent as the last of the three events from getListing.
        getReactApplicationContext()
                .getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_refresh", null);
    }

    @Override
    public void clearCache() {
        getReactApplicationContext()
                .getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_clearCache", null);
    }

    @Override
    public void toggleFilter(String toggleName) {
        getReactApplicationContext()
                .getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_toggleFilter", toggleName);
    }

    @Override
    public void clear() {
        getReactApplicationContext()
                .getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_clear", null);
    }

    @Override
    public void sortBy(String sortName) {
        getReactApplicationContext()
                .getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_sortBy", sortName);
    }

    @Override
    public void submitQuery(String query) {
        getReactApplicationContext()
                .getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_submitQuery", query);
    }

    @Override
    public void toggleArchivedFilter() {
        getReactApplicationContext()
                .getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_toggleArchivedFilter", null);
    }

    @Override
    public void toggleArchive(String id) {
        getReactApplicationContext()
                .getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_toggleArchive", id);
    }

    @Override
    public void clearAllFilters() {
        getReactApplicationContext()
                .getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_clearAllFilters", null);
    }

    @Override
    public void goToPage(int pageNumber) {
        getReactApplicationContext()
                .getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_goToPage", pageNumber);
    }

    @Override
    public void getDownloads(int id) {
        getReactApplicationContext()
                .getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_getDownloads", id);
    }

    @Override
    public void clearDownloads() {
        // The method name and the event name differ: this emits "_clearDownloadLinks".
        getReactApplicationContext()
                .getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_clearDownloadLinks", null);
    }
}
