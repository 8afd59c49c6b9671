/*
 * Keeps one lazily created shared instance that holds the library feature's React packages and
 * connects the feature to the app's injectors. Constructing it builds the package list, keeps the
 * LibraryReactPackage in a field, and registers a navigator that opens RNListingDetailActivity.
 * The listener it hands out later adds that package's data manager to DataManagerInjector once a
 * React context is initialized.
 */
package com.zenriza.cartridges.librarycartridge;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.zenriza.cartridges.rnlistingdetailcartridge.RNListingDetailActivity;
import com.zenriza.datamanagers.librarydatamanager.LibraryReactPackage;
import com.zenriza.utils.datamanagercommon.DataManagerInjector;
import com.zenriza.utils.navigatorinjector.NavigatorInjector;

import java.util.ArrayList;
import java.util.List;

public class AccountLibrariesCartridgeManager {

    private static AccountLibrariesCartridgeManager instance;

    private List<ReactPackage> reactPackages;
    private LibraryReactPackage libraryReactPackage;

    /**
     * Creates the instance on the first call and returns that same instance on every later call;
     * the null check has no locking.
     */
    public static AccountLibrariesCartridgeManager getInstance() {
        if (instance == null) {
            instance = new AccountLibrariesCartridgeManager();
        }
        return instance;
    }

    private AccountLibrariesCartridgeManager() {
        // Must run before any listener from getReactInstanceEventListener fires, because
        // createReactPackages is what sets libraryReactPackage, which the listener dereferences.
        reactPackages = createReactPackages();
        setupNavigators();
    }

    protected List<ReactPackage> createReactPackages() {
        List<ReactPackage> reactPackagesList = new ArrayList<>();
        // Assigning inside add keeps a field reference to the same package that goes into the
        // list, so the listener can reach its data manager later.
        reactPackagesList.add(libraryReactPackage = new LibraryReactPackage());
        return reactPackagesList;
    }

    public ReactInstanceManager.ReactInstanceEventListener getReactInstanceEventListener() {
        return new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                DataManagerInjector.getInstance().addDataManager(libraryReactPackage.getDataManager());
            }
        };
    }

    private void setupNavigators() {
        NavigatorInjector.getInstance().addNavigator(new MyLibraryActivityNavigator() {
            @Override
            public void navigateToListing(Context context, String nativePassthrough) {

                Intent intent = new Intent(context, RNListingDetailActivity.class);
                // The listing screen reads the passthrough string back under the
                // "nativePassthrough" key.
                intent.putExtra("nativePassthrough", nativePassthrough);
                context.startActivity(intent);
            }
        });
    }

    public List<ReactPackage> getReactPackages() {
        return reactPackages;
    }

}
