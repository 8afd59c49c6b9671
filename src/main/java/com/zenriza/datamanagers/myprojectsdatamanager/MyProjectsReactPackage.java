package com.zenriza.datamanagers.myprojectsdatamanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers ReactMyProjectsDataManager with React Native and keeps the instance so native code reaches the same module
 * that JS calls. It stays null until createNativeModules runs.
 */
public class MyProjectsReactPackage implements ReactPackage {

    private ReactMyProjectsDataManager dataManager;

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        dataManager = new ReactMyProjectsDataManager(reactContext);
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

    public ReactMyProjectsDataManager getMyProjectsDataManager() {
        return dataManager;
    }
}
