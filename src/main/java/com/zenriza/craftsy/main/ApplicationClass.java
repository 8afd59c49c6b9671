/*
 * Boots the app process and holds its app-wide state. onCreate starts crash reporting, Branch and
 * EventBus, reads environment and debugger overrides from shared preferences, points Parse at that
 * environment's API endpoint, then calls loadApp. loadApp builds the React instance manager,
 * creates a first LoginChecker and registers listeners; once the React context exists, the app
 * data manager loads and reports view models back through onViewModelUpdated. onViewModelUpdated
 * rebuilds LoginChecker from the view model, applies its config, calls loadBasicApp and, the first
 * time only, startApp. startRNActivity turns route JSON from JS into native screen launches, while
 * static fields share the request queue, host URL, payment and token with the rest of the app.
 */
package com.zenriza.craftsy.main;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.bugsnag.BugsnagReactNative;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.horcrux.svg.SvgPackage;
import com.parse.Parse;
import com.google.android.gms.tagmanager.TagManager;
import com.zenriza.cartridges.analytics.AnalyticsManager;
import com.zenriza.cartridges.cartcartridge.CartCartridgeManager;
import com.zenriza.cartridges.checkoutcartridge.CheckoutCartridgeManager;
import com.zenriza.cartridges.developer.DeveloperModeManager;
import com.zenriza.cartridges.filtergallerycartridge.FilterGalleryCartridgeManager;
import com.zenriza.cartridges.global_nav.GlobalNavActivity;
import com.zenriza.cartridges.librarycartridge.AccountLibrariesCartridgeManager;
import com.zenriza.cartridges.librarycartridge.MyLibraryActivity;
import com.zenriza.cartridges.listing_detail_cartridge.ListingDetailCartridgeManager;
import com.zenriza.cartridges.loginregcartridge.LoginRegCartridgeManager;
import com.zenriza.cartridges.myprojectscartridge.MyProjectsCartridgeManager;
import com.zenriza.cartridges.post_purchase_cartridge.PostPurchaseCartridge;
import com.zenriza.cartridges.post_purchase_cartridge.PostPurchaseCartridgeManager;
import com.zenriza.cartridges.rncartcartridge.RNCartActivity;
import com.zenriza.cartridges.rncheckoutcartridge.RNCheckoutActivity;
import com.zenriza.cartridges.rnfiltergallerycartridge.RNFilterGalleryActivity;
import com.zenriza.cartridges.rnglobalnavsecondarycartridge.RNGlobalNavSecondaryActivity;
import com.zenriza.cartridges.rnlistingdetailcartridge.RNListingDetailActivity;
import com.zenriza.cartridges.rnloadingscreen.RNLoadingScreen;
import com.zenriza.cartridges.searchcartridge.SearchCartridgeManager;
import com.zenriza.cartridges.userdatacartridge.UserCartridgeManager;
import com.zenriza.craftsy.main.activity.ExoCourseExperienceActivity;
import com.zenriza.craftsy.main.data.LocalStorageModule;
import com.zenriza.craftsy.main.data.LocalStoragePackage;
import com.zenriza.craftsy.main.db.CraftsyDatabaseHelper;
import com.zenriza.craftsy.main.eventbus.UserUpdatedEvent;
import com.zenriza.craftsy.main.manager.UserManager;
import com.zenriza.craftsy.main.model.Payment;
import com.zenriza.craftsy.main.model.User;
import com.zenriza.craftsy.main.utils.TLSSocketFactory;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.datamanagers.app_data_manager.AppJSDataManager;
import com.zenriza.datamanagers.app_data_manager.AppJSDataManagerViewModelObserver;
import com.zenriza.datamanagers.app_data_manager.AppManager;
import com.zenriza.datamanagers.app_data_manager.LogLevel;
import com.zenriza.datamanagers.librarydatamanager.LibraryType;
import com.zenriza.datamanagers.rnnavcom.RNNavComReactPackage;
import com.zenriza.datamanagers.rnnavcom.RNNavComRouteDelegate;
import com.zenriza.datamanagers.tag_services_data_manager.TagServicesManager;
import com.zenriza.organisms.loginregisterorganism.LoginType;
import com.zenriza.pages.loginregisterpage.LoginRegisterActivity;
import com.zenriza.pages.videopage.VideoViewActivity;
import com.zenriza.pages.webpage.WebViewActivity;
import com.zenriza.utils.craftsy_environment.CraftsyEnvironment;
import com.zenriza.utils.device.DeviceUtil;
import com.zenriza.utils.loginchecker.LoginChecker;
import com.zenriza.utils.loginchecker.LoginCheckerListener;
import com.zenriza.utils.loginchecker.YeOldCodeAdapter;

