/*
 * Runs the data managers' React native modules against a test React context built by ReactTestApp.
 * A test first feeds JSON into a module's updateViewModel or ready, as JS would, and checks what
 * its observers receive. It then calls the Java-side actions and compares what the module sent,
 * read back through emitted as strings of bridge name, underscore, method, space and JSON payload.
 * Modules come from the context through the module helper; the app, nav and tag managers come from
 * static holders. The assertions expect each emitted call to return only what was sent since the
 * previous one.
 */
package com.zenriza.datamanagers;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.zenriza.datamanagers.app_data_manager.AppJSDataManager;
import com.zenriza.datamanagers.app_data_manager.AppManager;
import com.zenriza.datamanagers.app_data_manager.LogLevel;
import com.zenriza.datamanagers.cartdatamanger.CartDataManager;
import com.zenriza.datamanagers.cartdatamanger.CartDataManagerViewModelObserver;
import com.zenriza.datamanagers.checkoutdatamanager.CheckoutDataManager;
import com.zenriza.datamanagers.filterdatamanager.ReactFilterDataManager;
import com.zenriza.datamanagers.filtergallerydatamanager.datasource.ReactFilterGalleryDataManager;
import com.zenriza.datamanagers.librarydatamanager.LibraryDataManager;
import com.zenriza.datamanagers.librarydatamanager.LibraryType;
import com.zenriza.datamanagers.listing_detail_js_data_manager.ListingDetailJSDataManager;
import com.zenriza.datamanagers.loginregisterdatamanager.ReactLoginRegisterDataManager;
import com.zenriza.datamanagers.myprojectsdatamanager.ReactMyProjectsDataManager;
import com.zenriza.datamanagers.post_purchase_data_manager.PostPurchaseDataManager;
import com.zenriza.datamanagers.rnnavcom.RNNavCom;
import com.zenriza.datamanagers.rnnavcom.RNNavComReactPackage;
import com.zenriza.datamanagers.searchbardatamanager.ReactSearchBarDataManager;
import com.zenriza.datamanagers.tag_services_data_manager.TagServicesJSDataManager;
import com.zenriza.datamanagers.tag_services_data_manager.TagServicesManager;
import com.zenriza.datamanagers.userdatamanager.UserDataManager;
import com.zenriza.organisms.filtergalleryorganism.GalleryItemInterface;
import com.zenriza.organisms.filtergalleryorganism.GalleryViewModelInterface;
import com.zenriza.organisms.loginregisterorganism.RegistrationViewModel;
import com.zenriza.organisms.loginregisterorganism.RegistrationViewModelObserver;
import com.zenriza.organisms.myprojectsorganism.MyProjectsViewModel;
import com.zenriza.pages.forgotpasswordpage.ForgotPasswordPageViewModel;
import com.zenriza.pages.forgotpasswordpage.ForgotPasswordPageViewModelObserver;
import com.zenriza.pages.searchpage.SearchBarViewModelInterface;
import com.zenriza.pages.searchpage.SearchSuggestionInterface;
import com.zenriza.utils.datamanagercommon.ViewModelObserver;
import com.zenriza.utils.loginchecker.HomeCategoryPrimaryType;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.zenriza.datamanagers.ReactTestApp.emitted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Plays JS against each native module: what JS pushes in reaches observers, what Java does goes out as events. */
@RunWith(RobolectricTestRunner.class)
public class DataManagersTest {
    /**
     * Rebuilt for each test by startReact; every module lookup and every emitted read goes through
     * it.
     */
    private ReactContext js;
    /**
     * Collects whatever observers, delegates and nav listeners hand over, in arrival order; tests
     * that need typed models cast its elements.
     */
    private final List<Object> seen = new ArrayList<>();

    @Before
    public void startReact() {
        js = ReactTestApp.reactContext(RuntimeEnvironment.getApplication());
    }

    /**
     * Drains the events sent while the module was fetched, so a test's expected list starts with
     * its own calls, such as the addListener from a later addViewModelObserver.
     */
    private <T extends NativeModule> T module(Class<T> type) {
        T module = js.getNativeModule(type);
        emitted(js);
        return module;
    }

