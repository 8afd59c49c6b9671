/*
 * Lazily creates one manager that owns the React package for user data. Through its listener, it
 * registers that package's data manager with DataManagerInjector once the React context
 * initializes. The constructor builds a one-element package list and keeps the package in a field
 * for the listener to read. Callers add getReactPackages to their React instance and attach the
 * listener from getReactInstanceEventListener.
 */
package com.zenriza.cartridges.userdatacartridge;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.zenriza.datamanagers.userdatamanager.UserDataReactPackage;
import com.zenriza.utils.datamanagercommon.DataManagerInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that supplies the React packages for the user data feature.
 */
public class UserCartridgeManager {

    private static final String TAG = UserCartridgeManager.class.getSimpleName();

    private List<ReactPackage> reactPackages;
    private UserDataReactPackage userDataReactPackage;
    private static UserCartridgeManager instance;

    private UserCartridgeManager() {
        reactPackages = createReactPackages();
        setupNavigators();
    }

    public static UserCartridgeManager getInstance() {

        if (instance == null) {
            instance = new UserCartridgeManager();
        }

        return instance;
    }

    protected List<ReactPackage> createReactPackages() {
        List<ReactPackage> packages = new ArrayList<>();
        // The assignment inside add keeps the package in its field, which the listener relies on.
        packages.add(userDataReactPackage = new UserDataReactPackage());

        return packages;
    }

    public ReactInstanceManager.ReactInstanceEventListener getReactInstanceEventListener() {
        return new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext reactContext) {
                // The data manager is fetched from the package only when the React context is
                // ready, then registered with the shared injector.
                DataManagerInjector.getInstance().addDataManager(userDataReactPackage.getDataManager());
            }
        };
    }

    public List<ReactPackage> getReactPackages() {
        return reactPackages;
    }

    private void setupNavigators() {

    }
}
