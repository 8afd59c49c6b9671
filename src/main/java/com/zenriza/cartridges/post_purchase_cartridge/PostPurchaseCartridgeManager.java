/*
 * Lazily creates one shared manager that holds a single post-purchase React package in a list for
 * the React instance. The listener from getReactInstanceEventListener registers that package's
 * data manager with DataManagerInjector once the React context is initialized. The screen then
 * receives that data manager through the injector.
 */
package com.zenriza.cartridges.post_purchase_cartridge;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.zenriza.datamanagers.post_purchase_data_manager.PostPurchaseReactPackage;
import com.zenriza.utils.datamanagercommon.DataManagerInjector;

import java.util.ArrayList;
import java.util.List;

public class PostPurchaseCartridgeManager {
    private static final String TAG = "PostPurchaseCartridgeManager";

    private List<ReactPackage> reactPackages;

    private static PostPurchaseCartridgeManager instance;

    /**
     * Kept so the listener registers the data manager of the same package instance that
     * reactPackages holds.
     */
    private PostPurchaseReactPackage postPurchaseReactPackage;

    private PostPurchaseCartridgeManager() {
        reactPackages = createReactPackages();
    }

    public static PostPurchaseCartridgeManager getInstance() {
        if (instance == null) {
            instance = new PostPurchaseCartridgeManager();
        }
        return instance;
    }

    protected List<ReactPackage> createReactPackages() {
        List<ReactPackage> packages = new ArrayList<>();
        postPurchaseReactPackage = new PostPurchaseReactPackage();
        packages.add(postPurchaseReactPackage);

        return packages;
    }

    public ReactInstanceManager.ReactInstanceEventListener getReactInstanceEventListener() {
        return new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                // Runs for every initialized context, so the registration repeats if a context is
                // created again.
                DataManagerInjector.getInstance().addDataManager(postPurchaseReactPackage.getDataManager());
            }
        };
    }

    public List<ReactPackage> getReactPackages() {
        return reactPackages;
    }
}