    @Test
    public void readyParsesHomeCategoriesAndStashesConfigForTheNextLoad() {
        // Taken from the AppManager singleton instead of the test context; its observer receives
        // the raw ready JSON rather than a parsed model.
        AppJSDataManager app = AppManager.getInstance().appJSReactPackage.getDataManager();
        app.addViewModelObserver(seen::add);
        String json = "{\"cookieDomain\":\"https://app.example\",\"configObject\":{\"carnival.enabled\":false},"
                + "\"homeCategoryInfo\":{\"categories\":[{\"displayText\":\"Quilting\",\"primaryTypes\":[{\"totalHits\":\"12\","
                + "\"displayText\":\"Classes\",\"route\":{\"routeName\":\"filterGallery\",\"routeParams\":{\"contentKey\":\"quilt-classes\"}}}]}]}}";
        app.ready(json);

        assertEquals(Arrays.asList(json), seen);
        // totalHits arrives as the string "12" and is read back as totalResults; contentKey sits
        // two levels down, under route and routeParams.
        HomeCategoryPrimaryType classes = app.getHomeCategoryInfo()[0].primaryTypes.get(0);
        assertEquals("Quilting 12 quilt-classes", app.getHomeCategoryInfo()[0].displayText + " " + classes.totalResults
                + " " + classes.route.routeParams.contentKey);
        // The config given to ready resurfaces here: the expected nativeLoad payload holds the
        // endpoint passed to load, and lastConfig holds configObject re-serialized as a JSON
        // string, hence the escaped quotes.
        app.load(RuntimeEnvironment.getApplication(), "https://api.example", null, "4.3.5.205");
        // Only the first emitted entry is read, and only its prefix is asserted, leaving the rest
        // of userAgentInfo unchecked.
        String nativeLoad = emitted(js).get(0);
        assertTrue(nativeLoad, nativeLoad.startsWith("nativeLoad {\"apiEndpointOverride\":\"https://api.example\","
                + "\"lastConfig\":\"{\\\"carnival.enabled\\\":false}\",\"userAgentInfo\":{\"appIdentifier\":"));
        // The level goes out both as its own field and as a prefix on the message: WARN and "slow"
        // become "(WARN) - slow".
        app.log(LogLevel.WARN, "slow");
        assertEquals(Arrays.asList("nativeLog {\"level\":\"WARN\",\"message\":\"(WARN) - slow\"}"), emitted(js));
    }

    @Test
    public void navComHandsTheRouteToItsDelegateAndRelaysToObserversAddedMeanwhile() {
        // navCom is a static field, so the delegate and observers set here stay on that shared
        // instance after the test ends.
        RNNavCom navCom = RNNavComReactPackage.navCom;
        navCom.delegate = seen::add;
        ViewModelObserver<String> late = seen::add;
        // Trace: the delegate adds the route first (size 1), this observer adds the message (size
        // 2) and registers late mid-relay, then late adds the message again (size 3);
        // ArrayList.add returns true, so only the size check decides.
        navCom.addObserver(message -> { if (seen.add(message) && seen.size() == 2) navCom.addObserver(late); });
        String route = "{\"routeName\":\"cart\"}";
        // The route travels as a quoted JSON string inside the message's route field, and the
        // delegate is expected to receive it unquoted.
        String message = "{\"route\":" + JSONObject.quote(route) + "}";
        navCom.relay(message);
        // the observer added during the relay gets the message afterwards; the route is started once
        assertEquals(1, Collections.frequency(seen, route));
        assertEquals(2, Collections.frequency(seen, message));
    }

