package com.zenriza.datamanagers.listing_detail_js_data_manager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers ListingDetailJSDataManager with React Native and keeps the instance so native code reaches the same module
 * that JS calls. It stays null until createNativeModules runs.
 */
public class ListingDetailJSReactPackage implements ReactPackage {

    private ListingDetailJSDataManager dataManager;

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        dataManager = new ListingDetailJSDataManager(reactContext);
        modules.add(dataManager);
        return modules;
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return new ArrayList<>(0);
    }

    public ListingDetailJSDataManager getDataManager() {
        return dataManager;
    }
}
