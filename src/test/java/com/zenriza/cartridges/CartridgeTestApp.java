package com.zenriza.cartridges;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.zenriza.cartridges.cartcartridge.CartCartridgeManager;
import com.zenriza.cartridges.checkoutcartridge.CheckoutCartridgeManager;
import com.zenriza.cartridges.filtergallerycartridge.FilterGalleryCartridgeManager;
import com.zenriza.cartridges.librarycartridge.AccountLibrariesCartridgeManager;
import com.zenriza.cartridges.listing_detail_cartridge.ListingDetailCartridgeManager;
import com.zenriza.cartridges.loginregcartridge.LoginRegCartridgeManager;
import com.zenriza.cartridges.myprojectscartridge.MyProjectsCartridgeManager;
import com.zenriza.cartridges.post_purchase_cartridge.PostPurchaseCartridgeManager;
import com.zenriza.cartridges.searchcartridge.SearchCartridgeManager;
import com.zenriza.cartridges.userdatacartridge.UserCartridgeManager;
import com.zenriza.datamanagers.app_data_manager.AppManager;
import com.zenriza.datamanagers.rnnavcom.RNNavComReactPackage;
import com.zenriza.datamanagers.tag_services_data_manager.TagServicesManager;
import com.zenriza.utils.datamanagercommon.DataManagerInjector;
import com.zenriza.utils.loginchecker.LoginChecker;
import com.zenriza.utils.loginchecker.YeOldCodeAdapter;
import com.zenriza.utils.navigatorinjector.NavigatorInjector;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Joins the cartridge managers' packages and listeners as ApplicationClass (getPackages, loadApp,
 * launchMyClasses) does, with the singletons fresh as in a new process and left fresh for the next test.
 */
public class CartridgeTestApp extends Application implements ReactApplication, YeOldCodeAdapter {
    private ReactNativeHost host;

    @Override
    public void onTerminate() {
        super.onTerminate();
        freshSingletons();
    }

    public static void freshSingletons() {
        for (Class<?> singleton : new Class<?>[]{DataManagerInjector.class, NavigatorInjector.class, SearchCartridgeManager.class,
                FilterGalleryCartridgeManager.class, LoginRegCartridgeManager.class, MyProjectsCartridgeManager.class,
                ListingDetailCartridgeManager.class, AccountLibrariesCartridgeManager.class, UserCartridgeManager.class,
                CartCartridgeManager.class, CheckoutCartridgeManager.class, PostPurchaseCartridgeManager.class,
                AppManager.class, TagServicesManager.class}) {
            try {
                Field instance = singleton.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        freshSingletons();
        host = new ReactNativeHost(this) {
            @Override
            public boolean getUseDeveloperSupport() {
                return false;
            }

            @Override
            protected List<ReactPackage> getPackages() {
                List<ReactPackage> packages = new ArrayList<>();
                packages.add(new RNNavComReactPackage());
                packages.addAll(SearchCartridgeManager.getInstance().getReactPackages());
                packages.addAll(FilterGalleryCartridgeManager.getInstance().getReactPackages());
                packages.addAll(LoginRegCartridgeManager.getInstance().getReactPackages());
                packages.addAll(MyProjectsCartridgeManager.getInstance().getReactPackages());
                packages.addAll(ListingDetailCartridgeManager.getInstance().getReactPackages());
                packages.addAll(AccountLibrariesCartridgeManager.getInstance().getReactPackages());
                packages.addAll(UserCartridgeManager.getInstance().getReactPackages());
                packages.addAll(CartCartridgeManager.getInstance().getReactPackages());
                packages.addAll(CheckoutCartridgeManager.getInstance().getReactPackages());
                packages.addAll(PostPurchaseCartridgeManager.getInstance().getReactPackages());
                packages.addAll(AppManager.getInstance().getReactPackages());
                packages.addAll(TagServicesManager.getInstance().getReactPackages());
                return packages;
            }
        };
        ReactInstanceManager manager = host.getReactInstanceManager();
        LoginChecker.singleton = new LoginChecker(manager, this, "https://app.example");
        LoginChecker.singleton.appContext = this;
        manager.addReactInstanceEventListener(SearchCartridgeManager.getInstance().getReactInstanceEventListener());
        manager.addReactInstanceEventListener(FilterGalleryCartridgeManager.getInstance().getReactInstanceEventListener());
        manager.addReactInstanceEventListener(LoginRegCartridgeManager.getInstance().getReactInstanceEventListener());
        manager.addReactInstanceEventListener(MyProjectsCartridgeManager.getInstance().getReactInstanceEventListener());
        manager.addReactInstanceEventListener(ListingDetailCartridgeManager.getInstance().getReactInstanceEventListener());
        manager.addReactInstanceEventListener(AccountLibrariesCartridgeManager.getInstance().getReactInstanceEventListener());
        manager.addReactInstanceEventListener(UserCartridgeManager.getInstance().getReactInstanceEventListener());
        manager.addReactInstanceEventListener(CartCartridgeManager.getInstance().getReactInstanceEventListener());
        manager.addReactInstanceEventListener(CheckoutCartridgeManager.getInstance().getReactInstanceEventListener());
        manager.addReactInstanceEventListener(PostPurchaseCartridgeManager.getInstance().getReactInstanceEventListener());
        manager.addReactInstanceEventListener(AppManager.getInstance().getReactInstanceEventListener());
        manager.addReactInstanceEventListener(TagServicesManager.getInstance().getReactInstanceEventListener());
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return host;
    }

    @Override
    public void launchMyClasses(Context context, int startWatching) {
        Intent intent = new Intent().setClassName(context, "com.zenriza.craftsy.main.MyClassesActivity");
        if (startWatching > 0) {
            intent.putExtra("startWatching", startWatching);
        }
        context.startActivity(intent);
    }
}