    @Test
    public void searchBarParsesSuggestionsAndSearchesThroughTheGalleryBridge() {
        ReactSearchBarDataManager searchBar = module(ReactSearchBarDataManager.class);
        List<SearchBarViewModelInterface> models = new ArrayList<>();
        searchBar.addViewModelObserver(models::add);
        // Suggestions sit under viewModel with emphasized ranges as start/end pairs; the parsed
        // model exposes them through the Interface getters, and routeParams becomes a map keyed by
        // parameter name.
        searchBar.updateViewModel("{\"viewModel\":{\"showSearchSuggestions\":true,\"currentQueryString\":\"qu\",\"searchSuggestions\":"
                + "[{\"displayText\":\"quilt\",\"routeName\":\"search\",\"routeParams\":{\"query\":\"quilt\"},"
                + "\"displayTextEmphasizedRanges\":[{\"start\":0,\"end\":2}]}]}}");
        SearchSuggestionInterface suggestion = models.get(0).getSearchSuggestionsInterface().get(0);
        assertEquals("true qu quilt search quilt 2", models.get(0).isShowSearchSuggestions() + " " + models.get(0).getCurrentQueryString()
                + " " + suggestion.getDisplayText() + " " + suggestion.getRouteName() + " " + suggestion.getRouteParams().get("query")
                + " " + suggestion.getDisplayTextEmphasizedRangesInterface().get(0).getEnd());

        // Each action is expected to send one event; performSearch goes to the gallery bridge as a
        // load of type SEARCH with the query in params, not to the search bar bridge.
        searchBar.refresh();
        searchBar.performAutoCompleteSearch("qu");
        searchBar.performSearch("quilt");
        // The addListener at the head of the expected list comes from the earlier
        // addViewModelObserver, and the removeListener at its tail comes from this call.
        searchBar.removeViewModelObserver(models::add);
        assertEquals(Arrays.asList("SearchBarNativeBridge_addListener null", "SearchBarNativeBridge_refresh null",
                "SearchBarNativeBridge_performAutoCompleteSearch \"qu\"",
                "GalleryResultsNativeBridge_load {\"params\":{\"query\":\"quilt\"},\"type\":\"SEARCH\"}",
                "SearchBarNativeBridge_removeListener null"), emitted(js));
    }

    @Test
    public void galleryResultsParseIntoTheViewModelWithTheRouteKeptAsJson() {
        ReactFilterGalleryDataManager gallery = module(ReactFilterGalleryDataManager.class);
        List<GalleryViewModelInterface> models = new ArrayList<>();
        gallery.addViewModelObserver(models::add);
        // initialLoad becomes isLoading, contentKey and totalResults carry over, and currentRoute
        // is kept as its raw JSON text for getRouteString instead of being parsed.
        gallery.updateViewModel("{\"initialLoad\":true,\"contentKey\":\"quilting\",\"currentRoute\":{\"routeName\":\"search\"},"
                + "\"viewModel\":{\"totalResults\":40,\"summaryViews\":[{\"id\":7,\"displayData\":{\"titleDisplayText\":\"Log Cabin\"}}],"
                + "\"searchScopes\":[{\"options\":[{\"displayText\":\"Classes\",\"filterId\":\"type:class\",\"selected\":true}]}]}}");
        GalleryViewModelInterface model = models.get(0);
        GalleryItemInterface item = model.getSummaryViewsInterface().get(0);
        assertEquals("true quilting {\"routeName\":\"search\"} 40 7 Log Cabin type:class true", model.isLoading() + " "
                + model.getContentKey() + " " + model.getRouteString() + " " + model.getTotalResults() + " " + item.getId() + " "
                + item.getDisplayData().getTitleDisplayText() + " " + model.getSearchScopesInterface().get(0).getOptions().get(0).getFilterId()
                + " " + model.getSearchScopesInterface().get(0).getOptions().get(0).isSelected());

        // A viewModel given as an array instead of an object still yields a second model, and the
        // test expects that model to report loading.
        gallery.updateViewModel("{\"viewModel\":[]}");
        assertTrue(models.get(1).isLoading());
        // The page number goes out as a bare JSON number.
        gallery.goToPage(2);
        assertEquals(Arrays.asList("GalleryResultsNativeBridge_addListener null", "GalleryResultsNativeBridge_goToPage 2"), emitted(js));
    }

