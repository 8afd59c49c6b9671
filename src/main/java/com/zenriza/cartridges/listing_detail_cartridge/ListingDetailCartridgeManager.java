/*
 * Lazily created singleton that supplies this cartridge's React packages and a listener tied to
 * them. The constructor builds a list holding one ListingDetailJSReactPackage and keeps a
 * reference to that package. When the React context is initialized, the listener from
 * getReactInstanceEventListener registers that package's data manager with DataManagerInjector.
 */
package com.zenriza.cartridges.listing_detail_cartridge;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.zenriza.datamanagers.listing_detail_js_data_manager.ListingDetailJSReactPackage;
import com.zenriza.utils.datamanagercommon.DataManagerInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *     Singleton that provides the React packages of the listing detail
 *     cartridge.  To use this class call {@link #getInstance()}
 *     method.
 * </p>
 *
 */
public class ListingDetailCartridgeManager {

    private static final String TAG = "ListingDetailCartridgeManager";
    private static ListingDetailCartridgeManager instance;

    private List<ReactPackage> reactPackages;
    private ListingDetailJSReactPackage listingDetailReactPackage;

    private ListingDetailCartridgeManager() {
        // Must run first, because it sets listingDetailReactPackage, which the listener reads.
        reactPackages = createReactPackages();
        setupNavigators();
    }

    private void setupNavigators() {

    }

    /**
     * Static method to access the Singleton initialization.
     *
     * @return Returns the single instance of {@link ListingDetailCartridgeManager}
     */
    public static ListingDetailCartridgeManager getInstance() {

        // Created on the first call; later calls return the same instance.
        if(instance == null) {
            instance = new ListingDetailCartridgeManager();
        }

        return instance;
    }

    protected List<ReactPackage> createReactPackages() {
        List<ReactPackage> packages = new ArrayList<>();
        listingDetailReactPackage = new ListingDetailJSReactPackage();
        packages.add(listingDetailReactPackage);
        return packages;
    }

    public ReactInstanceManager.ReactInstanceEventListener getReactInstanceEventListener() {
        // Each call returns a new listener, and each one, when fired, adds the same package's data
        // manager.
        return new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                DataManagerInjector.getInstance().addDataManager(listingDetailReactPackage.getDataManager());
            }
        };
    }

    public List<ReactPackage> getReactPackages() {
        return reactPackages;
    }


}
