/*
 * Bridges Google Tag Manager and React Native in both directions. Construction starts an
 * asynchronous container load whose callback stores the holder in a static field and, on success,
 * registers the custom macro and tag handlers, registering them again whenever a newer container
 * arrives. JavaScript sends analytics data through push, which turns a JSON object string into
 * nested maps and lists for the data layer. The track methods go the other way, emitting named
 * events to JavaScript. All Tag Manager calls take the application context from
 * LoginChecker.singleton.
 */
package com.zenriza.datamanagers.tag_services_data_manager;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.TagManager;
import com.zenriza.datamanagers.R;
import com.zenriza.utils.datamanagercommon.DataManager;
import com.zenriza.utils.loginchecker.LoginChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagServicesJSDataManager extends ReactContextBaseJavaModule implements DataManager, TagServicesDataInterface {

    private static final String TAG = "TagServicesJSDataManager";
    private static final String BRIDGE_NAME = "TagServicesNativeBridge";

    /**
     * Passed with TimeUnit.MILLISECONDS to setResultCallback, so setup waits at most 2 seconds for
     * the container load result.
     */
    private static final long TIMEOUT_FOR_CONTAINER_OPEN_MILLISECONDS = 2000;

    /**
     * Holder of the most recently loaded container.
     */
    private static ContainerHolder containerHolderSingleton;

    /**
     * Callable from JavaScript. The string must hold a JSON object, not an array; for example
     * {"event":"tap","items":[1,2]} becomes a map with event=tap and items as a List of 1 and 2
     * before it is pushed. Text that does not parse raises JSONException, which is caught here, so
     * nothing is pushed.
     */
    @ReactMethod
    public void push(String json) {
        try {
            Map<String, Object> flatDataMap = jsonToMap(json);
            TagManager.getInstance(LoginChecker.singleton.appContext).getDataLayer().push(flatDataMap);
        } catch (JSONException e) {

        }
    }

    /**
     * Returns Gtm Container Id
     */
    private static String getContainerId() {
        // Exact, case-sensitive match on "Production"; any other environment value, including
        // null, selects the second ID. getContainerFile uses the same test, so the ID and its
        // bundled default container stay paired.
        return "Production".equals(LoginChecker.singleton.craftsyEnvironment) ?
                "GTM-PHCGXL" : "GTM-N3F4NW";
    }

    /*
    get container file
     */
    private static Integer getContainerFile() {
        return "Production".equals(LoginChecker.singleton.craftsyEnvironment) ?
                R.raw.gtm_default_phcgxl : R.raw.gtm_default_n3f4nw;
    }

    /**
     * Each instance starts its own container load, so every module created replaces
     * containerHolderSingleton when its load finishes.
     */
    public TagServicesJSDataManager(ReactApplicationContext reactContext) {
        super(reactContext);
        this.setup();
    }

    private void setup(){
        TagManager tagManager = TagManager.getInstance(LoginChecker.singleton.appContext);

        // Modify the log level of the logger to print out not only
        // warning and error messages, but also verbose, debug, info messages.
        tagManager.setVerboseLoggingEnabled(true);

        // Loads the container chosen by environment, with the raw resource from getContainerFile
        // as the bundled default container.
        PendingResult<ContainerHolder> pendingResult = tagManager.loadContainerPreferNonDefault(
                        getContainerId(),getContainerFile());

        pendingResult.setResultCallback(new ResultCallback<ContainerHolder>() {
            @Override
            public void onResult(ContainerHolder containerHolder) {
                // The holder is stored before the status check, so a failed load still replaces
                // whatever holder an earlier load left here.
                containerHolderSingleton = containerHolder;
                Container container = containerHolderSingleton.getContainer();
                if (!containerHolder.getStatus().isSuccess()) {
                    Log.e("CuteAnimals", "failure loading container");
                    return;
                }

                // Register the custom handlers now, and again whenever a newer container becomes available.
                ContainerLoadedCallback.registerCallbacksForContainer(container);
                containerHolder.setContainerAvailableListener(new ContainerLoadedCallback());
            }
        }, TIMEOUT_FOR_CONTAINER_OPEN_MILLISECONDS, TimeUnit.MILLISECONDS);
    }

    @Override
    public void trackPrimaryNav(String navName) {
        // Emits "TagServicesNativeBridge_trackPrimaryNav" with a map holding navName; the
        // JavaScript listener must use this exact event name.
        WritableNativeMap event = new WritableNativeMap();
        event.putString("navName", navName);
        getReactApplicationContext()
                .getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_trackPrimaryNav", event);
    }

    @Override
    public void trackSecondaryNav(String navName, String primaryNav) {
        // Same pattern as trackPrimaryNav, with a map holding both navName and primaryNav.
        WritableNativeMap event = new WritableNativeMap();
        event.putString("navName", navName);
        event.putString("primaryNav", primaryNav);
        getReactApplicationContext()
                .getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_trackSecondaryNav", event);

    }

    @Override
    public void trackListingClick(String listingId) {
        // Unlike the nav events, the payload is the bare listingId string rather than a map.
        getReactApplicationContext()
                .getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_trackListingClick", listingId);
    }

    @Override
    public void trackListingClickFromProject(String listingId) {
        getReactApplicationContext()
                .getJSModule(RCTNativeAppEventEmitter.class)
                .emit(BRIDGE_NAME + "_trackListingClickFromProject", listingId);
    }


    /**
     * Provides a simple way of getting a module name for future references.
     */
    @Override
    public String getName() {
        // JavaScript sees this module as "TagServicesJSDataManager", a different name from the
        // "TagServicesNativeBridge" prefix its emitted events carry, so JavaScript code needs both
        // names.
        return TAG;
    }

    /**
     * Creates and registers custom handlers for macros and tags. For details, see
     * https://developers.google.com/tag-manager/android/v4/function-call-macro.
     */
    private static class ContainerLoadedCallback implements ContainerHolder.ContainerAvailableListener {

        @Override
        public void onContainerAvailable(ContainerHolder containerHolder, String containerVersion) {
            registerCallbacksForContainer(containerHolder.getContainer());
        }

        /**
         * Each name gets its own CustomMacroCallback instance, so the increment counter is not
         * shared with the mod handler, and each newly registered container starts counting from
         * zero again.
         */
        public static void registerCallbacksForContainer(Container container) {
            // Register two custom function call macros to the container.
            container.registerFunctionCallMacroCallback("increment", new CustomMacroCallback());
            container.registerFunctionCallMacroCallback("mod", new CustomMacroCallback());
            // Register a custom function call tag to the container.
            container.registerFunctionCallTagCallback("custom_tag", new CustomTagCallback());
        }
    }

    /**
     * Function call macro handler.
     */
    private static class CustomMacroCallback implements Container.FunctionCallMacroCallback {
        /**
         * Counter for "increment"; it starts at 0 and is pre-incremented, so successive calls
         * return 1, 2, 3 and so on.
         */
        private int numCalls;

        @Override
        public Object getValue(String name, Map<String, Object> parameters) {
            if ("increment".equals(name)) {
                return ++numCalls;
            } else if ("mod".equals(name)) {
                // key1 must arrive as a Long and key2 as a decimal String; for key1 = 10 and key2
                // = "3" the result is 10 % 3 = 1, as a Long. A missing key1 fails on unboxing, a
                // wrong type throws ClassCastException, a non-numeric key2 throws
                // NumberFormatException and key2 = "0" throws ArithmeticException.
                return (Long) parameters.get("key1") % Integer.valueOf((String) parameters.get("key2"));
            } else {
                // Any other macro name is rejected, so a new name must be handled here as well as
                // registered in registerCallbacksForContainer.
                throw new IllegalArgumentException("Custom macro name: " + name + " is not supported.");
            }
        }
    }

    /**
     * Function call tag handler.
     */
    private static class CustomTagCallback implements Container.FunctionCallTagCallback {
        @Override
        public void execute(String tagName, Map<String, Object> parameters) {
            // Only the tag name is logged; the parameters map is ignored.
            Log.i("CuteAnimals", "Custom function call tag :" + tagName + " is fired.");
        }
    }

    /**
     * Parses a JSON object string and converts it recursively: nested objects become HashMaps and
     * arrays become Lists, while strings, numbers and booleans stay as org.json returns them. For
     * {"a":{"b":[1,{"c":2}]}} the result is a -> {b -> [1, {c -> 2}]}. "{}" yields an empty map,
     * and unparsable text throws JSONException to the caller.
     */
    public static Map<String, Object> jsonToMap(String json) throws JSONException {
        HashMap<String, Object> retMap = new HashMap<String, Object>();

        JSONObject jsonObject = new JSONObject(json);

        for (Iterator<String> iter = jsonObject.keys(); iter.hasNext(); ) {
            String key = iter.next();
            Object value = jsonObject.get(key);

            // Exact class comparison; a JSON null arrives as JSONObject.NULL, whose class matches
            // neither test, so it is stored unchanged.
            if (value.getClass() == JSONObject.class) {
                // The nested value is serialised with toString and parsed again rather than
                // converted in place.
                value = jsonToMap(value.toString());
            }

            // Invoke the same function recursively so that it can break down the JSON Array further
            if (value.getClass() == JSONArray.class) {
                value = jsonArrayToList(value.toString());
            }

            // Results go into a HashMap, so the key order of the JSON text is not kept.
            retMap.put(key, value);
        }

        return retMap;
    }

    /**
     * Array counterpart of jsonToMap with the same conversions; element order is preserved and
     * "[]" yields an empty list.
     */
    public static List<Object> jsonArrayToList(String json) throws JSONException {
        JSONArray jsonArray = new JSONArray(json);
        ArrayList<Object> retMap = new ArrayList<Object>();

        // Nested JSON objects and arrays are expanded recursively, so the whole structure is converted.
        for (int i = 0; i < jsonArray.length(); i++) {
            Object value = jsonArray.get(i);

            if (value.getClass() == JSONObject.class) {
                value = jsonToMap(value.toString());
            }

            if (value.getClass() == JSONArray.class) {
                value = jsonArrayToList(value.toString());
            }

            retMap.add(value);
        }

        return retMap;
    }
}