    @Test
    public void filtersPassTheRawModelAndSendEachAction() {
        ReactFilterDataManager filters = module(ReactFilterDataManager.class);
        filters.addViewModelObserver(seen::add);
        // Filters, like the library, user, listing, cart, checkout and post-purchase modules
        // below, hand observers the JSON string exactly as pushed.
        filters.updateViewModel("{\"viewModel\":{\"sortByValue\":\"newest\"}}");
        assertEquals(Arrays.asList("{\"viewModel\":{\"sortByValue\":\"newest\"}}"), seen);

        filters.refresh();
        filters.sortBy("newest");
        filters.toggleFilter("color:red");
        filters.setLowPrice("5");
        filters.setHighPrice("50");
        filters.doPriceFilter();
        filters.clear();
        // A null category is left out of params, while a given one is added beside contentKey, as
        // the two FILTER_GALLERY loads in the expected list show.
        filters.loadFilterGallery("quilting", null);
        filters.loadFilterGallery("quilting", "classes");
        // A route is sent as a JSON string, so its quotes appear escaped in the payload instead of
        // forming a nested object.
        filters.loadFilterGalleryRoute("{\"routeName\":\"filterGallery\"}");
        // The expected payloads list keys alphabetically, e.g. category before contentKey, so
        // these string comparisons depend on that key order.
        assertEquals(Arrays.asList("FiltersNativeBridge_addListener null", "FiltersNativeBridge_refresh null",
                "FiltersNativeBridge_sortBy \"newest\"", "FiltersNativeBridge_toggleFilter \"color:red\"", "FiltersNativeBridge_setLowPrice \"5\"",
                "FiltersNativeBridge_setHighPrice \"50\"", "FiltersNativeBridge_doPriceFilter null", "FiltersNativeBridge_clear null",
                "GalleryResultsNativeBridge_load {\"params\":{\"contentKey\":\"quilting\"},\"type\":\"FILTER_GALLERY\"}",
                "GalleryResultsNativeBridge_load {\"params\":{\"category\":\"classes\",\"contentKey\":\"quilting\"},\"type\":\"FILTER_GALLERY\"}",
                "GalleryResultsNativeBridge_load \"{\\\"routeName\\\":\\\"filterGallery\\\"}\""), emitted(js));
    }

    @Test
    public void libraryPassesTheRawModelAndLoadsTheAskedListing() {
        LibraryDataManager library = module(LibraryDataManager.class);
        library.addViewModelObserver(seen::add);
        library.updateViewModel("{\"viewModel\":{\"hasResults\":false}}");
        assertEquals(Arrays.asList("{\"viewModel\":{\"hasResults\":false}}"), seen);

        // Before toggleFilter's event, the expected list has five entries from
        // addViewModelObserver, getListing and clearCache: two addListener, loadPatternLibrary,
        // refresh and clearCache.
        library.getListing(LibraryType.Patterns);
        library.clearCache();
        library.toggleFilter("f1");
        library.clear();
        library.sortBy("newest");
        library.submitQuery("quilt");
        library.toggleArchivedFilter();
        library.toggleArchive("p1");
        library.clearAllFilters();
        library.goToPage(3);
        library.getDownloads(9);
        // clearDownloads is expected on the bridge as clearDownloadLinks.
        library.clearDownloads();
        String librariesBridge = "AccountLibrariesNativeBridge_";
        assertEquals(Arrays.asList(librariesBridge + "addListener null", librariesBridge + "addListener null", librariesBridge + "loadPatternLibrary null", librariesBridge + "refresh null",
                librariesBridge + "clearCache null", librariesBridge + "toggleFilter \"f1\"", librariesBridge + "clear null", librariesBridge + "sortBy \"newest\"", librariesBridge + "submitQuery \"quilt\"",
                librariesBridge + "toggleArchivedFilter null", librariesBridge + "toggleArchive \"p1\"", librariesBridge + "clearAllFilters null", librariesBridge + "goToPage 3",
                librariesBridge + "getDownloads 9", librariesBridge + "clearDownloadLinks null"), emitted(js));
    }

    @Test
    public void userDataAndListingDetailPassTheRawModelAndSendEachAction() {
        UserDataManager user = module(UserDataManager.class);
        ListingDetailJSDataManager listing = module(ListingDetailJSDataManager.class);
        user.addViewModelObserver(seen::add);
        listing.addViewModelObserver(seen::add);
        user.updateViewModel("{\"viewModel\":{\"displayName\":\"Ann\"}}");
        listing.updateViewModel("{\"viewModel\":{\"listingId\":5}}");
        assertEquals(Arrays.asList("{\"viewModel\":{\"displayName\":\"Ann\"}}", "{\"viewModel\":{\"listingId\":5}}"), seen);

        user.refresh();
        user.clearCache();
        user.toggleFavorite("f1");
        user.favoriteItem("f2");
        // getListing goes out under the method name load, with the uid as a JSON string.
        listing.getListing("uid-5");
        // The three arguments are packed into an object as selectable, inputName and value;
        // selectColor uses the same shape but names the third uid and the method selectColorUid.
        listing.selectAttribute("s1", "size", "L");
        listing.updateSizing("z1");
        listing.incrementQuantity("q1");
        listing.decrementQuantity("q1");
        listing.updateQuantity("3", "q1");
        listing.selectColor("c1", "color", "red");
        // The listing module's toggleFavorite is expected on the user bridge, not the listing
        // bridge.
        listing.toggleFavorite("uid-5");
        listing.addToCart();
        listing.clearCache();
        String userBridge = "UserDataNativeBridge_", listingBridge = "ListingDetailNativeBridge_";
        assertEquals(Arrays.asList(userBridge + "addListener null", listingBridge + "addListener null", userBridge + "refresh null", userBridge + "clearCache null",
                userBridge + "toggleFavorite \"f1\"", userBridge + "favoriteItem \"f2\"", listingBridge + "load \"uid-5\"",
                listingBridge + "selectAttribute {\"inputName\":\"size\",\"selectable\":\"s1\",\"value\":\"L\"}", listingBridge + "updateSizing \"z1\"",
                listingBridge + "incrementQuantity \"q1\"", listingBridge + "decrementQuantity \"q1\"", listingBridge + "updateQuantity {\"quantity\":\"3\",\"uid\":\"q1\"}",
                listingBridge + "selectColorUid {\"inputName\":\"color\",\"selectable\":\"c1\",\"uid\":\"red\"}", userBridge + "toggleFavorite \"uid-5\"",
                listingBridge + "addToCart null", listingBridge + "clearCache null"), emitted(js));
    }

