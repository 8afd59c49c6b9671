/*
 * Native module that relays the filter gallery's view model from JavaScript to native observers
 * and sends page and listener events back. updateViewModel parses the incoming JSON into a
 * GalleryViewModel and notifies every registered observer. While that loop runs, block is true,
 * and add or remove requests are parked in observerQueue and removalQueue until the loop ends.
 * Outgoing events go through RCTNativeAppEventEmitter with names prefixed by BRIDGE_NAME.
 */
package com.zenriza.datamanagers.filtergallerydatamanager.datasource;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.google.gson.Gson;
import com.zenriza.organisms.filtergalleryorganism.GalleryViewModelInterface;
import com.zenriza.pages.searchpage.FilterGalleryDataManagerInterface;
import com.zenriza.utils.datamanagercommon.ViewModelObserver;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ReactFilterGalleryDataManager extends ReactContextBaseJavaModule implements FilterGalleryDataManagerInterface {
    private static final String TAG = ReactFilterGalleryDataManager.class.getSimpleName();
    /**
     * Prefix for outgoing event names, for example "GalleryResultsNativeBridge_goToPage"; it
     * differs from the module name returned by getName.
     */
    private static final String BRIDGE_NAME = "GalleryResultsNativeBridge";

    // While observers are being notified, new observers are queued and notified afterwards.
    private boolean block = false;
    private final Set<ViewModelObserver<GalleryViewModelInterface>> observerSet = new HashSet<>();
    private final Set<ViewModelObserver<GalleryViewModelInterface>> observerQueue = new HashSet<>();
    private final Set<ViewModelObserver<GalleryViewModelInterface>> removalQueue = new HashSet<>();

    public ReactFilterGalleryDataManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "GalleryResultsJSDataManager";
    }

    @ReactMethod
    public void updateViewModel(String json) {
        GalleryViewModel viewModel;
        boolean initialLoad;
        String contentKey;
        String routeString;
        try {
            JSONObject js = new JSONObject(json);
            initialLoad = false;
            contentKey = null;
            routeString = null;

            try {
                JSONObject viewModelJson = js.getJSONObject("viewModel");
                // If the "viewModel" key is missing or Gson fails, the code falls back to an empty
                // model marked as loading, so observers still get an update instead of none.
                viewModel = new Gson().fromJson(viewModelJson.toString(), GalleryViewModel.class);
            } catch (Exception e) {
                viewModel = new GalleryViewModel();
                viewModel.setLoading(true);
            }

            try {
                initialLoad = js.getBoolean("initialLoad");
            } catch (Exception ignored) {
            }

            try {
                contentKey = js.getString("contentKey");

            } catch (Exception ignored) {
            }

            try {
                // The route object is turned back into its JSON text; a missing or non-object
                // value leaves routeString null.
                routeString = js.getJSONObject("currentRoute").toString();
            } catch (Exception ignored) {
            }

            // These overwrite any contentKey or routeString that Gson read from the nested view
            // model, even with null when the top-level key is absent.
            viewModel.setContentKey(contentKey);
            viewModel.setRouteString(routeString);

            // An initial load only forces loading to true; a false or missing flag keeps whatever
            // loading value was parsed.
            if (initialLoad) {
                viewModel.setLoading(initialLoad);
            }

            block = true;

            for (ViewModelObserver<GalleryViewModelInterface> observer : observerSet) {
                observer.onViewModelUpdated(viewModel);
            }

            block = false;
            // Runs after block is reset, so each removal takes the direct path in
            // removeViewModelObserver and emits its own _removeListener event.
            for (ViewModelObserver<GalleryViewModelInterface> removed : removalQueue) {
                removeViewModelObserver(removed);
            }
            removalQueue.clear();
            Set<ViewModelObserver<GalleryViewModelInterface>> newObservers = new HashSet<>(observerQueue);
            newObservers.removeAll(observerSet);

            // Queued observers join the set here directly, without the _addListener event that a
            // direct add sends.
            observerSet.addAll(observerQueue);
            observerQueue.removeAll(observerQueue);

            // Observers queued during the loop missed this update, so it is delivered to them now.
            // Observers already in the set do not receive it a second time.
            for (ViewModelObserver<GalleryViewModelInterface> observer : newObservers) {
                observer.onViewModelUpdated(viewModel);
            }


        } catch (JSONException e) {
            // Only a failure to parse the top-level string lands here, and in that case no
            // observer is notified.
            e.printStackTrace();
        }
    }

    @Override
    public void goToPage(int pageNumber) {
        getReactApplicationContext()
                .getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_goToPage", pageNumber);
    }

    @Override
    public void addViewModelObserver(ViewModelObserver<GalleryViewModelInterface> observer) {
        // Adding during notification cancels a pending removal of the same observer, so a remove
        // followed by an add inside the loop leaves it registered.
        if (block) {
            removalQueue.remove(observer);
            observerQueue.add(observer);
            return;
        }
        // Emits _addListener on every direct call, even when the observer was already in the set.
        observerSet.add(observer);
        getReactApplicationContext()
                .getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_addListener", null);
    }

    @Override
    public void removeViewModelObserver(ViewModelObserver<GalleryViewModelInterface> observer) {
        // A removal requested during notification is queued and applied afterwards.
        if (block) {
            observerQueue.remove(observer);
            removalQueue.add(observer);
            return;
        }
        observerSet.remove(observer);
        getReactApplicationContext()
                .getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_removeListener", null);
    }
}
