/*
 * Lazily created singleton that owns the React packages for tag services. Its constructor builds a
 * one-element package list holding a TagServicesJSReactPackage, also kept in
 * tagServicesJSReactPackage, and callers hand that list to React through getReactPackages. The
 * listener from getReactInstanceEventListener then passes that same package's data manager to
 * DataManagerInjector once a React context is initialized.
 */
package com.zenriza.datamanagers.tag_services_data_manager;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.zenriza.utils.datamanagercommon.DataManagerInjector;

import java.util.ArrayList;
import java.util.List;

public class TagServicesManager  {
    private static final String TAG = "TagServicesManager";
    private List<ReactPackage> reactPackages;
    public TagServicesJSReactPackage tagServicesJSReactPackage;
    private static TagServicesManager instance;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static TagServicesManager getInstance() {
        if (instance == null) {
            instance = new TagServicesManager();
        }
        return instance;
    }

    private TagServicesManager() {
        reactPackages = createReactPackages();
        setupNavigators();
    }

    private void setupNavigators() {

    }

    protected List<ReactPackage> createReactPackages() {
        List<ReactPackage> reactPackages = new ArrayList<>();
        // The assignment inside add makes the public field and the list entry the same package
        // object, which the listener later reads.
        reactPackages.add(tagServicesJSReactPackage = new TagServicesJSReactPackage());
        return reactPackages;
    }

    /**
     * Each call returns a new listener, and every context initialization it receives calls
     * addDataManager again.
     */
    public ReactInstanceManager.ReactInstanceEventListener getReactInstanceEventListener() {
        return new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                DataManagerInjector.getInstance().addDataManager(tagServicesJSReactPackage.getDataManager());
            }
        };
    }

    /**
     * Returns the internal list itself, so changes a caller makes show up in later calls.
     */
    public List<ReactPackage> getReactPackages() {
        return reactPackages;
    }

}