    @Test
    public void cartCheckoutAndPostPurchasePassTheRawModelAndSendEachAction() {
        CartDataManager cart = module(CartDataManager.class);
        CheckoutDataManager checkout = module(CheckoutDataManager.class);
        PostPurchaseDataManager postPurchase = module(PostPurchaseDataManager.class);
        // The cart observer has three callbacks, so it is written as an anonymous class that
        // records the finish callbacks as "orderId flag" or "fail".
        cart.addViewModelObserver(new CartDataManagerViewModelObserver() {
            public void onCartViewModelUpdated(String json) { seen.add(json); }
            public void finishFreeCheckoutFail() { seen.add("fail"); }
            public void finishFreeCheckoutSuccess(int orderId, boolean requiresAccountCreation) { seen.add(orderId + " " + requiresAccountCreation); }
        });
        checkout.addViewModelObserver(seen::add);
        postPurchase.addViewModelObserver(seen::add);
        cart.updateViewModel("{\"viewModel\":{\"cartSize\":\"2\"}}");
        // Calling the module's finish methods reaches the observer directly, which puts "12 true"
        // and "fail" between the cart and checkout models in seen.
        cart.finishFreeCheckoutSuccess(12, true);
        cart.finishFreeCheckoutFail();
        checkout.updateViewModel("{\"viewModel\":{\"needsToCompletePurchase\":true}}");
        postPurchase.updateViewModel("{\"viewModel\":{\"total\":\"$5\"}}");
        assertEquals(Arrays.asList("{\"viewModel\":{\"cartSize\":\"2\"}}", "12 true", "fail",
                "{\"viewModel\":{\"needsToCompletePurchase\":true}}", "{\"viewModel\":{\"total\":\"$5\"}}"), seen);
        // Discards whatever the registrations and updates above sent, so the next expected list
        // begins with the cart actions.
        emitted(js);

        // Thirteen cart calls map to fourteen expected entries, because a refresh with no call of
        // its own sits between load and clearCache.
        cart.getCart();
        cart.clearCache();
        cart.incrementQuantity("i1");
        cart.decrementQuantity("i1");
        cart.removeItem();
        cart.removeItemById("i1");
        cart.cancelRemoval();
        cart.applyCoupon("SAVE");
        cart.alterCoupon("SAVE2");
        cart.removeCoupon();
        cart.alterShipping();
        cart.updatePostalEstimates("97201");
        cart.freeCheckout();
        String cartBridge = "CartNativeBridge_";
        assertEquals(Arrays.asList(cartBridge + "load null", cartBridge + "refresh null", cartBridge + "clearCache null", cartBridge + "incrementQuantity \"i1\"",
                cartBridge + "decrementQuantity \"i1\"", cartBridge + "removeItem null", cartBridge + "removeItemById \"i1\"", cartBridge + "cancelRemoval null",
                cartBridge + "applyCoupon \"SAVE\"", cartBridge + "alterCoupon \"SAVE2\"", cartBridge + "removeCoupon null", cartBridge + "alterShipping null",
                cartBridge + "updatePostalEstimates \"97201\"", cartBridge + "freeCheckout null"), emitted(js));

        // Likewise, load is followed by a refresh in the expected list; saveAddress and
        // addNewCreditCard fold their arguments into objects, with the card fields nested under
        // data beside the nonce.
        checkout.load();
        checkout.selectCreditCard("cc1");
        checkout.removeCreditCard("cc2");
        checkout.saveAddress("Ann", "Lee", "1 Main St", "", "US", "OR", "Portland", "97201", true);
        checkout.addNewCreditCard("n1", "Ann Lee", "4111", "01", "2030", "97201", false);
        checkout.checkout();
        checkout.selectPaypal("n2", "ann@example.com", "97201");
        checkout.clearPayment();
        checkout.clearCache();
        // The boolean chooses the key: "42" with true goes out as patternInvoiceId, and "43" with
        // false goes out as invoiceId.
        postPurchase.load("42", true);
        postPurchase.load("43", false);
        String checkoutBridge = "CheckoutNativeBridge_";
        assertEquals(Arrays.asList(checkoutBridge + "load null", checkoutBridge + "refresh null", checkoutBridge + "selectCreditCard \"cc1\"", checkoutBridge + "removeCreditCard \"cc2\"",
                checkoutBridge + "saveAddress {\"address1\":\"1 Main St\",\"address2\":\"\",\"city\":\"Portland\",\"countryCode\":\"US\",\"firstName\":\"Ann\","
                        + "\"lastName\":\"Lee\",\"postalCode\":\"97201\",\"save\":true,\"stateProvince\":\"OR\"}",
                checkoutBridge + "addNewCreditCard {\"data\":{\"billingCode\":\"97201\",\"cardholderName\":\"Ann Lee\",\"ccnumber\":\"4111\","
                        + "\"expirationMonth\":\"01\",\"expirationYear\":\"2030\",\"saveUserPaymentInfo\":false},\"nonce\":\"n1\"}",
                checkoutBridge + "checkout null", checkoutBridge + "selectPaypal {\"email\":\"ann@example.com\",\"nonce\":\"n2\",\"postalCode\":\"97201\"}",
                checkoutBridge + "clearPayment null", checkoutBridge + "clearCache null",
                "PostPurchaseNativeBridge_load {\"params\":{\"patternInvoiceId\":\"42\"}}",
                "PostPurchaseNativeBridge_load {\"params\":{\"invoiceId\":\"43\"}}"), emitted(js));
    }

