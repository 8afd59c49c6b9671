package com.zenriza.datamanagers.myprojectsdatamanager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenriza.organisms.myprojectsorganism.MyProjectsDataManager;
import com.zenriza.organisms.myprojectsorganism.MyProjectsViewModel;
import com.zenriza.organisms.myprojectsorganism.MyProjectsViewModelObserver;

import java.util.HashSet;
import java.util.Set;

/**
 * Class is the Java part of the native module that communicates with the JS layer via
 * the React Native bridge. Requests to JS are sent through the event emitter, and JS
 * pushes view model updates back through {@link #updateViewModel(String)}.
 */

public class ReactMyProjectsDataManager extends ReactContextBaseJavaModule implements MyProjectsDataManager {

    /**
     * Events go out as this prefix plus a suffix, such as "MyProjectsNativeBridge_refresh", and
     * the JS listeners must use these exact names.
     */
    private static final String BRIDGE_NAME = "MyProjectsNativeBridge";
    private static final String TAG = ReactMyProjectsDataManager.class.getSimpleName();

    /**
     * A HashSet drops duplicate observers and notifies them in no fixed order. It must not change
     * while updateViewModel is looping over it, or the loop throws
     * ConcurrentModificationException.
     */
    private final Set<MyProjectsViewModelObserver> observerSet;

    public ReactMyProjectsDataManager(ReactApplicationContext reactContext) {
        super(reactContext);
        observerSet = new HashSet<>();
    }

    /**
     * Called from JS with the view model as a JSON string; the parsed
     * MyProjectsViewModel is passed to every observer.
     */
    @ReactMethod
    public void updateViewModel(String viewModelJSONAsString) {
        // A null string gives a null view model, which is still passed to every observer.
        // Malformed JSON throws Gson's unchecked exception to the caller, and no observer is
        // notified.
        Gson newGson = new GsonBuilder().create();
        final MyProjectsViewModel updatedViewModel = newGson.fromJson(viewModelJSONAsString, MyProjectsViewModel.class);

        for (MyProjectsViewModelObserver observer : observerSet) {
            observer.onViewModelUpdated(updatedViewModel);
        }
    }

    @Override
    public void refresh() {
        this.getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_refresh", null);
    }

    @Override
    public void addViewModelObserver(MyProjectsViewModelObserver observer) {
        observerSet.add(observer);
    }

    @Override
    public void removeViewModelObserver(MyProjectsViewModelObserver observer) {
        observerSet.remove(observer);
    }

    @Override
    public void goToPage(int pageNumber) {
        this.getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_goToPage", pageNumber);
    }

    @Override
    public void setupFromUserId(int userId) {
        this.getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_setupFromUserId", userId);
    }

    @Override
    public String getName() {
        // JS looks up the module by this name, which is not the same as the event prefix in
        // BRIDGE_NAME.
        return  "MyProjectsJSDataManager";
    }
}
