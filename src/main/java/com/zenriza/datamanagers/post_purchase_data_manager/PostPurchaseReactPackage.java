/*
 * Registers PostPurchaseDataManager as the only native module of this package and keeps the
 * instance it creates. Native code can then use getDataManager to reach the object JS talks to.
 * getDataManager returns null until createNativeModules has run.
 */
package com.zenriza.datamanagers.post_purchase_data_manager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PostPurchaseReactPackage implements ReactPackage {

    private PostPurchaseDataManager dataManager;

    @Override
    public List<NativeModule> createNativeModules(
            ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();

        // Each call replaces the kept instance, so observers added to an earlier manager stay with
        // it.
        dataManager = new PostPurchaseDataManager(reactContext);
        modules.add(dataManager);

        return modules;
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(
            ReactApplicationContext reactContext) {
        return new ArrayList<>(0);
    }

    public PostPurchaseDataManager getDataManager() {
        return dataManager;
    }

    public void setDataManager(PostPurchaseDataManager dataManager) {
        this.dataManager = dataManager;
    }
}