    @Test
    public void registrationParsesOneModelForLoginAndForgotPasswordAndSendsEachAction() {
        ReactLoginRegisterDataManager registration = module(ReactLoginRegisterDataManager.class);
        // The casts pick which overload registers seen::add. Both observers get models parsed from
        // the same JSON, one a RegistrationViewModel and one a ForgotPasswordPageViewModel, yet
        // only one addListener is expected.
        registration.addViewModelObserver((RegistrationViewModelObserver) seen::add);
        registration.addViewModelObserver((ForgotPasswordPageViewModelObserver) seen::add);
        registration.updateViewModel("{\"viewModel\":{\"username\":\"ann@example.com\",\"isLogin\":true,\"sendSuccessful\":true}}");
        RegistrationViewModel login = (RegistrationViewModel) seen.get(0);
        ForgotPasswordPageViewModel forgot = (ForgotPasswordPageViewModel) seen.get(1);
        assertEquals("ann@example.com true ann@example.com true", login.getUsername() + " " + login.isLogin() + " "
                + forgot.getUsername() + " " + forgot.isSendSuccessful());

        registration.setUsername("ann");
        registration.setPassword("pw");
        registration.allowNoEmailJoin();
        registration.toggleIntent();
        registration.loginOrCreateCraftsyAccount();
        registration.facebookLoginAttempt();
        // Facebook success sends the token as accessToken; Google success sends the email and
        // idToken taken from the GoogleSignInAccount.
        registration.facebookLoginSuccess("fb-token");
        registration.facebookLoginCancel();
        registration.googleLoginAttempt();
        registration.googleLoginSuccess(new GoogleSignInAccount("ann@example.com", "g-token"));
        registration.googleLoginCancel();
        registration.resetStatus();
        registration.togglePasswordVisible();
        // The selection goes out as a bare boolean.
        registration.setMarketingFrequencySelection(true);
        registration.passwordResetEmail("ann@example.com");
        registration.validateEmailAndPassword();
        registration.logOutUser();
        registration.refresh();
        String registrationBridge = "RegistrationNativeBridge_";
        assertEquals(Arrays.asList(registrationBridge + "addListener null", registrationBridge + "setUsername \"ann\"", registrationBridge + "setPassword \"pw\"", registrationBridge + "allowNoEmailJoin null",
                registrationBridge + "toggleIntent null", registrationBridge + "loginOrCreateCraftsyAccount null", registrationBridge + "facebookLoginAttempt null",
                registrationBridge + "facebookLoginSuccess {\"accessToken\":\"fb-token\"}", registrationBridge + "facebookLoginCancel null", registrationBridge + "googleLoginAttempt null",
                registrationBridge + "googleLoginSuccess {\"email\":\"ann@example.com\",\"idToken\":\"g-token\"}", registrationBridge + "googleLoginCancel null",
                registrationBridge + "resetStatus null", registrationBridge + "togglePasswordVisible null", registrationBridge + "setMarketingFrequencySelection true",
                registrationBridge + "passwordResetEmail \"ann@example.com\"", registrationBridge + "validateEmailAndPassword null", registrationBridge + "logOutUser null",
                registrationBridge + "refresh null"), emitted(js));
    }

