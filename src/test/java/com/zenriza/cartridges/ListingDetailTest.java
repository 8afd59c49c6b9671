/*
 * Robolectric tests for the native listing page, opened with a route string and filled from view
 * models sent through the ListingDetailJSDataManager module of a test React context. listing
 * builds a payload with title, specs, size chart and sell panel components, and texts flattens
 * every TextView under a view into pipe-separated text so the tests can check what is shown. The
 * tests cover which payloads are shown: a matching listing id, updates from another looper thread,
 * a later payload with an extra component, and empty or broken JSON. They also check the expanded
 * specs, chart and bio pages, and the sell panel's sizing, favorite and add-to-cart calls. One
 * add-to-cart waits for login and is sent on resume.
 */
package com.zenriza.cartridges;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.zenriza.cartridges.cartcartridge.CartActivityWrapper;
import com.zenriza.cartridges.listing_detail_cartridge.ListingDetailActivity;
import com.zenriza.cartridges.listing_detail_cartridge.ListingDetailExpandedActivity;
import com.zenriza.datamanagers.ReactTestApp;
import com.zenriza.datamanagers.listing_detail_js_data_manager.ListingDetailJSDataManager;
import com.zenriza.pages.loginregisterpage.LoginRegisterActivity;
import com.zenriza.utils.loginchecker.LoginChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

import static com.zenriza.datamanagers.ReactTestApp.emitted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The native listing page as the filter gallery's navigator opens it, its view model played as JS. */
@RunWith(RobolectricTestRunner.class)
public class ListingDetailTest {
    /**
     * The route's listing id is 7, so a payload whose listingId differs is expected to be ignored.
     */
    private static final String ROUTE = "{\"routeName\":\"supplyListingDetail\",\"routeParams\":{\"id\":\"7\"}}";
    private static final String SPECS = "{\"name\":\"SUPPLY_SPECS\",\"componentTitle\":\"Specs\",\"specList\":[{\"label\":\"Fiber\",\"text\":\"Wool\"}]}";
    private static final String CHART = "{\"name\":\"SIZE_CHART\",\"tables\":[{\"title\":\"Needles\",\"headings\":[\"US\",\"mm\"],\"rows\":[[\"8\",\"5.0\"]]}]}";

    /**
     * Only listingId and the favorite flag vary. The sell panel offers two sizes and the favorite
     * id fav7 that the toggle call sends.
     */
    private static String listing(String id, boolean favorited) {
        return "{\"viewModel\":{\"listingId\":\"" + id + "\",\"componentValidationMessages\":[],\"components\":["
                + "{\"name\":\"TITLE\",\"title\":\"Merino Yarn\"}," + SPECS + "," + CHART + ",{\"name\":\"SELL_PANEL\",\"expanded\":{\"isFavorited\":" + favorited
                + ",\"favoriteId\":\"fav7\",\"detail\":{\"uid\":\"p7\",\"isSinglePrice\":true,\"displayPriceLow\":\"$20\",\"quantity\":\"1\"},"
                + "\"selectableSizeValues\":[{\"displayText\":\"Small\",\"size\":\"S\"},{\"displayText\":\"Large\",\"size\":\"L\"}]}}]}}";
    }

