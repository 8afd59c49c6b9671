/*
 * Clears static state in a fixed list of app classes before each Robolectric application is set
 * up, and gives tests static helpers that drive the React Native side. playStart launches the
 * loading-screen activity, hands AppJSDataManager.ready a JSON view model aimed at the given
 * server, and idles the main looper. playSignIn posts a login to that server and passes the
 * returned user id to the cookie and local-storage modules. reactContext starts React through a
 * root view only when no context exists yet, and emitted drains the context's recorded events into
 * key-sorted JSON lines.
 */
package com.zenriza.datamanagers;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.gson.Gson;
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
import com.zenriza.cartridges.rnloadingscreen.RNLoadingScreen;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.CookieManagerPackage;
import com.zenriza.craftsy.main.data.LocalStorageModule;
import com.zenriza.craftsy.main.data.LocalStoragePackage;
import com.zenriza.datamanagers.app_data_manager.AppJSDataManager;
import com.zenriza.datamanagers.app_data_manager.AppManager;
import com.zenriza.datamanagers.tag_services_data_manager.TagServicesManager;
import com.zenriza.utils.datamanagercommon.DataManagerInjector;
import com.zenriza.utils.navigatorinjector.NavigatorInjector;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import com.zenriza.craftsy.main.db.CraftsyDatabaseHelper;
import com.zenriza.craftsy.main.db.DAOFactory;
import com.zenriza.craftsy.main.manager.AssetManager;
import com.zenriza.craftsy.main.manager.CourseManager;
import com.zenriza.craftsy.main.manager.CourseReviewManager;
import com.zenriza.craftsy.main.manager.DiscussionManager;
import com.zenriza.craftsy.main.manager.LastUserActivityManager;
import com.zenriza.craftsy.main.manager.LectureManager;
import com.zenriza.craftsy.main.manager.UserManager;
import com.zenriza.craftsy.main.utils.VolleySingleton;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

/**
 * For tests that play the JS side of the application from the manifest. Before each test's
 * Application is made, the singletons are fresh, as in a new process (a Robolectric plugin, listed
 * in META-INF/services).
 */
public class ReactTestApp implements TestEnvironmentLifecyclePlugin {

    /**
     * Each listed class has every static, non-final, non-array field it declares itself set to
     * null. Fields inherited from superclasses are not reached, because getDeclaredFields returns
     * only the class's own fields.
     */
    @Override
    public void onSetupApplicationState() {
        // A singleton holder is reset only if its class appears in this array, so a new one must
        // be added here.
        for (Class<?> type : new Class<?>[]{DataManagerInjector.class, NavigatorInjector.class, SearchCartridgeManager.class,
                FilterGalleryCartridgeManager.class, LoginRegCartridgeManager.class, MyProjectsCartridgeManager.class,
                ListingDetailCartridgeManager.class, AccountLibrariesCartridgeManager.class, UserCartridgeManager.class,
                CartCartridgeManager.class, CheckoutCartridgeManager.class, PostPurchaseCartridgeManager.class,
                AppManager.class, TagServicesManager.class, LocalStoragePackage.class, CraftsyDatabaseHelper.class,
                DAOFactory.class, UserManager.class, CourseManager.class, LectureManager.class, LastUserActivityManager.class,
                CourseReviewManager.class, DiscussionManager.class, AssetManager.class, VolleySingleton.class}) {
            for (Field singleton : type.getDeclaredFields()) {
                // Final fields are skipped because Field.set refuses static finals, and array
                // fields are left as they are.
                if (Modifier.isStatic(singleton.getModifiers()) && !Modifier.isFinal(singleton.getModifiers())
                        && !singleton.getType().isArray()) {
                    // Lets private fields be written.
                    singleton.setAccessible(true);
                    try {
                        // The receiver is null because the fields are static.
                        singleton.set(null, null);
                    } catch (IllegalAccessException e) {
                        // Turns the checked exception into a test failure.
                        throw new AssertionError(e);
                    }
                }
            }
        }
    }