import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Registered as its own activity lifecycle callback in onCreate, as the data manager's view-model
 * observer in loadApp, and as the navigation delegate once the React context is ready, so one
 * object receives orientation, view-model and routing calls.
 */
public class ApplicationClass extends MultiDexApplication
        implements YeOldCodeAdapter,
        Application.ActivityLifecycleCallbacks,
        AppJSDataManagerViewModelObserver,
        ReactApplication,
        RNNavComRouteDelegate {

    /**
     * Null until onCreate assigns it. getInstance, the Volley getters and the LoginChecker built
     * in loadApp all read it, so they must not run before that assignment.
     */
    public static ApplicationClass application;

    /**
     * Filled by loadBasicApp. getImageLoader and getRequestQueue ask VolleySingleton directly
     * instead, so they work before any view model has arrived.
     */
    public static ImageLoader imageLoader;

    public static RequestQueue requestQueue;

    /**
     * Stays empty until loadBasicApp copies LoginChecker's caasUrl, which onViewModelUpdated sets
     * from the view model's "caasUrl" field.
     */
    public static String hostUrl = "";

    /**
     * Null until loadBasicApp runs, so getCraftsyDatabaseHelper returns null before the first view
     * model with a cookie domain.
     */
    private CraftsyDatabaseHelper mCraftsyDatabaseHelper;

    public Typeface iconFont;

    /**
     * Starts true and is cleared in onCreate when the portrait_only resource is true.
     * onActivityCreated chooses orientation through DeviceUtil, not this field.
     */
    private boolean mTablet = true;

    public static boolean mShowingNoInternet;


    private static final String TAG = "ApplicationClass";

    /**
     * Environment name from the "envprefs" preferences, "Production" when nothing overrides it;
     * copied onto every LoginChecker built here.
     */
    private String craftsyEnvironment;
    /**
     * Query string built by buildMetaParams from site, app, OS and device values; null until
     * loadBasicApp runs.
     */
    private static String metaParams;
    /**
     * Static so it outlives each replaced LoginChecker: onViewModelUpdated copies it onto every
     * new instance, and startApp sets it so the loading screen is released only once.
     */
    private static boolean hasLoaded = false;
    /**
     * Taken from mReactNativeHost in loadApp; the resume callback and every new LoginChecker reuse
     * this one manager.
     */
    public static ReactInstanceManager reactInstanceManager;
    /**
     * Set in onCreate when the environment is not Production or a debugger preference exists; it
     * only gates the extra data-manager logging in onViewModelUpdated.
     */
    private boolean isDebug = false;


    public static String getHostUrl() {
        return hostUrl;
    }

    /**
     * Plain static holder: null until setDefaultPayment runs, and nothing in this class clears it.
     */
    private static Payment defaultPayment;

    private static String braintreeClientToken;

    public static RequestQueue getRequestQueue() {
        // Goes through VolleySingleton on each call, keyed by the application instance, so it
        // depends on onCreate having assigned application.
        return VolleySingleton.getInstance(application).getRequestQueue();
    }

    public static ImageLoader getImageLoader() {
        return VolleySingleton.getInstance(application).getImageLoader();
    }

    public static Payment getDefaultPayment() {
        return defaultPayment;
    }

    public static void setDefaultPayment(Payment payment) {
        defaultPayment = payment;
    }

    public static String getBraintreeClientToken() {
        return braintreeClientToken;
    }

    public static void setBraintreeClientToken(String clientToken) {
        braintreeClientToken = clientToken;
    }

    /**
     * Logs whether the caller runs on the main thread; safe to call from any thread.
     */
    public static void uiThreadCheck() {
        Log.v(TAG, "On the main thread: " + (Looper.myLooper() == Looper.getMainLooper()));
    }

    /**
     * Puts a screen view on the tag manager's data layer.
     */
    public void trackScreenView(String screenName) {
        // Tag manager triggers match on the "event" key, so every call pushes the same
        // "screenView" event and only screenName varies.
        Map<String, Object> event = new HashMap<>();
        event.put("event", "screenView");
        event.put("screenName", screenName);
        TagManager.getInstance(this).getDataLayer().push(event);
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        // React Native asks the application for this host; it returns the single instance that
        // loadApp takes the instance manager from.
        return mReactNativeHost;
    }

    /**
     * Reads routeName from the JSON and picks the native screen. Most routes wrap an explicit
     * intent in a one-shot PendingIntent, send it at once and cancel it; startWatchingCourse calls
     * startActivity instead. FLAG_ACTIVITY_NEW_TASK is set on the routes that use it because the
     * launch comes from the application context, not an activity. A bad JSON string, a missing
     * routeName or a missing route parameter is logged to Crashlytics and nothing is launched;
     * nothing is rethrown to the caller.
     */
    @Override
    public void startRNActivity(String jsonPathway) {
        try {
            // For example {"routeName":"cart"} opens RNCartActivity, while
            // {"routeName":"projectDetail"} or an unknown name does nothing.
            JSONObject json = new JSONObject(jsonPathway);
            String routeTitle = json.getString("routeName");
            Context context = getApplicationContext();

            Intent served;
            PendingIntent pIntent;

            try {
                switch(routeTitle) {
                    case "loginReg":
                        served = new Intent(this, LoginRegisterActivity.class);
                        served.putExtra("com.zenriza.craftsy.main.type", LoginType.SignIn);
                        // The whole route JSON rides along, so the target screen can read
                        // routeParams itself instead of this method copying each one.
                        served.putExtra("nativePassthrough", jsonPathway);
                        served.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Every route reuses request code 22: FLAG_CANCEL_CURRENT drops any
                        // earlier PendingIntent that matches, and FLAG_ONE_SHOT allows this one a
                        // single send.
                        pIntent = PendingIntent.getActivity(context, 22, served, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);
                        try {
                            pIntent.send();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs whether or not send threw, so the one-shot PendingIntent is
                        // released right away.
                        pIntent.cancel();
                        break;
                    case "filterGallery":
                        served = new Intent(this, RNFilterGalleryActivity.class);
                        served.putExtra("nativePassthrough", jsonPathway);
                        served.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        pIntent = PendingIntent.getActivity(context, 22, served, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);
                        try {
                            pIntent.send();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        pIntent.cancel();
                        break;
                    case "patternListingDetail":
                    case "supplyListingDetail":
                    case "classListingDetail":
                    case "kitListingDetail":
                    case "eguideListingDetail":
                        served = new Intent(context, RNListingDetailActivity.class);
                        served.putExtra("nativePassthrough", jsonPathway);
                        served.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        pIntent = PendingIntent.getActivity(context, 22, served, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);
                        try {
                            pIntent.send();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        pIntent.cancel();
                        break;
                    case "cart":
                        // Cart and checkout carry no passthrough extra; the target screen gets
                        // only the flags.
                        served = new Intent(context, RNCartActivity.class);
                        served.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        pIntent = PendingIntent.getActivity(context, 22, served, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);
                        try {
                            pIntent.send();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        pIntent.cancel();
                        break;
                    case "checkout":
                        served = new Intent(context, RNCheckoutActivity.class);
                        served.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        pIntent = PendingIntent.getActivity(context, 22, served, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);
                        try {
                            pIntent.send();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        pIntent.cancel();
                        break;
                    case "globalSecondaryNav":
                        served = new Intent(this, RNGlobalNavSecondaryActivity.class);
                        served.putExtra("nativePassthrough", jsonPathway);
                        served.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        pIntent = PendingIntent.getActivity(context, 22, served, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);
                        try {
                            pIntent.send();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        pIntent.cancel();
                        break;
                    case "quicklink":
                        // get(...).toString() followed by a fresh parse accepts routeParams either
                        // as a nested object or as a string holding JSON; a missing key throws and
                        // the inner catch logs it.
                        JSONObject params = new JSONObject(json.get("routeParams").toString());
                        String loadGalleryType = params.getString("loadGalleryType");
                        // Only "loadPatternLibrary" opens a screen; any other loadGalleryType
                        // value is ignored without logging.
                        if (loadGalleryType.equals("loadPatternLibrary")) {
                            served = new Intent(context, MyLibraryActivity.class);
                            served.putExtra("type", LibraryType.Patterns);
                            served.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            pIntent = PendingIntent.getActivity(context, 22, served, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);
                            try {
                                pIntent.send();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            pIntent.cancel();
                        }
                        break;
                    case "startWatchingCourse":
                        served = new Intent(this, GlobalNavActivity.class);
                        // CLEAR_TASK with NEW_TASK removes the current task's activities so
                        // GlobalNavActivity starts as the only one in it.
                        served.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                        JSONObject routeParams = new JSONObject(json.get("routeParams").toString());
                        // An enrollableId of 0 means no course: the nav screen opens without the
                        // "startWatching" extra, while 57 would pass 57.
                        if (routeParams.getInt("enrollableId") != 0) {
                            served.putExtra("startWatching", routeParams.getInt("enrollableId"));
                        }
                        context.startActivity(served);

                        break;
                    case "shippingHelp":
                        served = new Intent(this, WebViewActivity.class);
                        served.putExtra("title", "Shipping Info");
                        JSONObject shippingRouteParams = new JSONObject(json.get("routeParams").toString());
                        // "international" selects the international fees anchor; any other type
                        // value, such as "domestic", gets the US anchor.
                        if (shippingRouteParams.getString("type").equals("international")) {
                            served.putExtra("url", "https://cdn.app.example/shipping-info.html#international-shipping-fees");
                        } else {
                            served.putExtra("url", "https://cdn.app.example/shipping-info.html#us-shipping-fees");
                        }
                        pIntent = PendingIntent.getActivity(context, 22, served, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);
                        try {
                            pIntent.send();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        pIntent.cancel();
                        break;
                    case "postPurchase":
                        served = new Intent(this, PostPurchaseCartridge.class);
                        JSONObject ppRouteParams = new JSONObject(json.get("routeParams").toString());
                        if (ppRouteParams.getString("invoiceId") != null) {
                            // getString returns the value text; the id travels to the
                            // post-purchase screen as a string extra.
                            served.putExtra("invoiceId", ppRouteParams.getString("invoiceId"));
                        }
                        served.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        pIntent = PendingIntent.getActivity(context, 22, served, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);
                        try {
                            pIntent.send();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        pIntent.cancel();
                        break;
                    case "watchPreviewVideo":
                        served = new Intent(this, VideoViewActivity.class);
                        JSONObject mRouteParams = new JSONObject(json.get("routeParams").toString());
                        // An empty videoUrl leaves the url extra unset, but the screen still opens
                        // with the passthrough JSON.
                        if (!mRouteParams.getString("videoUrl").isEmpty()) {
                            served.putExtra("url", mRouteParams.getString("videoUrl"));
                        }
                        served.putExtra("com.zenriza.craftsy.main.type", LoginType.SignIn);
                        served.putExtra("nativePassthrough", jsonPathway);
                        served.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        pIntent = PendingIntent.getActivity(context, 22, served, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);
                        try {
                            pIntent.send();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        pIntent.cancel();
                        break;
                    case "projectDetail":
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }


    /**
     * Developer support is off, so React Native loads the bundled JS instead of contacting a
     * development server.
     */
    public final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {

            // The host reads this list when it builds the instance manager in loadApp; core
            // packages go first, then the app's own, the cartridge managers' packages, and the
            // error reporter last.
            List<ReactPackage> allPackages = new ArrayList<>();

            // Add our custom packages
            allPackages.add(new MainReactPackage());
            allPackages.add(new SvgPackage());
            allPackages.add(new CookieManagerPackage());
            allPackages.add(new RNNavComReactPackage());
            allPackages.add(new LocalStoragePackage());

            // Add the cartridge packages
            allPackages.addAll(SearchCartridgeManager.getInstance().getReactPackages());
            allPackages.addAll(FilterGalleryCartridgeManager.getInstance().getReactPackages());
            allPackages.addAll(LoginRegCartridgeManager.getInstance().getReactPackages());
            allPackages.addAll(MyProjectsCartridgeManager.getInstance().getReactPackages());
            allPackages.addAll(ListingDetailCartridgeManager.getInstance().getReactPackages());
            allPackages.addAll(AccountLibrariesCartridgeManager.getInstance().getReactPackages());
            allPackages.addAll(UserCartridgeManager.getInstance().getReactPackages());
            allPackages.addAll(CartCartridgeManager.getInstance().getReactPackages());
            allPackages.addAll(CheckoutCartridgeManager.getInstance().getReactPackages());
            allPackages.addAll(PostPurchaseCartridgeManager.getInstance().getReactPackages());
            allPackages.addAll(AppManager.getInstance().getReactPackages());
            allPackages.addAll(TagServicesManager.getInstance().getReactPackages());

            // Utility
            allPackages.add(BugsnagReactNative.getPackage());

            return allPackages;
        }
    };

    /**
     * Returns the instance stored in onCreate, or null if called before it.
     */
    public static ApplicationClass getInstance() {
        return application;
    }


    /**
     * Only releases that start with "4" are touched: "4.4.2" gets TLSSocketFactory as the default
     * for every HttpsURLConnection, while "5.0" or "9" keep the platform default.
     */
    private void ensureTLSv12onAndroid4x() {
        // Enable TLSv1.2 on Android 4.x for the video player
        String release = android.os.Build.VERSION.RELEASE;

        if (null != release && release.startsWith("4")) {
            try {
                HttpsURLConnection.setDefaultSSLSocketFactory(new TLSSocketFactory());
            }
            catch (Exception ex) {
                // log and continue.
                Log.e(TAG, "Tried to enable TLSv1.2 on Android 4.x for video player but couldn't", ex);
                // Startup carries on with the platform default factory when the replacement cannot
                // be built.
                Crashlytics.logException(ex);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered first so onEvent can receive user updates from any code that starts during
        // the rest of startup; onTerminate undoes it.
        EventBus.getDefault().register(this);

        Crashlytics crashlyticsKit = new Crashlytics.Builder()
                .core(new CrashlyticsCore.Builder().disabled(false).build()) // Set this to true to disable Fabric
                .build();

        // Crash reporting starts before the remaining setup so failures in later steps are
        // reported.
        Fabric.with(this, crashlyticsKit);
        BugsnagReactNative.start(this);

        Branch.getAutoInstance(this);
        // Branch is created for this application but with tracking turned off.
        Branch.getInstance().disableTracking(true);

        // Must come before loadApp, which hands ApplicationClass.application to the first
        // LoginChecker.
        application = this;

        ensureTLSv12onAndroid4x();

        registerActivityLifecycleCallbacks(this);

        // Phone layouts set portrait_only, which turns mTablet off; tablets keep the default true.
        if(getResources().getBoolean(R.bool.portrait_only)){
            mTablet = false;
        }

        // Check for an environment or debugger override
        String env = "Production";
        String debugger;
        try {
            env = CraftsyEnvironment.getEnvironment(this.getSharedPreferences("envprefs", Context.MODE_PRIVATE));
            debugger = this.getSharedPreferences("debuggerprefs", Context.MODE_PRIVATE).getString("debugger", null);
        } catch(Exception e) {
            Log.e(TAG, "Something happened while checking for an env override" + e.getMessage());
            debugger = null;
        }
        // For example a "Staging" override, or Production with any stored "debugger" value, turns
        // isDebug on.
        if (!env.equals("Production") || debugger != null) {
            this.isDebug = true;
        }
        this.craftsyEnvironment = env;

        // Set up before any view model arrives; onViewModelUpdated later enables or disables it
        // and supplies the SDK key.
        CarnivalManager.initCarnival(this);

        String hUrl = CraftsyEnvironment.getApiEndpoint(env);
        // Parse uses the package name as its application id and the environment's API endpoint
        // plus "/parse/" as its server.
        Parse.initialize(new Parse.Configuration.Builder(this).applicationId(getPackageName()).server(hUrl + "/parse/").build());
        // The same endpoint becomes the host the data manager loads from once the React context is
        // ready.
        loadApp(hUrl, null);
    }

    /**
     * Called from onViewModelUpdated after the new LoginChecker has its caasUrl, so hostUrl takes
     * the view model's value; it runs again on each later view model that has a cookie domain.
     */
    public void loadBasicApp(){
        requestQueue = VolleySingleton.getInstance(getApplicationContext()).getRequestQueue();
        hostUrl = LoginChecker.singleton.caasUrl;
        imageLoader = VolleySingleton.getInstance(getApplicationContext()).getImageLoader();
        buildMetaParams();
        mCraftsyDatabaseHelper = CraftsyDatabaseHelper.getInstance(this);
        // Opening a writable database makes the helper create or upgrade the schema now; the
        // handle is closed at once, and later users open their own.
        mCraftsyDatabaseHelper.getWritableDatabase().close();
    }

    @Override
    public void launchMyClasses(Context context, int startWatching) {
        Intent intent = new Intent(context, MyClassesActivity.class);

        // Only a positive course id adds "startWatching"; 0 or a negative value opens the class
        // list on its own.
        if(startWatching > 0) {
            intent.putExtra("startWatching", startWatching);
        }
        context.startActivity(intent);
    }

    public Typeface getIconFont() {

        // Loaded from the asset on first call and reused afterwards.
        if(iconFont == null){
            iconFont = Typeface.createFromAsset(getAssets(), "craftsyIcons.ttf");

        }

        return iconFont;
    }

    public CraftsyDatabaseHelper getCraftsyDatabaseHelper() {
        return mCraftsyDatabaseHelper;
    }

    public boolean isTablet() {
        return mTablet;
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        // Video screens may rotate freely; every other screen is fixed to landscape on tablets and
        // portrait on phones, applied as each activity is created.
        if(activity instanceof ExoCourseExperienceActivity || activity instanceof VideoViewActivity){
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        else if(DeviceUtil.isTablet(activity)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else{
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void onActivityStarted(Activity activity) {

    }

    public void onActivityResumed(Activity activity) {

    }

    public void onActivityPaused(Activity activity) {

    }

    public void onActivityStopped(Activity activity) {

    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    public void onActivityDestroyed(Activity activity) {

    }


    /**
     * getReactInstanceManager builds the manager, which also pulls the package list from the host.
     * The first LoginChecker made here lets callers use LoginChecker.singleton before any view
     * model exists. Every listener is added here; the first one sets up the data manager and hooks
     * this class in once the context is ready, and the cartridge managers' listeners follow.
     */
    private void loadApp(String hostUrl, final String debugger) {

        reactInstanceManager = mReactNativeHost.getReactInstanceManager();
        LoginChecker.singleton = new LoginChecker(reactInstanceManager, ApplicationClass.application, ".app.example");
        LoginChecker.singleton.appContext = this.getApplicationContext();
        // A null environment becomes "" here, while onViewModelUpdated uses "Production" for the
        // same case.
        LoginChecker.singleton.craftsyEnvironment = this.craftsyEnvironment != null ? this.craftsyEnvironment : "";

        reactInstanceManager.addReactInstanceEventListener(
                new ReactInstanceManager.ReactInstanceEventListener() {

                    // This object becomes the view-model observer, so data manager updates come
                    // back through onViewModelUpdated, and the navigation delegate, so JS routes
                    // come back through startRNActivity.
                    public void onReactContextInitialized(ReactContext context) {
                        AppJSDataManager dataManager = AppManager
                                .getInstance()
                                .appJSReactPackage
                                .getDataManager();

                        dataManager.context = getApplicationContext();
                        dataManager.addViewModelObserver(ApplicationClass.this);
                        // The build version passed here matches the versionDisplay string set in
                        // onViewModelUpdated; change both together.
                        dataManager.load(ApplicationClass.this, hostUrl, debugger, "4.3.5.205");
                        RNNavComReactPackage.navCom.delegate = ApplicationClass.this;
                    }
                });

        reactInstanceManager.addReactInstanceEventListener(
                SearchCartridgeManager.getInstance().getReactInstanceEventListener());

        reactInstanceManager.addReactInstanceEventListener(
                FilterGalleryCartridgeManager.getInstance().getReactInstanceEventListener());

        reactInstanceManager.addReactInstanceEventListener(
                LoginRegCartridgeManager.getInstance().getReactInstanceEventListener());

        reactInstanceManager.addReactInstanceEventListener(
                MyProjectsCartridgeManager.getInstance().getReactInstanceEventListener());

        reactInstanceManager.addReactInstanceEventListener(
                ListingDetailCartridgeManager.getInstance().getReactInstanceEventListener());

        reactInstanceManager.addReactInstanceEventListener(
                AccountLibrariesCartridgeManager.getInstance().getReactInstanceEventListener());

        reactInstanceManager.addReactInstanceEventListener(
                UserCartridgeManager.getInstance().getReactInstanceEventListener());

        reactInstanceManager.addReactInstanceEventListener(
                CartCartridgeManager.getInstance().getReactInstanceEventListener());

        reactInstanceManager.addReactInstanceEventListener(
                CheckoutCartridgeManager.getInstance().getReactInstanceEventListener());

        reactInstanceManager.addReactInstanceEventListener(
                PostPurchaseCartridgeManager.getInstance().getReactInstanceEventListener());

        reactInstanceManager.addReactInstanceEventListener(
                AppManager.getInstance().getReactInstanceEventListener());

        reactInstanceManager.addReactInstanceEventListener(
                TagServicesManager.getInstance().getReactInstanceEventListener());


        // A second, separate callback: on every resume it tells React which activity is now in
        // front.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                reactInstanceManager.onHostResume(activity, new DefaultHardwareBackBtnHandler() {
                    @Override
                    public void invokeDefaultOnBackPressed() {
                        // A back press that JS passes back to native is logged and dropped, so it
                        // never finishes the activity.
                        Log.d(TAG, "JS has attempted to percolate the back button press up from JS and we ignored it.");
                    }
                });
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * A view model without "cookieDomain" returns at once, before startApp, so the loading screen
     * waits for one that has it. Any later failure, such as a missing "caasUrl", "gtmContainer" or
     * "configObject", is logged and skips the remaining setup, yet startApp still runs below.
     */
    @Override
    public void onViewModelUpdated(String viewModelString) {

        try {
            JSONObject viewModelJSON = new JSONObject(viewModelString);
            String cookieDomain;

            if (!viewModelJSON.has("cookieDomain")) {
                return;
            }
            cookieDomain = viewModelJSON.getString("cookieDomain");

            // Every view model with a cookie domain replaces the LoginChecker made in loadApp with
            // a fresh one. Listeners added to the earlier instance do not carry over; whether the app
            // has loaded does.
            LoginChecker checker = LoginChecker.singleton = new LoginChecker(reactInstanceManager, ApplicationClass.application, cookieDomain);
            // Any change to a logged-out state clears the user through UserManager; this listener
            // lives only on the new instance.
            LoginChecker.singleton.addListener(new LoginCheckerListener() {
                @Override
                public void loginStatusChange() {
                    if (!LoginChecker.singleton.loggedIn()) {
                        UserManager.getInstance().logout();
                    }
                }
            });
            // The stored environment also picks which SDK key setter is used further down.
            LoginChecker.singleton.craftsyEnvironment = (craftsyEnvironment != null) ? craftsyEnvironment : "Production";
            LoginChecker.singleton.appContext = this.getApplicationContext();
            LoginChecker.singleton.versionDisplay = "4.3.5 (205-1.0.0)";
            LoginChecker.singleton.cookieDomain = cookieDomain;
            LoginChecker.singleton.hasLoaded = hasLoaded;
            LoginChecker.singleton.caasUrl = viewModelJSON.getString("caasUrl");
            LoginChecker.singleton.gtmContainer = viewModelJSON.getString("gtmContainer");
            LoginChecker.singleton.homeCategories = AppManager.getInstance().appJSReactPackage.getDataManager().getHomeCategoryInfo();

            // configObject arrives as a JSON string inside the view model and is parsed on its
            // own.
            JSONObject configObject = new JSONObject(viewModelJSON.getString("configObject"));

            // A missing "carnival.enabled" counts as enabled, and then "carnival.SDKKey" is
            // required; in a "Staging" environment the key goes to the debug setter.
            boolean isCarnivalEnabled = configObject.optBoolean("carnival.enabled", true);
            CarnivalManager.setCarnivalEnabled(this, isCarnivalEnabled);
            if (isCarnivalEnabled) {
                String SDKKey = configObject.getString("carnival.SDKKey");
                if (LoginChecker.singleton.craftsyEnvironment.equals("Production")) {
                    CarnivalManager.setCarnivalProdKey(this, SDKKey);
                } else {
                    CarnivalManager.setCarnivalDebugKey(this, SDKKey);
                }
            }

            // Analytics and crash-report identity are set only when the user is logged in and at
            // least one analytics engine is active.
            if (checker.loggedIn() && AnalyticsManager.hasActiveEngines()) {
                AnalyticsManager.setUserId(LocalStorageModule.getUserId(this));
                AnalyticsManager.setUserEmail(LocalStorageModule.getEmail(this));
                Crashlytics.setUserEmail(LocalStorageModule.getEmail(this));
                Crashlytics.setUserIdentifier(LocalStorageModule.getUserId(this));
            }
            // A user signed in at an earlier start reaches the older screens as a new sign-in does.
            String storedUserId = LocalStorageModule.getUserId(this);
            if (checker.loggedIn() && storedUserId != null) {
                setOlderScreensUser(storedUserId);
            }

            // Optional: without "devModeSha" the developer mode password is left as it was.
            if (configObject.has("devModeSha")) {
                DeveloperModeManager.setSHA1Password(ApplicationClass.application, configObject.getString("devModeSha"));
            }
            // Runs after caasUrl was stored above, so hostUrl and metaParams reflect this view
            // model.
            loadBasicApp();

            if (isDebug) {
                AppManager.getInstance().appJSReactPackage.getDataManager().log(LogLevel.INFO, "Ready to start");
                // A crash text saved under "lastcrash" is repeated to the data manager log as a
                // warning on debug builds.
                SharedPreferences flashlog = getApplicationContext().getSharedPreferences("crashlog-flagship", Context.MODE_PRIVATE);
                String lastCrash = flashlog.getString("lastcrash", null);
                if (lastCrash != null) {
                    AppManager.getInstance().appJSReactPackage.getDataManager().log(LogLevel.WARN, "LAST CRASH: " + lastCrash);
                }
            }

            // Whether the Google login button should be shown
            boolean showLogin = viewModelJSON.optBoolean("enableGoogleLogin", false);

            // Stash in shared preferences
            SharedPreferences.Editor sharedPrefs = getSharedPreferences("Google", MODE_PRIVATE).edit();
            sharedPrefs.putBoolean("showLoginButton", showLogin);
            // apply writes in the background; a read of showLoginButton right after this call
            // still sees the new value through the same preferences object.
            sharedPrefs.apply();

        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        // The first view model starts the app; later ones only refresh settings.
        if (!hasLoaded) {
            startApp();
        }
    }

    /**
     * Releases the loading screen if one is showing; the flags are set whether or not one was
     * found, so a later loading screen is not released by this method.
     */
    private static void startApp() {
        if(RNLoadingScreen.activeLoadingScreen != null) {
            RNLoadingScreen.activeLoadingScreen.startApp();
        }
        LoginChecker.singleton.hasLoaded = true;
        // Set on the class as well as on LoginChecker, so the next LoginChecker built in
        // onViewModelUpdated inherits it.
        hasLoaded = true;
    }

    public static String getMetaParams() {
        return metaParams;
    }

    public static void buildMetaParams() {
        // Uses getInstance, so it needs onCreate to have stored the application.
        buildMetaParams(getInstance());
    }


        private static void buildMetaParams(Context context) {
            final String appVersion = getAppVersion(context);
            StringBuilder builder = new StringBuilder();
            builder.append("siteId=1");
            builder.append("&appId=4");
            builder.append("&os=ANDROID");
            if (appVersion != null) {
                builder.append("&appVersion=");
                builder.append(appVersion);
            }
            builder.append("&osVersion=");
            builder.append(Build.VERSION.RELEASE);
            try {
                String device = URLEncoder.encode(Build.MODEL, "UTF-8");
                builder.append("&device=");
                builder.append(device);
            } catch (UnsupportedEncodingException e) {
                // If encoding throws, the device pair is left out and the rest of the string is
                // still stored.
                Log.e(TAG, e.getMessage(), e);
            }
            metaParams = builder.toString();
        }

    public static String getAppVersion(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName + "." + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage(), e);
            // A missing package gives null, which buildMetaParams treats as no app version.
            return null;
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // The platform calls onTerminate only in emulated process environments, so on devices the
        // registration usually ends with the process.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. It keeps analytics and crash report identity, and the user the
     * older screens read from UserManager, in step whenever the user changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserUpdatedEvent e){
        AnalyticsManager.setUserId(e.getUserId());
        AnalyticsManager.setUserEmail(e.getUserEmail());
        Crashlytics.setUserIdentifier(e.getUserId());
        Crashlytics.setUserEmail(e.getUserEmail());
        setOlderScreensUser(e.getUserId());
    }

    /** The user the older screens read from UserManager: one with just this id, or none for null. */
    private static void setOlderScreensUser(String userId) {
        User user = null;
        if (userId != null) {
            user = new User();
            // The id must be a decimal number: "42" gives id 42, while "u42" throws
            // NumberFormatException; inside onViewModelUpdated that lands in its catch block.
            user.setId(Long.parseLong(userId));
        }
        // A null userId stores no user, which clears the current one.
        UserManager.getInstance().setCurrentUser(user);
    }

}
