/*
 * Robolectric tests of the app's start as the manifest defines it: the Application, then the
 * launcher activity RNLoadingScreen, with JS played by calling native modules such as
 * AppJSDataManager.ready with a view model built as JSON. Before each test a local API server
 * starts and ApplicationClass's static hasLoaded flag is reset by reflection, so every test goes
 * through the whole start again. The tests check what follows from the view model: the loading
 * screen staying up, the main tabs opening, NavCom routes opening their screens, a local-storage
 * user reaching a push server, and the environment saved in preferences being used. Native
 * graphics mode lets the main-tabs test draw its window to a PNG.
 */
package com.zenriza.craftsy.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmenia.sdk.server.DeviceServer;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.zenriza.cartridges.global_nav.GlobalNavActivity;
import com.zenriza.cartridges.librarycartridge.MyLibraryActivity;
import com.zenriza.cartridges.post_purchase_cartridge.PostPurchaseCartridge;
import com.zenriza.cartridges.rncartcartridge.RNCartActivity;
import com.zenriza.cartridges.rncheckoutcartridge.RNCheckoutActivity;
import com.zenriza.cartridges.rnfiltergallerycartridge.RNFilterGalleryActivity;
import com.zenriza.cartridges.rnglobalnavsecondarycartridge.RNGlobalNavSecondaryActivity;
import com.zenriza.cartridges.rnlistingdetailcartridge.RNListingDetailActivity;
import com.zenriza.cartridges.rnloadingscreen.RNLoadingScreen;
import com.zenriza.craftsy.main.data.LocalStorageModule;
import com.zenriza.craftsy.main.manager.UserManager;
import com.zenriza.craftsy.server.CraftsyApiServer;
import com.zenriza.datamanagers.ReactTestApp;
import com.zenriza.datamanagers.app_data_manager.AppJSDataManager;
import com.zenriza.datamanagers.librarydatamanager.LibraryType;
import com.zenriza.datamanagers.rnnavcom.RNNavComReactPackage;
import com.zenriza.organisms.loginregisterorganism.LoginType;
import com.zenriza.pages.loginregisterpage.LoginRegisterActivity;
import com.zenriza.pages.videopage.VideoViewActivity;
import com.zenriza.pages.webpage.WebViewActivity;
import com.zenriza.utils.loginchecker.LoginChecker;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start as Android makes it: the Application from the manifest, then the launcher,
 * with the JS side played by calling the native modules as JS would. The README's start command
 * runs startLandsOnTheMainTabs, which prints the texts on screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    /**
     * A fixed 40-character value placed under carnival.SDKKey in the view model's configObject.
     */
    private static final String SDK_KEY = "0123456789012345678901234567890123456789";
    private final ApplicationClass app = (ApplicationClass) RuntimeEnvironment.getApplication();
    private CraftsyApiServer api;

    @Before
    public void startServer() throws Exception {
        api = CraftsyApiServer.start();
        // One start per process in the program; each test here is a fresh start.
        Field loaded = ApplicationClass.class.getDeclaredField("hasLoaded");
        // setAccessible opens the field to reflection, and set(null, false) works only because the
        // field is static.
        loaded.setAccessible(true);
        loaded.set(null, false);
    }

    @After
    public void stopServer() {
        api.stop();
    }

    /**
     * caasUrl points at the local server; withCookieDomain adds cookieDomain with that same URL,
     * and carnival sets carnival.enabled.
     */
    private String viewModel(boolean withCookieDomain, boolean carnival) throws Exception {
        JSONObject category = new JSONObject().put("displayText", "Quilting").put("primaryTypes", new org.json.JSONArray())
                .put("secondaryTypes", new org.json.JSONArray());
        JSONObject viewModel = new JSONObject().put("caasUrl", api.baseUrl()).put("gtmContainer", "GTM-TEST")
                .put("configObject", new JSONObject().put("carnival.enabled", carnival).put("carnival.SDKKey", SDK_KEY))
                .put("enableGoogleLogin", true)
                .put("homeCategoryInfo", new JSONObject().put("categories", new org.json.JSONArray().put(category)));
        // put returns the same object, so the ternary either adds cookieDomain or leaves it out
        // before serializing.
        return (withCookieDomain ? viewModel.put("cookieDomain", api.baseUrl()) : viewModel).toString();
    }

    /** Starts the launcher; its root view starts the React context, and JS says it is ready. */
    private RNLoadingScreen launch(String viewModel) {
        // Uses the package's launch intent, so the activity starts as the launcher would start it.
        RNLoadingScreen loading = Robolectric.buildActivity(RNLoadingScreen.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // ready can be called only after setup, because js() reads the context that the loading
        // screen's root view starts.
        js().getNativeModule(AppJSDataManager.class).ready(viewModel);
        // Runs the main-thread tasks queued by ready, such as starting the next activity, before
        // the test inspects them.
        shadowOf(getMainLooper()).idle();
        return loading;
    }

    private static ReactContext js() {
        // Null until some root view has started the React context.
        return ApplicationClass.reactInstanceManager.getCurrentReactContext();
    }

    @Test
    public void withoutCookieDomainTheLoadingScreenStays() throws Exception {
        RNLoadingScreen loading = launch(viewModel(false, false));
        ReactRootView root = (ReactRootView) ((ViewGroup) loading.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("LoadingScreen", root.getJSModuleName());
        // Without cookieDomain, ready starts no activity and the loading screen stays.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void startLandsOnTheMainTabs() throws Exception {
        launch(viewModel(true, false));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GlobalNavActivity.class.getName(), next.getComponent().getClassName());
        // The host URL is taken from the view model, here the local server's URL.
        assertEquals(api.baseUrl(), ApplicationClass.hostUrl);

        // visible() attaches the window, so its views are laid out and can be drawn below.
        Activity shell = Robolectric.buildActivity(GlobalNavActivity.class, next).setup().visible().get();
        View window = shell.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(window, texts);
        System.out.println("On screen: " + shell.getClass().getSimpleName() + " " + texts);
        // Both tab labels must be among the visible texts; on failure the message lists every text
        // found.
        assertTrue(texts.toString(), texts.contains("Home") && texts.contains("Cart"));

        // createBitmap rejects a zero width or height, so this step depends on the window having
        // been laid out.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The path can be changed with the start.png system property; the directory must already
        // exist, or FileOutputStream throws.
        File png = new File(System.getProperty("start.png", "target/start.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window picture: " + png.getAbsolutePath());
    }

    @Test
    public void aLaterLoadingScreenGoesStraightToTheMainTabs() throws Exception {
        launch(viewModel(true, false));
        // A second ready call, as JS makes on each start, marks the app as already loaded.
        js().getNativeModule(AppJSDataManager.class).ready(viewModel(true, false));
        shadowOf(app).clearNextStartedActivities();
        // A new loading screen, built with no intent, is expected to open the main tabs at once
        // and not wait for JS.
        Robolectric.buildActivity(RNLoadingScreen.class).setup();
        shadowOf(getMainLooper()).idle();
        assertEquals(GlobalNavActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty texts are kept, in depth-first tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void navComRoutesOpenTheirScreens() throws Exception {
        launch(viewModel(true, false));
        // Takes out the main-tabs start left by launch, so each route below sees only its own
        // start.
        shadowOf(app).getNextStartedActivity();
        // Columns: route name, routeParams JSON, expected activity, extra key or null, expected
        // value for that key.
        Object[][] routes = {
                {"loginReg", "{}", LoginRegisterActivity.class, "com.zenriza.craftsy.main.type", LoginType.SignIn},
                {"filterGallery", "{}", RNFilterGalleryActivity.class, null, null},
                {"patternListingDetail", "{}", RNListingDetailActivity.class, null, null},
                {"supplyListingDetail", "{}", RNListingDetailActivity.class, null, null},
                {"classListingDetail", "{}", RNListingDetailActivity.class, null, null},
                {"kitListingDetail", "{}", RNListingDetailActivity.class, null, null},
                {"eguideListingDetail", "{}", RNListingDetailActivity.class, null, null},
                {"cart", "{}", RNCartActivity.class, null, null},
                {"checkout", "{}", RNCheckoutActivity.class, null, null},
                {"globalSecondaryNav", "{}", RNGlobalNavSecondaryActivity.class, null, null},
                {"quicklink", "{\"loadGalleryType\":\"loadPatternLibrary\"}", MyLibraryActivity.class, "type", LibraryType.Patterns},
                {"startWatchingCourse", "{\"enrollableId\":101}", GlobalNavActivity.class, "startWatching", 101},
                {"shippingHelp", "{\"type\":\"international\"}", WebViewActivity.class, "url",
                        "https://cdn.app.example/shipping-info.html#international-shipping-fees"},
                {"postPurchase", "{\"invoiceId\":\"INV-9\"}", PostPurchaseCartridge.class, "invoiceId", "INV-9"},
                {"watchPreviewVideo", "{\"videoUrl\":\"http://127.0.0.1/intro.mp4\"}", VideoViewActivity.class, "url", "http://127.0.0.1/intro.mp4"},
        };
        for (Object[] route : routes) {
            // The route goes in as a JSON string nested in the route field, as JS sends it.
            String pathway = new JSONObject().put("routeName", route[0]).put("routeParams", new JSONObject((String) route[1])).toString();
            RNNavComReactPackage.navCom.relay(new JSONObject().put("route", pathway).toString());
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals((String) route[0], ((Class<?>) route[2]).getName(), opened.getComponent().getClassName());
            if (route[3] != null) {
                // getExtras().get compares by type as well, so 101 must be stored as an int and
                // Patterns as the LibraryType enum.
                assertEquals((String) route[0], route[4], opened.getExtras().get((String) route[3]));
            } else {
                // With no key to check, a passthrough is optional, but if one is present it must
                // equal the route sent.
                assertEquals(pathway, opened.getStringExtra("nativePassthrough") == null ? pathway : opened.getStringExtra("nativePassthrough"));
            }
        }
        RNNavComReactPackage.navCom.relay(new JSONObject().put("route", "{\"routeName\":\"nowhere\"}").toString());
        // An unknown route name starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void myClassesOpensWithTheCourseToWatch() throws Exception {
        launch(viewModel(true, false));
        // Signed in by JS at an earlier start. At this start, as in a new process, UserManager holds no
        // user while the prefs and cookies stay, and JS hands in the view model again.
        ReactTestApp.playSignIn(js(), api.baseUrl());
        // Clearing the user, while prefs and cookies stay, makes this start look like a new
        // process.
        UserManager.getInstance().setCurrentUser(null);
        js().getNativeModule(AppJSDataManager.class).ready(viewModel(true, false));
        // startWatching 101 is added to the shell's intent, and the shell is expected to pass it
        // on to MyClassesActivity.
        Intent shell = shadowOf(app).getNextStartedActivity().putExtra("startWatching", 101);
        Robolectric.buildActivity(GlobalNavActivity.class, shell).setup();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MyClassesActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(101, opened.getIntExtra("startWatching", 0));
        Robolectric.buildActivity(MyClassesActivity.class, opened).setup(); // its patterns tab reads the signed-in user
    }

    @Test
    public void userFromLocalStorageReachesAnalyticsAndPush() throws Exception {
        DeviceServer push = new DeviceServer("push-project");
        // The push server's URL is set before launch, so the SDK started with carnival enabled
        // talks to it.
        System.setProperty("com.belmenia.sdk.baseUrl", push.start(0));
        try {
            launch(viewModel(true, true));
            js().getNativeModule(LocalStorageModule.class).setUser("42", "maker@example.com");
            // Polls for at most 10 seconds, running main-thread tasks and sleeping 50 ms between
            // checks, until the push server holds a device with this user.
            long until = System.currentTimeMillis() + 10000;
            while (!userReachedPush(push) && System.currentTimeMillis() < until) {
                shadowOf(getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertTrue(push.devices().toString(), userReachedPush(push));
        } finally {
            push.stop();
        }
    }

    /**
     * optString returns an empty string for a missing key, so a device without these fields never
     * matches.
     */
    private static boolean userReachedPush(DeviceServer push) throws Exception {
        for (JSONObject device : push.devices()) {
            if ("42".equals(device.optString("user_id")) && "maker@example.com".equals(device.optString("user_email"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void environmentChosenInDeveloperModeIsUsedAtTheNextStart() {
        app.getSharedPreferences("envprefs", Context.MODE_PRIVATE).edit().putString("environment", "Stage").commit();
        // onTerminate then onCreate runs the application's start again, so the saved Stage
        // environment is read as at a new start.
        app.onTerminate();
        app.onCreate();
        assertEquals("Stage", LoginChecker.singleton.craftsyEnvironment);
        Robolectric.buildActivity(RNLoadingScreen.class).setup();
        boolean stageEndpoint = false;
        for (Object[] event : js().getEmittedEvents()) {
            // |= keeps the flag true once any nativeLoad event whose payload mentions the stage
            // API host has been found.
            stageEndpoint |= "nativeLoad".equals(event[0]) && ((com.facebook.react.bridge.WritableNativeMap) event[1]).toHashMap().toString().contains("https://stage.api.example");
        }
        assertTrue(stageEndpoint);
    }
}