    /**
     * The program's start, as the launcher makes it: its root view starts React, and JS hands in a
     * view model whose cookie domain and API host are the given server. Returns the React context.
     */
    public static ReactContext playStart(String serverUrl) throws Exception {
        // setup() runs the activity through create, start and resume, and this is what makes the
        // launcher start React. The context is then read from ApplicationClass's static manager.
        Robolectric.buildActivity(RNLoadingScreen.class).setup();
        ReactContext js = ApplicationClass.reactInstanceManager.getCurrentReactContext();
        // Both cookieDomain and caasUrl point at serverUrl, so cookies and API calls go to the
        // test server. The other keys are fixed test values.
        js.getNativeModule(AppJSDataManager.class).ready(new JSONObject().put("cookieDomain", serverUrl)
                .put("caasUrl", serverUrl).put("gtmContainer", "GTM-TEST")
                .put("configObject", new JSONObject().put("carnival.enabled", false))
                .put("homeCategoryInfo", new JSONObject().put("categories", new JSONArray())).toString());
        // Runs the main-looper work that ready posted, before the caller sees the context.
        shadowOf(getMainLooper()).idle();
        return js;
    }

    /**
     * JS's sign-in of the seeded user: its login call to the API (the server keeps the device's
     * user from it), then the cookie through the CookieManager module and LocalStorage.setUser.
     */
    public static void playSignIn(ReactContext js, String serverUrl) throws Exception {
        // setDoOutput makes the connection send the form body below as a POST.
        HttpURLConnection login = (HttpURLConnection) new URL(serverUrl + "/ws/resource/user/login").openConnection();
        login.setDoOutput(true);
        try (OutputStream out = login.getOutputStream()) {
            // Form-encoded credentials, where %40 is '@'.
            out.write("email=maker%40example.com&password=knit123".getBytes("UTF-8"));
        }
        // The "\\A" delimiter makes the whole response one token. The body must be a JSON object
        // with a numeric id and an email.
        JSONObject user = new JSONObject(new Scanner(login.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        // For a user id of 7 this sets "craftsy_userId=7" for serverUrl.
        js.getNativeModule(CookieManagerPackage.CookieManagerModule.class).set(serverUrl, "craftsy_userId=" + user.getLong("id"));
        js.getNativeModule(LocalStorageModule.class).setUser(String.valueOf(user.getLong("id")), user.getString("email"));
        shadowOf(getMainLooper()).idle();
    }

    /** The React context, started as the first root view starts it, without what the start emitted. */
    public static ReactContext reactContext(Context context) {
        // The application must implement ReactApplication, or this cast throws ClassCastException.
        ReactInstanceManager manager = ((ReactApplication) context.getApplicationContext()).getReactNativeHost().getReactInstanceManager();
        // React is started only once; later calls return the existing context unchanged.
        if (manager.getCurrentReactContext() == null) {
            // Starts the "LoadingScreen" module with no launch options.
            new ReactRootView(context).startReactApplication(manager, "LoadingScreen", null);
            // Drops the events emitted during startup, so the first call to emitted() sees only
            // later ones.
            manager.getCurrentReactContext().getEmittedEvents().clear();
        }
        return manager.getCurrentReactContext();
    }

    /** What native code emitted since the last call, one "event payload-as-JSON" line each. */
    public static List<String> emitted(ReactContext context) {
        List<String> lines = new ArrayList<>();
        // Each event is an array holding the name at index 0 and the payload at index 1.
        for (Object[] event : context.getEmittedEvents()) {
            // For event "cart" with map {b:"x", a:"y"} the line is cart {"a":"y","b":"x"}.
            lines.add(event[0] + " " + new Gson().toJson(sorted(event[1])));
        }
        // Clearing the list means each call returns only the events emitted since the previous
        // call.
        context.getEmittedEvents().clear();
        return lines;
    }

    /**
     * Rebuilds maps as TreeMaps at every level so keys come out in order and the JSON text is
     * stable. Values that are not maps, lists included, are returned unchanged, so maps inside
     * lists keep their own order.
     */
    private static Object sorted(Object value) {
        if (value instanceof WritableNativeMap) {
            // Converts the native map to a plain Map so it can be walked and serialized.
            value = ((WritableNativeMap) value).toHashMap();
        }
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> sorted = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            // Keys are cast to String, so a map with other key types throws ClassCastException.
            sorted.put((String) entry.getKey(), sorted(entry.getValue()));
        }
        return sorted;
    }
}
