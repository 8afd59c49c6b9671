/*
 * A lazily created singleton that holds the React Native packages for the cart and connects the
 * cart data manager to DataManagerInjector. The private constructor builds the package list once.
 * getReactInstanceEventListener returns a new listener that, each time a React context finishes
 * initializing, registers the data manager of the stored CartDataReactPackage with the injector.
 */
package com.zenriza.cartridges.cartcartridge;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.zenriza.datamanagers.cartdatamanger.CartDataReactPackage;
import com.zenriza.utils.datamanagercommon.DataManagerInjector;

import java.util.ArrayList;
import java.util.List;

public class CartCartridgeManager {

    private static final String TAG = "CartCartridgeManager";

    private static CartCartridgeManager instance;

    private List<ReactPackage> reactPackages;
    private CartDataReactPackage cartDataReactPackage;

    private CartCartridgeManager () {

        reactPackages = createReactPackages();
    }

    public static CartCartridgeManager getInstance() {
        if (instance == null) {
            instance = new CartCartridgeManager();

        }

        return instance;
    }

    /**
     * Sets cartDataReactPackage as a side effect. The listener from getReactInstanceEventListener
     * reads that field, so an override must set it too.
     */
    protected  List<ReactPackage> createReactPackages() {

        List<ReactPackage> packages = new ArrayList<>();
        cartDataReactPackage = new CartDataReactPackage();
        packages.add(cartDataReactPackage);

        return packages;
    }

    public ReactInstanceManager.ReactInstanceEventListener getReactInstanceEventListener() {

        return new ReactInstanceManager.ReactInstanceEventListener() {

            @Override
            public void onReactContextInitialized(ReactContext reactContext) {
                DataManagerInjector injector = DataManagerInjector.getInstance();
                injector.addDataManager(cartDataReactPackage.getDataManager());
            }
        };
    }

    public List<ReactPackage> getReactPackages() {

        return reactPackages;
    }

}