    @Test
    public void myProjectsParsesTheWholeModelAndSendsEachAction() {
        ReactMyProjectsDataManager projects = module(ReactMyProjectsDataManager.class);
        projects.addViewModelObserver(seen::add);
        // Unlike the modules above, the whole JSON is the model here, with summaryViews and
        // pagination at the top level rather than under viewModel.
        projects.updateViewModel("{\"summaryViews\":[{\"displayData\":{\"title\":\"Quilt\"}}],\"pagination\":{\"totalResults\":\"1\"}}");
        MyProjectsViewModel model = (MyProjectsViewModel) seen.get(0);
        assertEquals("Quilt 1", model.getSummaryViews().get(0).getDisplayData().getTitle() + " " + model.getPagination().getTotalResults());

        // Neither addViewModelObserver nor updateViewModel adds to the expected list here, and
        // setupFromUserId sends the id as a number.
        projects.refresh();
        projects.goToPage(2);
        projects.setupFromUserId(42);
        String projectsBridge = "MyProjectsNativeBridge_";
        assertEquals(Arrays.asList(projectsBridge + "refresh null", projectsBridge + "goToPage 2", projectsBridge + "setupFromUserId 42"), emitted(js));
    }

    @Test
    public void tagServicesPushesJsDataIntoTheDataLayerAndSendsTracking() throws Exception {
        // Taken from the TagServicesManager singleton; the emitted call that follows discards
        // earlier events, so only the tracking calls below are compared.
        TagServicesJSDataManager tags = TagServicesManager.getInstance().tagServicesJSReactPackage.getDataManager();
        emitted(js);
        // push copies the JSON into the Google Tag Manager DataLayer, with nested objects turned
        // into maps and arrays into lists that keep numbers such as 1 next to maps.
        tags.push("{\"event\":\"openScreen\",\"screen\":{\"name\":\"cart\",\"items\":[1,{\"id\":\"a\"}]}}");
        DataLayer dataLayer = TagManager.getInstance(RuntimeEnvironment.getApplication()).getDataLayer();
        assertEquals("openScreen", dataLayer.get("event"));
        // Copying into a TreeMap sorts the keys, so the toString comparison does not depend on the
        // DataLayer map's ordering.
        assertEquals("{items=[1, {id=a}], name=cart}", new TreeMap<>((Map<?, ?>) dataLayer.get("screen")).toString());

        // The two nav calls wrap their names in objects, while the listing clicks send the id as a
        // bare string.
        tags.trackPrimaryNav("home");
        tags.trackSecondaryNav("quilting", "home");
        tags.trackListingClick("l1");
        tags.trackListingClickFromProject("l2");
        String tagsBridge = "TagServicesNativeBridge_";
        assertEquals(Arrays.asList(tagsBridge + "trackPrimaryNav {\"navName\":\"home\"}",
                tagsBridge + "trackSecondaryNav {\"navName\":\"quilting\",\"primaryNav\":\"home\"}",
                tagsBridge + "trackListingClick \"l1\"", tagsBridge + "trackListingClickFromProject \"l2\""), emitted(js));
    }
}
