/*
 * Lazily creates one shared manager that builds the React package list for a React instance and
 * remembers the package it created. Callers pass getReactPackages to the React setup and attach
 * the listener from getReactInstanceEventListener. When the React context is ready, that listener
 * registers the package's data manager with DataManagerInjector.
 */
package com.zenriza.cartridges.myprojectscartridge;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.zenriza.datamanagers.myprojectsdatamanager.MyProjectsReactPackage;
import com.zenriza.utils.datamanagercommon.DataManagerInjector;

import java.util.ArrayList;
import java.util.List;

public class MyProjectsCartridgeManager {
    private static final String TAG = "MyProjectsCartridgeManager";

    /**
     * Built once in the constructor; every getReactPackages call returns this same list object.
     */
    private List<ReactPackage> reactPackages;

    private static MyProjectsCartridgeManager instance;

    /**
     * Kept so the listener reaches the data manager of the exact package instance placed in
     * reactPackages.
     */
    private MyProjectsReactPackage myProjectsReactPackage;

    private MyProjectsCartridgeManager() {
        reactPackages = createReactPackages();
        setupNavigators();
    }

    public static MyProjectsCartridgeManager getInstance() {
        if (instance == null) {
            instance = new MyProjectsCartridgeManager();
        }
        return instance;
    }

    private void setupNavigators() {
    }

    protected List<ReactPackage> createReactPackages() {
        List<ReactPackage> packages = new ArrayList<>();
        myProjectsReactPackage = new MyProjectsReactPackage();
        packages.add(myProjectsReactPackage);
        return packages;
    }

    public ReactInstanceManager.ReactInstanceEventListener getReactInstanceEventListener() {
        return new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                // Runs each time a React context is initialized, so addDataManager is called again
                // for every new context.
                DataManagerInjector.getInstance().addDataManager(myProjectsReactPackage.getMyProjectsDataManager());
            }
        };
    }

    public List<ReactPackage> getReactPackages() {
        return reactPackages;
    }
}