    /**
     * Depth-first: each TextView adds its text and a pipe, and groups add their children's texts
     * in order, so a table row gives "Needles|US|mm|8|5.0|".
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void componentsFromTheViewModelFavoriteAndAddToCartAfterSignIn() {
        ReactContext js = ReactTestApp.reactContext(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListingDetailActivity.class).putExtra("routeString", ROUTE);
        ActivityController<ListingDetailActivity> controller = Robolectric.buildActivity(ListingDetailActivity.class, intent).setup();
        ListingDetailActivity page = controller.get();
        ShadowActivity shadow = shadowOf(page);
        // At start the page asks JS to load its route, quoted as a JSON string.
        assertTrue(emitted(js).contains("ListingDetailNativeBridge_load " + org.json.JSONObject.quote(ROUTE)));
        ListingDetailJSDataManager listings = js.getNativeModule(ListingDetailJSDataManager.class);

        // A payload for listing 8 leaves the scroll view empty because the route's id is 7.
        listings.updateViewModel(listing("8", false));
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.scrollview)).getChildCount());
        listings.updateViewModel(listing("7", true));
        assertEquals(View.GONE, page.findViewById(R.id.loading_page).getVisibility());
        ViewGroup components = (ViewGroup) ((ViewGroup) page.findViewById(R.id.scrollview)).getChildAt(0);
        // There is one child per component. Titles appear upper-cased as SPECS and SIZE CHART, and
        // the favorited flag makes the button read Remove from favorites.
        assertEquals(4, components.getChildCount());
        String shown = texts(components);
        assertTrue(shown, shown.contains("Merino Yarn|") && shown.contains("SPECS|") && shown.contains("SIZE CHART|") && shown.contains("$20|")
                && shown.contains("Remove from favorites|") && shown.contains("Size|"));

        // Specs opens the expanded page with that component's JSON. Spaces are removed before
        // comparing, so whitespace in the passed JSON does not matter.
        components.getChildAt(1).performClick();
        Intent expanded = shadow.getNextStartedActivity();
        assertEquals(SPECS, expanded.getStringExtra("json").replace(" ", ""));
        assertTrue(texts(Robolectric.buildActivity(ListingDetailExpandedActivity.class, expanded).setup().get().findViewById(R.id.scrollview)).contains("Wool|"));
        components.getChildAt(2).performClick();
        String chart = texts(Robolectric.buildActivity(ListingDetailExpandedActivity.class, shadow.getNextStartedActivity()).setup().get().findViewById(R.id.scrollview));
        assertTrue(chart, chart.contains("Needles|US|mm|8|5.0|"));

        View sellPanel = components.getChildAt(3);
        emitted(js);
        Spinner sizes = sellPanel.findViewById(com.zenriza.atoms.R.id.dropdownSpinner);
        // The listener is called directly with positions 2 and then 1. The assertion below expects
        // exactly one sizing call, for size L.
        assertEquals(2, sizes.getSelectedItemPosition());
        sizes.getOnItemSelectedListener().onItemSelected(sizes, null, 2, 2);
        sizes.getOnItemSelectedListener().onItemSelected(sizes, null, 1, 1);
        // Favorite sends fav7 through the user-data bridge. While logged out, add to cart sends
        // nothing to JS and opens the login screen.
        sellPanel.findViewById(com.zenriza.molecules.R.id.addToFavoritesButton).performClick();
        sellPanel.findViewById(com.zenriza.molecules.R.id.addToCartButton).performClick();
        assertEquals(Arrays.asList("ListingDetailNativeBridge_updateSizing \"L\"", "UserDataNativeBridge_toggleFavorite \"fav7\""), emitted(js));
        assertEquals(LoginRegisterActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Login happens while the page is paused. On resume the pending add to cart is sent, and
        // after a second of main-looper time the cart wrapper is started.
        controller.pause();
        CookieManager.getInstance().setCookie("https://app.example", "craftsy_userId=42");
        LoginChecker.singleton.cookiesUpdated();
        controller.resume();
        assertTrue(emitted(js).contains("ListingDetailNativeBridge_addToCart null"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent cart = shadow.getNextStartedActivity();
        assertEquals(CartActivityWrapper.class.getName(), cart.getComponent().getClassName());
        // The cart activity hosts a React root view that runs the Cart JS module.
        ReactRootView cartScreen = Robolectric.buildActivity(CartActivityWrapper.class, cart).setup().get().findViewById(R.id.cart_fragment);
        assertEquals("Cart", cartScreen.getJSModuleName());
        emitted(js);
        // Once logged in, a second click sends add to cart right away, exactly once.
        sellPanel.findViewById(com.zenriza.molecules.R.id.addToCartButton).performClick();
        assertEquals(Arrays.asList("ListingDetailNativeBridge_addToCart null"), emitted(js));
    }

    @Test
    public void aPayloadThatComesBeforeTheFirstIsShownIsShownToo() throws InterruptedException {
        ReactContext js = ReactTestApp.reactContext(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListingDetailActivity.class).putExtra("routeString", ROUTE);
        ListingDetailActivity page = Robolectric.buildActivity(ListingDetailActivity.class, intent).setup().get();
        final ListingDetailJSDataManager listings = js.getNativeModule(ListingDetailJSDataManager.class);

        // JS answers on the bridge's looper thread: the load of setDataManager and the one of onResume, before the main looper runs.
        Thread bridge = new Thread(() -> {
            // Looper.prepare gives this thread a looper like the bridge's. The check below expects
            // the later, favorited payload to be shown once the main looper is idled.
            Looper.prepare();
            listings.updateViewModel(listing("7", false));
            listings.updateViewModel(listing("7", true));
        });
        bridge.start();
        // join makes sure both updates have been sent before the main looper runs.
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        String shown = texts(page.findViewById(R.id.scrollview));
        assertTrue(shown, shown.contains("Remove from favorites|"));
    }

    @Test
    public void aLaterPayloadWithOneMoreComponentShowsIt() {
        ReactContext js = ReactTestApp.reactContext(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListingDetailActivity.class).putExtra("routeString", ROUTE);
        ListingDetailActivity page = Robolectric.buildActivity(ListingDetailActivity.class, intent).setup().get();
        ListingDetailJSDataManager listings = js.getNativeModule(ListingDetailJSDataManager.class);

        listings.updateViewModel(listing("7", false));
        // The second payload puts a summary component first, so the rebuilt list has five children
        // and its text starts with the summary.
        listings.updateViewModel(listing("7", false).replace("\"components\":[", "\"components\":[{\"name\":\"LISTING_SUMMARY\",\"summaryText\":\"Soft and warm\"},"));
        ViewGroup components = (ViewGroup) ((ViewGroup) page.findViewById(R.id.scrollview)).getChildAt(0);
        assertEquals(5, components.getChildCount());
        String shown = texts(components);
        assertTrue(shown, shown.startsWith("Soft and warm|") && shown.contains("Merino Yarn|"));
    }

    @Test
    public void anEmptyOrBrokenPayloadKeepsTheLoadingPage() {
        ReactContext js = ReactTestApp.reactContext(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListingDetailActivity.class).putExtra("routeString", ROUTE);
        ListingDetailActivity page = Robolectric.buildActivity(ListingDetailActivity.class, intent).setup().get();
        ListingDetailJSDataManager listings = js.getNativeModule(ListingDetailJSDataManager.class);

        // Both truncated JSON and an empty string must be dropped while the loading page stays
        // visible.
        listings.updateViewModel("{\"viewModel\":");
        listings.updateViewModel("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.loading_page).getVisibility());
    }

    @Test
    public void theExpandedBioShowsItsActionText() {
        // Built straight from a BIO component, with no listing page. The action text is shown
        // upper-cased as the first child of the first group in the scroll view.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListingDetailExpandedActivity.class)
                .putExtra("json", "{\"name\":\"BIO\",\"actionText\":\"About the designer\",\"links\":{\"listings\":[]}}");
        View label = ((ViewGroup) ((ViewGroup) Robolectric.buildActivity(ListingDetailExpandedActivity.class, intent).setup().get()
                .findViewById(R.id.scrollview)).getChildAt(0)).getChildAt(0);
        assertEquals("ABOUT THE DESIGNER", ((TextView) label).getText().toString());
        assertEquals(View.VISIBLE, label.getVisibility());
    }
}
