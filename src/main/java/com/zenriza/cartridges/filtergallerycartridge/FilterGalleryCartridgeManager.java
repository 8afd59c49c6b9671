/*
 * Lazily creates one shared manager that builds its React package list through an overridable hook
 * and registers a navigator with NavigatorInjector. Both steps run once, in the private
 * constructor, the first time getInstance is called. The registered navigator opens FilterPage or
 * ListingDetailActivity from whatever Context it is given. getReactPackages returns the list built
 * at construction.
 */
package com.zenriza.cartridges.filtergallerycartridge;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.zenriza.cartridges.filtercartridge.FilterPage;
import com.zenriza.cartridges.listing_detail_cartridge.ListingDetailActivity;
import com.zenriza.datamanagers.filterdatamanager.FilterReactPackage;
import com.zenriza.datamanagers.filtergallerydatamanager.datasource.FilterGalleryReactPackage;
import com.zenriza.datamanagers.searchbardatamanager.SearchBarReactPackage;
import com.zenriza.pages.filtergallerypage.FilterGalleryActivityNavigator;
import com.zenriza.utils.navigatorinjector.NavigatorInjector;

import java.util.ArrayList;
import java.util.List;

public class FilterGalleryCartridgeManager {

    /**
     * Set by the first getInstance call and returned by every later call.
     */
    private static FilterGalleryCartridgeManager instance;


    private FilterReactPackage filterReactPackage;
    private SearchBarReactPackage searchBarReactPackage;
    private FilterGalleryReactPackage filterGalleryReactPackage;

    private List<ReactPackage> reactPackages;


    private FilterGalleryCartridgeManager()
    {
        // The hook receives a fresh empty list, and the default returns it unchanged, so the
        // package list stays empty unless the hook adds packages.
        this.reactPackages = this.createReactPackages(new ArrayList<ReactPackage>());
        // Runs once per instance, so the navigator is registered when the manager is first
        // created.
        this.setupNavigators();
    }


    public static FilterGalleryCartridgeManager getInstance()
    {
        if (instance == null)
            instance = new FilterGalleryCartridgeManager();

        return instance;
    }


    /**
     * Builds a new listener on each call; its callback does nothing when a React context is
     * initialized.
     */
    public ReactInstanceManager.ReactInstanceEventListener getReactInstanceEventListener()
    {
        return new ReactInstanceManager.ReactInstanceEventListener()
        {
            @Override
            public void onReactContextInitialized(ReactContext reactContext)
            {

            }
        };
    }


    private void setupNavigators()
    {
        NavigatorInjector.getInstance().addNavigator(new FilterGalleryActivityNavigator()
        {

            @Override
            public void navigateToFiltersActivity(Context context)
            {
                Intent intent = new Intent(context, FilterPage.class);
                // The isLibrary extra is false, so FilterPage is opened in its non-library mode.
                intent.putExtra("isLibrary", false);
                context.startActivity(intent);
            }

            @Override
            public void navigateToListing(Context context, String routeString)
            {
                Intent intent = new Intent(context, ListingDetailActivity.class);
                // The listing to show reaches ListingDetailActivity only through the routeString
                // extra.
                intent.putExtra("routeString", routeString);
                context.startActivity(intent);

            }
        });
    }


    /**
     * Returns the same list the constructor stored, so callers see whatever the hook put in it.
     */
    public List<ReactPackage> getReactPackages()
    {
        return this.reactPackages;
    }


    /**
     * this method can be overridden to inject different react packages
     */
    protected List<ReactPackage> createReactPackages(List<ReactPackage> reactPackages)
    {
        return reactPackages;
    }

}
