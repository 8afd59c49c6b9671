/*
 * Registers the LocalStorage native module with React Native and supplies no JavaScript modules
 * and no view managers. The module is built on the first createNativeModules call and kept in a
 * static field, so later calls hand back that same instance.
 */
package com.zenriza.craftsy.main.data;

import android.util.Log;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalStoragePackage implements ReactPackage {
    private static final String TAG = "LocalStoragePackage";
    private static LocalStorageModule localStorageModule;

    @Override
    public List<NativeModule> createNativeModules(final ReactApplicationContext reactContext) {
        Log.d(TAG, "createNativeModules() called with: reactContext = [" + reactContext + "]");

        // Double-brace initialization builds an anonymous ArrayList subclass that holds the one
        // module.
        return new ArrayList<NativeModule>() {
            {
                add(getLocalStorageModule(reactContext));
            }
        };
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return new ArrayList<>(0);
    }

    private static LocalStorageModule getLocalStorageModule(ReactApplicationContext reactContext) {
        // Only the first call constructs the module. A context passed on a later call is ignored,
        // and the module keeps the context it was built with.
        if (localStorageModule == null) {
            localStorageModule = new LocalStorageModule(reactContext);
        }
        return localStorageModule;
    }
}
