/*
 * Lazily creates a single shared manager that builds the React packages for checkout and hands out
 * a listener. Once React is ready, that listener registers the checkout data manager with
 * DataManagerInjector. The packages are built in the constructor, so the checkout package field is
 * set before any listener from getReactInstanceEventListener can fire.
 */
package com.zenriza.cartridges.checkoutcartridge;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.zenriza.datamanagers.checkoutdatamanager.CheckoutDataReactPackage;
import com.zenriza.utils.datamanagercommon.DataManagerInjector;

import java.util.ArrayList;
import java.util.List;

public class CheckoutCartridgeManager {
    private static final String TAG = "CheckoutCartridgeManager";

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static CheckoutCartridgeManager instance = null;
    private CheckoutCartridgeManager() {
        reactPackages = createReactPackages();
    }

    public static CheckoutCartridgeManager getInstance() {
        if(instance == null) {
            instance = new CheckoutCartridgeManager();
        }
        return instance;
    }

    private List<ReactPackage> reactPackages;
    private CheckoutDataReactPackage checkoutDataReactPackage;

    /**
     * Stores the package it creates in checkoutDataReactPackage as a side effect. The listener
     * below reads that field, so an override must still assign it.
     */
    protected List<ReactPackage> createReactPackages() {
        List<ReactPackage> list = new ArrayList<>();
        list.add(checkoutDataReactPackage = new CheckoutDataReactPackage());
        return list;
    }

    /**
     * Each call returns a new listener; every listener that receives onReactContextInitialized
     * adds the checkout package's data manager to the injector again.
     */
    public ReactInstanceManager.ReactInstanceEventListener getReactInstanceEventListener() {
        //when the React Native context is ready
        return(new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                DataManagerInjector.getInstance().addDataManager(checkoutDataReactPackage.getDataManager());
            }
        });
    }

    public List<ReactPackage> getReactPackages() {
        return reactPackages;
    }
}
