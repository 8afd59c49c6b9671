package com.zenriza.datamanagers;

import android.app.Application;
import android.content.Context;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.gson.Gson;
import com.zenriza.datamanagers.app_data_manager.AppManager;
import com.zenriza.datamanagers.cartdatamanger.CartDataReactPackage;
import com.zenriza.datamanagers.checkoutdatamanager.CheckoutDataReactPackage;
import com.zenriza.datamanagers.filterdatamanager.FilterReactPackage;
import com.zenriza.datamanagers.filtergallerydatamanager.datasource.FilterGalleryReactPackage;
import com.zenriza.datamanagers.librarydatamanager.LibraryReactPackage;
import com.zenriza.datamanagers.listing_detail_js_data_manager.ListingDetailJSReactPackage;
import com.zenriza.datamanagers.loginregisterdatamanager.LoginRegisterReactPackage;
import com.zenriza.datamanagers.myprojectsdatamanager.MyProjectsReactPackage;
import com.zenriza.datamanagers.post_purchase_data_manager.PostPurchaseReactPackage;
import com.zenriza.datamanagers.rnnavcom.RNNavComReactPackage;
import com.zenriza.datamanagers.searchbardatamanager.SearchBarReactPackage;
import com.zenriza.datamanagers.tag_services_data_manager.TagServicesManager;
import com.zenriza.datamanagers.userdatamanager.UserDataReactPackage;
import com.zenriza.utils.loginchecker.LoginChecker;
import com.zenriza.utils.navigatorinjector.NavigatorInjector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Joins the React packages as ApplicationClass does (its loadApp and getPackages), for tests that
 * play the JS side.
 */
public class ReactTestApp extends Application implements ReactApplication {
    private final ReactNativeHost host = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            List<ReactPackage> packages = new ArrayList<>(Arrays.asList(new RNNavComReactPackage(),
                    new SearchBarReactPackage(), new FilterGalleryReactPackage(), new FilterReactPackage(),
                    new LoginRegisterReactPackage(), new MyProjectsReactPackage(), new ListingDetailJSReactPackage(),
                    new LibraryReactPackage(), new UserDataReactPackage(), new CartDataReactPackage(),
                    new CheckoutDataReactPackage(), new PostPurchaseReactPackage()));
            packages.addAll(AppManager.getInstance().getReactPackages());
            packages.addAll(TagServicesManager.getInstance().getReactPackages());
            return packages;
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return host;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Navigators that an earlier test's app registered would stay in the process-wide injector.
        try {
            java.lang.reflect.Field injector = NavigatorInjector.class.getDeclaredField("instance");
            injector.setAccessible(true);
            injector.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ReactInstanceManager manager = host.getReactInstanceManager();
        LoginChecker.singleton = new LoginChecker(manager, null, "https://app.example");
        LoginChecker.singleton.appContext = this;
        manager.addReactInstanceEventListener(context ->
                AppManager.getInstance().appJSReactPackage.getDataManager().context = this);
    }

    /** The React context, started as the first root view starts it. */
    public static ReactContext reactContext(Context context) {
        ReactInstanceManager manager = ((ReactApplication) context.getApplicationContext()).getReactNativeHost().getReactInstanceManager();
        if (manager.getCurrentReactContext() == null) {
            new ReactRootView(context).startReactApplication(manager, "LoadingScreen", null);
        }
        return manager.getCurrentReactContext();
    }

    /** What native code emitted since the last call, one "event payload-as-JSON" line each. */
    public static List<String> emitted(ReactContext context) {
        List<String> lines = new ArrayList<>();
        for (Object[] event : context.getEmittedEvents()) {
            lines.add(event[0] + " " + new Gson().toJson(sorted(event[1])));
        }
        context.getEmittedEvents().clear();
        return lines;
    }

    private static Object sorted(Object value) {
        if (value instanceof WritableNativeMap) {
            value = ((WritableNativeMap) value).toHashMap();
        }
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> sorted = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            sorted.put((String) entry.getKey(), sorted(entry.getValue()));
        }
        return sorted;
    }
}
