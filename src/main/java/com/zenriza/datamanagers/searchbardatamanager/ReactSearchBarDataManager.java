package com.zenriza.datamanagers.searchbardatamanager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.google.gson.Gson;
import com.zenriza.pages.searchpage.SearchBarDataManager;
import com.zenriza.pages.searchpage.SearchBarViewModelInterface;
import com.zenriza.utils.datamanagercommon.ViewModelObserver;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class is the Java part of the native module that communicates with the JS layer via
 * the React Native bridge. Requests to JS are sent through the event emitter, and JS
 * pushes view model updates back through {@link #updateViewModel(String)}.
 */
public class ReactSearchBarDataManager extends ReactContextBaseJavaModule implements SearchBarDataManager {

    private static final String BRIDGE_NAME = "SearchBarNativeBridge";
    private static final String TAG = ReactSearchBarDataManager.class.getSimpleName();

    /**
     * Each observer is kept at most once, in no fixed order. Changing the set from inside an
     * update callback throws ConcurrentModificationException.
     */
    private final Set<ViewModelObserver<SearchBarViewModelInterface>> observerSet;

    public ReactSearchBarDataManager(ReactApplicationContext reactContext) {
        super(reactContext);
        observerSet = new HashSet<>();
    }

    /**
     * Called from JS with a JSON package whose "viewModel" object is parsed into a
     * SearchBarViewModel and passed to every observer.
     */
    @ReactMethod
    public void updateViewModel(String viewModelPackage) {
        try {
            // The package must be a JSON object with a "viewModel" object, such as {"viewModel":
            // {...}}. If either is missing, only the stack trace is printed and no observer is
            // notified.
            JSONObject root = new JSONObject(viewModelPackage);

            // pick the view model object.
            JSONObject viewModelJSON = root.getJSONObject("viewModel");

            Gson gson = new Gson();

            // A Gson error thrown here is not a JSONException, so it reaches the caller.
            final SearchBarViewModel updatedViewModel = gson.fromJson(viewModelJSON.toString(), SearchBarViewModel.class);
            for (ViewModelObserver<SearchBarViewModelInterface> observer : observerSet) {
                observer.onViewModelUpdated(updatedViewModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called to get the latest data
     */
    @Override
    public void refresh() {
        this.getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_refresh", null);
    }

    @Override
    public void performAutoCompleteSearch(String query) {
        WritableNativeMap arg = new WritableNativeMap();
        arg.putString("query", query);
        // The payload is the raw query string, not a map.
        this.getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_performAutoCompleteSearch", query);
    }

    @Override
    public void performSearch(String query) {
        // This goes to the gallery results bridge, not the search bar bridge. The payload is
        // {type: "SEARCH", params: {query: ...}}.
        WritableNativeMap params = new WritableNativeMap();
        params.putString("type", "SEARCH");
        WritableNativeMap trigger = new WritableNativeMap();
        trigger.putString("query", query);
        params.putMap("params", trigger);

        this.getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit("GalleryResultsNativeBridge" + "_load", params);
    }

    /**
     * Add a new observer to a dynamic set collection
     */
    @Override
    public void addViewModelObserver(ViewModelObserver<SearchBarViewModelInterface> observer) {
        observerSet.add(observer);
        // The "_addListener" event is sent on every call, even for an observer that is already
        // registered.
        this.getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_addListener", null);
    }

    /**
     * Remove the observer from a dynamic set collection
     */
    @Override
    public void removeViewModelObserver(ViewModelObserver<SearchBarViewModelInterface> observer) {
        observerSet.remove(observer);
        // The "_removeListener" event is sent on every call, even for an observer that was never
        // added.
        this.getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_removeListener", null);
    }

    @Override
    public String getName() {
        return  "SearchBarJSDataManager";
    }

}
