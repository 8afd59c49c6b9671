/*
 * Robolectric tests that start each React Native screen the way its route does, with the route
 * JSON in the "nativePassthrough" extra, and check the JS module name and app properties of the
 * ReactRootView that is the first child of the content frame. A React context is built before each
 * test, and NavCom.relay messages from native to JS are read back through emitted(js). The
 * assertions rely on each emitted call returning only the events since the previous call. Messages
 * from JS are played by calling RNNavComReactPackage.navCom.relay with JSON, and the
 * ActivityController drives pause and resume so the viewActive events can be checked in order.
 */
package com.zenriza.cartridges;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.CookieManager;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.zenriza.cartridges.rncheckoutcartridge.RNCheckoutActivity;
import com.zenriza.cartridges.rnfiltergallerycartridge.RNFilterGalleryActivity;
import com.zenriza.cartridges.rnfiltergalleryfiltercartridge.RNFilterGalleryFilterActivity;
import com.zenriza.cartridges.rnglobalnavcartridge.RNGlobalNavFragment;
import com.zenriza.cartridges.rnglobalnavsecondarycartridge.RNGlobalNavSecondaryActivity;
import com.zenriza.cartridges.rnlistingdetailcartridge.RNListingDetailActivity;
import com.zenriza.datamanagers.ReactTestApp;
import com.zenriza.datamanagers.rnnavcom.RNNavComReactPackage;
import com.zenriza.utils.loginchecker.LoginChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import static com.zenriza.datamanagers.ReactTestApp.emitted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the React Native screens as their routes do and plays JS through NavCom. */
@RunWith(RobolectricTestRunner.class)
public class RNScreensTest {
    /**
     * The tests expect this route back unchanged, both as the nativePassthrough app property and
     * inside the loadRoute event.
     */
    private static final String ROUTE = "{\"routeName\":\"classListingDetail\",\"routeParams\":{\"id\":5}}";
    private ReactContext js;

    @Before
    public void startReact() {
        // Built before any screen starts so that every screen finds a running context whose
        // emitted events the tests can read.
        js = ReactTestApp.reactContext(RuntimeEnvironment.getApplication());
    }

    /**
     * setup() runs create, start and resume, so the resume-time loadRoute event has already been
     * emitted when this returns; a null passthrough is still put, and checkout then sends
     * loadRoute as {}.
     */
    private <T extends Activity> ActivityController<T> start(Class<T> screen, String passthrough) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("nativePassthrough", passthrough);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static ReactRootView root(Activity screen) {
        // Fails with a ClassCastException if the screen's first content child is not its React
        // root.
        return (ReactRootView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static String relay(String json) {
        // Gives the expected event text: for {"x":1} it yields NavCom.relay followed by
        // "{\"x\":1}" as a quoted, escaped JS string.
        return "NavCom.relay " + org.json.JSONObject.quote(json);
    }

    @Test
    public void listingDetailLoadsItsRouteOnResumeAndAddsToCartAfterLogin() {
        ActivityController<RNListingDetailActivity> controller = start(RNListingDetailActivity.class, ROUTE);
        ReactRootView root = root(controller.get());
        // The root tag identifies this screen in outgoing events and in the JS messages addressed
        // to it.
        int tag = root.getRootViewTag();
        assertEquals("ListingDetail " + ROUTE, root.getJSModuleName() + " " + root.getAppProperties().getString("nativePassthrough"));
        controller.pause();
        // Resume sent the route with viewActive true, and pause then sent viewActive false for the
        // same tag, in that order.
        assertEquals(Arrays.asList(relay("{\"loadRoute\":" + ROUTE + ",\"viewActive\":true,\"rootTag\":" + tag + "}"),
                relay("{\"viewActive\":false,\"rootTag\":" + tag + "}")), emitted(js));

        // JS asks for add-to-cart after login while no user is signed in, so nothing is emitted
        // for it yet.
        RNNavComReactPackage.navCom.relay("{\"requestType\":\"addToCartAfterLogin\"}");
        CookieManager.getInstance().setCookie("https://app.example", "craftsy_userId=42");
        // Signing in is simulated by the user id cookie plus telling LoginChecker that cookies
        // changed.
        LoginChecker.singleton.cookiesUpdated();
        controller.resume();
        // Right after resume nothing has been emitted; addToCart shows up only once the main
        // looper runs tasks due within the next 1000 ms.
        assertEquals(Collections.emptyList(), emitted(js));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(Arrays.asList(relay("{\"addToCart\":true,\"rootTag\":" + tag + "}")), emitted(js));
    }

    @Test
    public void filterGalleryOpensItsFiltersAndKeepsTheRouteJsSendsBack() {
        ActivityController<RNFilterGalleryActivity> controller = start(RNFilterGalleryActivity.class, ROUTE);
        RNFilterGalleryActivity gallery = controller.get();
        int tag = root(gallery).getRootViewTag();
        assertEquals("FilterGallery " + ROUTE, root(gallery).getJSModuleName() + " " + root(gallery).getAppProperties().getString("nativePassthrough"));
        assertEquals(Arrays.asList(relay("{\"loadRoute\":" + ROUTE + ",\"viewActive\":true,\"rootTag\":" + tag + "}")), emitted(js));

        // A message carrying the gallery's tag and the goToFilters action makes the gallery start
        // the filter screen.
        RNNavComReactPackage.navCom.relay("{\"rootTag\":" + tag + ",\"action\":\"goToFilters\"}");
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(RNFilterGalleryFilterActivity.class.getName(), next.getComponent().getClassName());
        controller.pause();
        // The currentRoute value is itself a JSON string; the test expects the gallery to store it
        // unchanged as its intent's passthrough.
        RNNavComReactPackage.navCom.relay("{\"rootTag\":" + tag + ",\"currentRoute\":\"{\\\"page\\\":2}\"}");
        assertEquals("{\"page\":2}", gallery.getIntent().getStringExtra("nativePassthrough"));
        assertEquals(Collections.emptyList(), emitted(js));

        // The filter screen is built from the exact intent the gallery started.
        RNFilterGalleryFilterActivity filters = Robolectric.buildActivity(RNFilterGalleryFilterActivity.class, next).setup().get();
        assertEquals("FiltersAndroid", root(filters).getJSModuleName());
        // A message carrying only the filter root's tag and no action is expected to finish that
        // screen.
        RNNavComReactPackage.navCom.relay("{\"rootTag\":" + root(filters).getRootViewTag() + "}");
        assertTrue(filters.isFinishing());
    }

    @Test
    public void secondaryNavStartsWithItsPassthrough() {
        RNGlobalNavSecondaryActivity secondary = start(RNGlobalNavSecondaryActivity.class, ROUTE).get();
        assertEquals("GlobalNavSecondaryAndroid " + ROUTE, root(secondary).getJSModuleName() + " "
                + root(secondary).getAppProperties().getString("nativePassthrough"));
    }

    @Test
    public void checkoutAndHomeFragmentsStartOnTheSharedInstance() {
        Activity checkout = start(RNCheckoutActivity.class, null).get();
        ReactRootView root = root(checkout);
        assertEquals("Checkout", root.getJSModuleName());
        assertEquals(Arrays.asList(relay("{\"loadRoute\":{},\"viewActive\":true,\"rootTag\":" + root.getRootViewTag() + "}")), emitted(js));

        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its React root is in the content frame
        // before the check below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RNGlobalNavFragment()).commitNow();
        assertEquals("GlobalNavAndroid", root(host).getJSModuleName());
    }
}
