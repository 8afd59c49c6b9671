/*
 * Builds, once per process, the React packages behind the search feature (filter gallery, search
 * bar and filter) and registers a navigator that opens the native filter and listing-detail
 * screens. getInstance creates the single instance on its first call, and the constructor fills
 * the package list and registers the navigator. The packages are kept in fields so that the
 * listener from getReactInstanceEventListener can hand each package's data manager to the shared
 * DataManagerInjector. It does this only once the React context has been initialized. Callers add
 * getReactPackages to their React instance and attach that listener.
 */
package com.zenriza.cartridges.searchcartridge;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.zenriza.cartridges.filtercartridge.FilterPage;
import com.zenriza.cartridges.rnlistingdetailcartridge.RNListingDetailActivity;
import com.zenriza.datamanagers.filterdatamanager.FilterReactPackage;
import com.zenriza.datamanagers.filtergallerydatamanager.datasource.FilterGalleryReactPackage;
import com.zenriza.datamanagers.searchbardatamanager.SearchBarReactPackage;
import com.zenriza.pages.searchpage.SearchActivityNavigator;
import com.zenriza.utils.datamanagercommon.DataManagerInjector;
import com.zenriza.utils.navigatorinjector.NavigatorInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton used for the search
 */

public class SearchCartridgeManager {

    private static final String TAG = SearchCartridgeManager.class.getSimpleName();
    /**
     * Created lazily by getInstance and reused by every later call.
     */
    private static SearchCartridgeManager instance = null;

    private List<ReactPackage> reactPackages;
    private FilterGalleryReactPackage filterGalleryReactPackage;
    private SearchBarReactPackage searchBarReactPackage;
    private FilterReactPackage filterReactPackage;

    // singleton for search page
    private SearchCartridgeManager() {
        // createReactPackages stores each package in its field as well as in the list. The
        // listener below reads those fields, so this must run before any listener can fire.
        reactPackages = createReactPackages(new ArrayList<ReactPackage>());
        setupNavigators();
    }

    public static SearchCartridgeManager getInstance() {

        if (instance == null) {
            instance = new SearchCartridgeManager();
        }

        return instance;
    }

    /**
     * Appends the three packages in a fixed order to the list passed in and returns that same
     * list. Each assignment inside add both keeps the package in its field and adds it.
     */
    protected List<ReactPackage> createReactPackages(List<ReactPackage> packages) {
        packages.add(filterGalleryReactPackage = new FilterGalleryReactPackage());
        packages.add(searchBarReactPackage = new SearchBarReactPackage());
        packages.add(filterReactPackage = new FilterReactPackage());
        return packages;
    }

    public ReactInstanceManager.ReactInstanceEventListener getReactInstanceEventListener() {
        return new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext reactContext) {
                // Each data manager is fetched from its package only at this point and registered
                // with the shared injector.
                DataManagerInjector.getInstance().addDataManager(filterGalleryReactPackage.getFilterGalleryDataManager());
                DataManagerInjector.getInstance().addDataManager(searchBarReactPackage.getSearchBarDataManager());
                DataManagerInjector.getInstance().addDataManager(filterReactPackage.getFilterDataManager());
            }
        };
    }

    private void setupNavigators() {
        SearchActivityNavigator searchActivityNavigator = new SearchActivityNavigator() {
            @Override
            public void navigateToFiltersActivity(Context context) {
                Intent intent = new Intent(context, FilterPage.class);
                intent.putExtra("isLibrary", false);
                context.startActivity(intent);
            }

            @Override
            public void navigateToListing(Context context, String serializedProductResult) {
                Intent intent = new Intent(context, RNListingDetailActivity.class);
                // The serialized product string is forwarded unchanged to the listing detail
                // screen under the nativePassthrough key.
                intent.putExtra("nativePassthrough", serializedProductResult);
                context.startActivity(intent);
            }
        };
        // Registered once per manager instance, because it is only called from the constructor.
        NavigatorInjector.getInstance().addNavigator(searchActivityNavigator);
    }

    public List<ReactPackage> getReactPackages() {
        return reactPackages;
    }

}
