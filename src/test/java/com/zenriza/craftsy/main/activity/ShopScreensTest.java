/*
 * Drives the gallery, filter, course and product sell pages, the wishlist and pattern tabs, and
 * two adapters bound by hand, all under Robolectric. Before each test the content provider is
 * registered, a server is started through LegacyScreens.startSignedIn, and the local database is
 * wiped; the server is stopped after the test. Asynchronous work is awaited with the local
 * waitFor, which idles the main looper every 20 ms for up to 10 s. tap builds taps on recycler
 * rows from real down and up touch events. Outgoing requests are watched through Volley
 * RequestQueue event listeners, and what the server received is read with server.list.
 */
package com.zenriza.craftsy.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.zenriza.craftsy.main.DeviceShadows;
import com.zenriza.craftsy.main.MyClassesActivity;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.activity.adapter.GalleryItemRecyclerViewAdapter;
import com.zenriza.craftsy.main.activity.adapter.WishlistArrayAdapter;
import com.zenriza.craftsy.main.db.CraftsyDatabaseHelper;
import com.zenriza.craftsy.main.db.DAOFactory;
import com.zenriza.craftsy.main.db.provider.ZenrizaContentProvider;
import com.zenriza.craftsy.main.manager.CourseManager;
import com.zenriza.craftsy.main.model.Category;
import com.zenriza.craftsy.main.model.Course;
import com.zenriza.craftsy.main.model.GalleryResults;
import com.zenriza.craftsy.main.model.Item;
import com.zenriza.craftsy.main.model.Product;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.server.CraftsyApiServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** The gallery, sell, wishlist and pattern screens against the REST replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceShadows.SegmentMatchingContentResolver.class)
public class ShopScreensTest {

    /**
     * The Robolectric application, used here as the context for every DAO, manager, Volley queue
     * and intent.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private CraftsyApiServer server;

    @Before
    public void startAndSignIn() throws Exception {
        // A device creates the manifest's provider on the main thread as the process starts; Robolectric waits for first use.
        Robolectric.setupContentProvider(ZenrizaContentProvider.class);
        // The wipe runs after sign-in, so each screen under test starts from an empty local
        // database.
        server = LegacyScreens.startSignedIn();
        CraftsyDatabaseHelper.getInstance(app).deleteAllData();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void galleryPagesFiltersAndOpensItems() {
        // A SUPPLIES gallery for item type 5, with no item id (-1) and no filter; galleryIntent
        // turns the null key into layout type 0.
        Activity gallery = Robolectric.buildActivity(GalleryActivity.class, galleryIntent("SUPPLIES", 5, -1, null, null))
                .setup().get();
        RecyclerView grid = gallery.findViewById(R.id.gallery_item_recycler_view);
        // The first page holds 20 items.
        waitFor(() -> grid.getAdapter().getItemCount() == 20);
        // Scrolling far past the end asks for the next page; a total of 22 means two more items
        // arrived.
        grid.scrollBy(0, 100000);
        waitFor(() -> grid.getAdapter().getItemCount() == 22);

        gallery.findViewById(R.id.filter_button).performClick();
        Intent toFilter = shadowOf(gallery).getNextStartedActivity();
        Activity filter = Robolectric.buildActivity(GalleryFilterActivity.class, toFilter).setup().get();
        ExpandableListView list = filter.findViewById(R.id.filter_list_view);
        // Expanding the first group and idling lays out its child rows, so getChildAt(2) exists
        // for the click below.
        list.expandGroup(0);
        idle();
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2)); // Brand: Loop
        filter.findViewById(R.id.apply_button).performClick();
        // Robolectric does not deliver activity results, so the filter's result intent is handed
        // back to the gallery by hand.
        shadowOf(gallery).receiveResult(toFilter, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // The filtered gallery holds 11 items.
        waitFor(() -> grid.getAdapter().getItemCount() == 11);

        // The first filtered item is a product, so the tap opens the product sell page with that
        // product as a parcel.
        tap(grid, 0);
        Intent product = shadowOf(gallery).getNextStartedActivity();
        assertEquals(EcomSellActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("Needle 2", ((Product) product.getParcelableExtra("PARAM_PRODUCT")).getName());

        // Newest courses: categories on top, then a header and the courses, newest first.
        CourseManager.getInstance().addEnrolled(app, new Course[]{course("{id:101,title:'Knitting Basics'}")});
        // The course 101 enrolled just above is the one whose card later opens the player instead
        // of the sell page.
        Activity courses = Robolectric.buildActivity(GalleryActivity.class, galleryIntent("COURSES", 5, -1, "EXPLORE", "NEWEST"))
                .setup().get();
        RecyclerView courseGrid = courses.findViewById(R.id.gallery_item_recycler_view);
        // Traced: 3 categories + 1 header + 5 courses = 9 rows. Positions 0-2 are categories, 3 is
        // the header, and 4-8 are courses.
        waitFor(() -> courseGrid.getAdapter().getItemCount() == 3 + 1 + 5);
        tap(courseGrid, 0);
        Intent category = shadowOf(courses).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), category.getComponent().getClassName());
        // A category card opens another gallery for that category, carrying its id, 3.
        assertEquals(3L, category.getLongExtra("ITEM_ID", 0));
        // Position 4 is the first course, which is not enrolled, so it opens the sell page.
        tap(courseGrid, 4);
        assertEquals(CourseSellActivity.class.getName(), shadowOf(courses).getNextStartedActivity().getComponent().getClassName());
        // Position 7 holds the enrolled course 101, which opens the player with that course's id.
        tap(courseGrid, 7);
        Intent player = shadowOf(courses).getNextStartedActivity();
        assertEquals(ExoCourseExperienceActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(101L, player.getLongExtra("CURRENT_COURSE_ID", 0));
    }

    @Test
    public void aRecycledProductCardShowsNoOldPriceOrChipsOnceSoldOut() {
        // A bare Activity is enough, because the adapter is bound by hand without a RecyclerView.
        Activity gallery = Robolectric.buildActivity(Activity.class).setup().get();
        // Both products ask for colour chips with two options. The fragment also closes each JSON
        // object.
        String chips = ",showColorChipsOnItemPage:true,options:[{primaryHexValue:'#C62828'},{primaryHexValue:'#1565C0'}]}";
        // Every check is repeated for both item types, since each type gets its own holder layout.
        for (int itemType : new int[]{1, 2}) { // PFS, PFSG
            ArrayList<Item> products = new ArrayList<Item>(Arrays.asList(
                    new Gson().fromJson("{itemType:" + itemType + ",name:'Scarf Yarn Kit',price:40,actualPrice:32,priceCurrency:'USD'" + chips, Product.class),
                    new Gson().fromJson("{itemType:" + itemType + ",name:'Sock Yarn Kit',buyability:'SOLD_OUT_SORRY'" + chips, Product.class)));
            GalleryResults results = new GalleryResults();
            results.setGalleries(new ArrayList<>());
            results.setItems(products);
            GalleryItemRecyclerViewAdapter adapter = new GalleryItemRecyclerViewAdapter(gallery, results, "kits", 2, 2);
            // One holder is created and then bound twice, the way a RecyclerView reuses a card for
            // another item.
            RecyclerView.ViewHolder card = adapter.onCreateViewHolder(new FrameLayout(gallery), itemType);
            adapter.onBindViewHolder(card, 0);
            // The first product shows its chips.
            assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.paint_chip_1).getVisibility());
            adapter.onBindViewHolder(card, 1);
            // Bound onto the same holder, the sold-out product must show Sold out and also hide
            // the old price and the chips left over from the first binding.
            assertEquals("Sold out", ((TextView) card.itemView.findViewById(R.id.priceText)).getText().toString());
            assertEquals(View.GONE, card.itemView.findViewById(R.id.priceWasText).getVisibility());
            assertEquals(View.GONE, card.itemView.findViewById(R.id.paint_chip_1).getVisibility());
            // The wishlist's rows take their prices from PricingUtil.
            ListView list = new ListView(gallery);
            WishlistArrayAdapter wishlist = new WishlistArrayAdapter(gallery, products);
            // Passing row 0's view as convertView for row 1 reuses it in the same way in the
            // wishlist adapter.
            View row = wishlist.getView(1, wishlist.getView(0, null, list), list);
            assertEquals(View.GONE, row.findViewById(R.id.priceWasText).getVisibility());
        }
    }

    @Test
    public void aRecycledBigGalleryCardTakesBackItsHeightAndMargins() {
        Activity gallery = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Item> galleries = new ArrayList<Item>();
        for (String name : new String[]{"Knitting", "Quilting", "Sewing", "Yarn"}) {
            galleries.add(new Gson().fromJson("{itemType:3,name:'" + name + "'}", Category.class));
        }
        GalleryResults results = new GalleryResults();
        results.setItems(new ArrayList<Item>(galleries.subList(3, 4))); // a category after the header
        results.setGalleries(new ArrayList<>(galleries.subList(0, 3))); // an odd count: the first is big
        GalleryItemRecyclerViewAdapter adapter = new GalleryItemRecyclerViewAdapter(gallery, results, "classes", 2, 2);
        // Type 3 makes a category card. The height taken from its layout before any binding is the
        // baseline for the checks below.
        RecyclerView.ViewHolder card = adapter.onCreateViewHolder(new FrameLayout(gallery), 3);
        View image = card.itemView.findViewById(R.id.image);
        int height = image.getLayoutParams().height;
        adapter.onBindViewHolder(card, 0);
        // The big first gallery gets double the image height.
        assertEquals(2 * height, image.getLayoutParams().height);
        adapter.onBindViewHolder(card, 2); // right column
        // A normal card in the right column goes back to the layout's height.
        assertEquals(height, image.getLayoutParams().height);
        adapter.onBindViewHolder(card, 0);
        // Traced: galleries 0-2, header 3, item 4. Binding the category at position 4 straight
        // after the big card must also restore the height.
        adapter.onBindViewHolder(card, 4);
        assertEquals(height, image.getLayoutParams().height);
        adapter.onBindViewHolder(card, 2);
        // Binding position 4 after the right-column position 2 must leave the top and left margins
        // equal.
        adapter.onBindViewHolder(card, 4);
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) card.itemView.getLayoutParams();
        assertEquals(margins.topMargin, margins.leftMargin);
    }

    @Test
    public void courseSellPageOpensInALocaleWhoseRegionIsNoCountry() {
        // The default locale is process-wide, so it is saved here and restored in finally to keep
        // other tests unaffected.
        Locale locale = Locale.getDefault();
        // 419 is a UN M.49 region code and not an ISO country, so Locale.getCountry() returns
        // "419".
        Locale.setDefault(Locale.forLanguageTag("es-419")); // Spanish (Latin America)
        try {
            Activity sell = Robolectric.buildActivity(CourseSellActivity.class,
                    new Intent(app, CourseSellActivity.class).putExtra(CourseSellActivity.INTENT_PARAM_COURSE_ID, 104L)).setup().get();
            // The title view appears only once the course has loaded, so the wait is on the view
            // and not on its text.
            waitFor(() -> sell.findViewById(R.id.course_sell_title_text) != null);
            assertEquals("Knitting Socks", text(sell, R.id.course_sell_title_text));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void courseSellPageTabsWishlistCartAndFreeEnrolment() {
        Activity sell = Robolectric.buildActivity(CourseSellActivity.class,
                new Intent(app, CourseSellActivity.class).putExtra(CourseSellActivity.INTENT_PARAM_COURSE_ID, 104L)).setup().get();
        waitFor(() -> sell.findViewById(R.id.course_sell_title_text) != null);
        assertEquals("Knitting Socks", text(sell, R.id.course_sell_title_text));
        ViewPager tabs = sell.findViewById(R.id.tab_pager);
        // Tab 3 holds the recommendations.
        tabs.setCurrentItem(3);
        RecyclerView others = sell.findViewById(R.id.recommendation_recycler_view);
        waitFor(() -> others.getAdapter().getItemCount() == 1); // Ann Purl's other course

        sell.findViewById(R.id.wishListToggleButton).performClick();
        // The server's users list is matched as text in this unquoted form.
        waitFor(() -> server.list("users").toString().contains("productForSaleId:9104"));
        // A second click undoes the first, and the entry must leave the server.
        sell.findViewById(R.id.wishListToggleButton).performClick();
        waitFor(() -> !server.list("users").toString().contains("productForSaleId:9104"));
        // For course 104 this click adds the course's product to the cart.
        sell.findViewById(R.id.enrollButton).performClick();
        waitFor(() -> cart().toString().contains("\"productForSaleId\":9104"));

        // The projects, lessons and reviews of course 101; a project opens its detail.
        Activity knitting = Robolectric.buildActivity(CourseSellActivity.class,
                new Intent(app, CourseSellActivity.class).putExtra(CourseSellActivity.INTENT_PARAM_COURSE_ID, 101L)
                        .putExtra(CourseSellActivity.INTENT_PARAM_INITIAL_TAB, CourseSellActivity.TAB_PROJECTS)).setup().get();
        // Tab views are created as the pager builds them, so the list is awaited before it is
        // used.
        ListView projectList = waitForView(knitting, R.id.project_list_view);
        waitFor(() -> projectList.getCount() == 1);
        ((android.view.ViewGroup) projectList.getChildAt(0)).getChildAt(0).performClick();
        Intent detail = shadowOf(knitting).getNextStartedActivity();
        // The detail intent carries project 801.
        assertEquals(801L, detail.getLongExtra("project_id", 0));
        Activity project = Robolectric.buildActivity(ProjectDetailActivity.class, detail).setup().get();
        assertEquals("First scarf", text(project, R.id.project_detail_name_text));
        ViewPager knittingTabs = knitting.findViewById(R.id.tab_pager);
        // The lessons tab shows two lessons.
        knittingTabs.setCurrentItem(CourseSellActivity.TAB_LESSONS);
        ListView lessons = waitForView(knitting, R.id.list_view);
        waitFor(() -> lessons.getAdapter().getCount() == 2);
        // Tab 4 holds the reviews. Header rows are subtracted so that only review rows are
        // counted.
        knittingTabs.setCurrentItem(4);
        ListView reviews = waitForView(knitting, R.id.reviews_list_view);
        waitFor(() -> reviews.getCount() - reviews.getHeaderViewsCount() == 1);

        // A free course: enrolment, then the refresh of the enrolled courses reaches the database.
        Activity free = Robolectric.buildActivity(CourseSellActivity.class,
                new Intent(app, CourseSellActivity.class).putExtra(CourseSellActivity.INTENT_PARAM_COURSE_ID, 105L)).setup().get();
        // Waits for the button and for its label to read Enroll before clicking.
        waitFor(() -> free.findViewById(R.id.enrollButton) != null && "Enroll".contentEquals(((TextView) free.findViewById(R.id.enrollButton)).getText()));
        free.findViewById(R.id.enrollButton).performClick();
        waitFor(() -> CourseManager.getInstance().isEnrolledInCourse(105));
        // The success screen can start several loop passes after enrolment, so its intent is
        // polled for.
        Intent success = waitForStart(free);
        assertEquals(PurchaseSuccessActivity.class.getName(), success.getComponent().getClassName());
    }

    @Test
    public void productPageOptionsImagesWishlistCartAndRecommendations() {
        // The first product the server holds, turned into the parcelable model the page reads from
        // its extra.
        Product kit = new Gson().fromJson(server.list("products").get(0), Product.class);
        Activity page = Robolectric.buildActivity(EcomSellActivity.class,
                new Intent(app, EcomSellActivity.class).putExtra("PARAM_PRODUCT", kit)).setup().get();
        RecyclerView recos = page.findViewById(R.id.recommendation_recycler_view);
        // One recommendation is shown.
        waitFor(() -> recos.getAdapter().getItemCount() == 1);

        // The option rows come in the order colour, size, quantity.
        android.view.ViewGroup rows = page.findViewById(R.id.options_layout);
        choose(page, rows.getChildAt(0), 0); // colour
        choose(page, rows.getChildAt(1), 0); // size
        // Index 2 of the quantity list is 3, as checked below.
        choose(page, rows.getChildAt(2), 2); // quantity
        for (int i = 0; i < 3; i++) {
            assertEquals(new String[]{"Red", "Small", "3"}[i], ((TextView) rows.getChildAt(i).findViewById(R.id.selected_option_text)).getText().toString());
        }
        page.findViewById(R.id.activity_ecom_sell_wishlist_button).performClick();
        waitFor(() -> server.list("users").toString().contains("pfsGroupId:5001"));
        // The cart size before the click, so the new item is found at index before.
        int before = cart().size();
        page.findViewById(R.id.activity_ecom_sell_add_to_cart_button).performClick();
        waitFor(() -> cart().size() == before + 1);
        // The new cart item carries product group 5001 and the chosen quantity, 3.
        assertEquals(5001, cart().get(before).getAsJsonObject().get("pfsGroupId").getAsInt());
        assertEquals(3, cart().get(before).getAsJsonObject().get("quantity").getAsInt());
        tap(recos, 0);
        assertEquals("Quilt Starter Kit", ((Product) shadowOf(page).getNextStartedActivity().getParcelableExtra("PARAM_PRODUCT")).getName());

        ViewPager pager = page.findViewById(R.id.view_pager);
        // Clicking the first image page opens the full-screen viewer, which holds both images.
        pager.getChildAt(0).performClick();
        Intent fullScreen = shadowOf(page).getNextStartedActivity();
        Activity images = Robolectric.buildActivity(FullScreenProductImageViewActivity.class, fullScreen).setup().get();
        assertEquals(2, ((ViewPager) images.findViewById(R.id.view_pager)).getAdapter().getCount());
        // The list of images: the one chosen is shown on the page.
        page.findViewById(R.id.page_indicator_text).performClick();
        Intent toList = shadowOf(page).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(ProductAssetListActivity.class, toList).setup().get();
        ((RecyclerView) list.findViewById(R.id.activity_product_asset_list_recycler_view)).getChildAt(1).findViewById(R.id.list_item_product_asset_image_view).performClick();
        // The index chosen in the list comes back as a result and moves the page's pager to 1.
        shadowOf(page).receiveResult(toList, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void productPageKeepsTheChosenQuantityWhenTurned() {
        Product kit = new Gson().fromJson(server.list("products").get(0), Product.class);
        ActivityController<EcomSellActivity> controller = Robolectric.buildActivity(EcomSellActivity.class,
                new Intent(app, EcomSellActivity.class).putExtra("PARAM_PRODUCT", kit)).setup();
        android.view.ViewGroup rows = controller.get().findViewById(R.id.options_layout);
        choose(controller.get(), rows.getChildAt(0), 0); // colour
        choose(controller.get(), rows.getChildAt(1), 0); // size
        choose(controller.get(), rows.getChildAt(2), 2); // quantity
        // recreate() destroys the activity and builds it again, as turning the device does. The
        // quantity chosen before must still be the one added afterwards.
        controller.recreate(); // the device is turned
        int before = cart().size();
        controller.get().findViewById(R.id.activity_ecom_sell_add_to_cart_button).performClick();
        waitFor(() -> cart().size() == before + 1);
        assertEquals(3, cart().get(before).getAsJsonObject().get("quantity").getAsInt());
    }

    @Test
    public void wishlistListsRemovesAndOpens() {
        // The controller is kept so the screen can be paused and resumed later in the test.
        ActivityController<MyClassesActivity> controller = Robolectric.buildActivity(MyClassesActivity.class).setup();
        Activity home = controller.get();
        ((ViewPager) home.findViewById(R.id.member_home_view_pager)).setCurrentItem(2);
        // Page 2 of the home pager is the wishlist.
        ListView wishes = waitForView(home, R.id.wishListView);
        waitFor(() -> wishes.getCount() == 1); // Quilting
        wishes.performItemClick(wishes.getChildAt(0), 0, 0);
        Intent sell = shadowOf(home).getNextStartedActivity();
        assertEquals(CourseSellActivity.class.getName(), sell.getComponent().getClassName());
        // The delete icon asks for confirmation first; idling shows the dialog.
        wishes.getChildAt(0).findViewById(R.id.delete_note_iv).performClick();
        idle();
        // Registered before the confirmation, so it records the reload that follows the delete.
        List<String> asked = requestsTo("/ws/resource/wishlist/user/");
        // Confirms through the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_customizable_two_textbutton).performClick();
        waitFor(() -> wishes.getCount() == 0);
        assertTrue(!server.list("users").toString().contains("productForSaleId:9103"));
        assertTrue(asked.get(0), asked.get(0).endsWith("?cache=false")); // reloaded past the server's cache

        // Wished on the product page while the list is behind it: back on the list, it is there.
        controller.pause();
        Product kit = new Gson().fromJson(server.list("products").get(0), Product.class);
        Activity page = Robolectric.buildActivity(EcomSellActivity.class, new Intent(app, EcomSellActivity.class).putExtra("PARAM_PRODUCT", kit)).setup().get();
        android.view.ViewGroup rows = page.findViewById(R.id.options_layout);
        // Each option row gets its first entry before wishing.
        for (int i = 0; i < 3; i++) choose(page, rows.getChildAt(i), 0);
        page.findViewById(R.id.activity_ecom_sell_wishlist_button).performClick();
        waitFor(() -> server.list("users").toString().contains("pfsGroupId:5001"));
        // On resume the list is read again and must now show the product wished while the screen
        // was paused.
        controller.resume();
        waitFor(() -> wishes.getCount() == 1);
    }

    @Test
    public void wishlistDeleteAnsweredAfterTheScreenClosedDoesNotCrash() {
        ActivityController<MyClassesActivity> controller = Robolectric.buildActivity(MyClassesActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.member_home_view_pager)).setCurrentItem(2);
        ListView wishes = waitForView(controller.get(), R.id.wishListView);
        waitFor(() -> wishes.getCount() == 1);
        wishes.getChildAt(0).findViewById(R.id.delete_note_iv).performClick();
        idle();
        // Set when a DELETE request finishes, whatever state the screen is in by then.
        AtomicBoolean answered = new AtomicBoolean();
        VolleySingleton.getInstance(app).getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getMethod() == Request.Method.DELETE) answered.set(true);
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_customizable_two_textbutton).performClick();
        // The screen is destroyed right after confirming and before the looper has run again, so
        // the answer arrives with no live screen.
        controller.pause().stop().destroy();
        // The test passes only if the answer is handled on the main looper without throwing.
        waitFor(answered::get);
        assertTrue(!server.list("users").toString().contains("productForSaleId:9103"));
    }

    @Test
    public void patternGalleryShowsItsEmptyViewWhenTheListCannotBeHad() {
        server.stop(); // no network
        Activity home = Robolectric.buildActivity(MyClassesActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.member_home_view_pager)).setCurrentItem(1);
        // Page 1 is the pattern tab.
        RecyclerView patterns = waitForView(home, R.id.fragment_pattern_gallery_recycler_view);
        // The empty view is a sibling of the list, inside the same parent.
        View empty = ((View) patterns.getParent()).findViewById(R.id.empty_view);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void courseGalleryAsksForItsPageAgainAfterAFailedRequest() {
        // Category 3 is saved locally so the gallery can open on it.
        DAOFactory.getInstance().getCategoryDAO(app).save(new Category(3L, "Knitting", null, 0));
        // Registered before the gallery is built, so the first request is counted too.
        List<String> asked = requestsTo("/ws/resource/course?");
        ActivityController<CourseGalleryActivity> gallery = Robolectric.buildActivity(CourseGalleryActivity.class,
                new Intent(app, CourseGalleryActivity.class).putExtra(CourseGalleryActivity.INTENT_PARAM_CATEGORY_ID, 3L)).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null); // the replacement serves no such page: "Error: 404"
        // After the failure, a pause and resume must ask for the page again, for two requests in
        // all.
        gallery.pause().resume();
        assertEquals(2, asked.size());
        gallery.pause().stop().destroy(); // off the event bus, which later tests' syncs post to
    }

    @Test
    public void patternDownloadsToAFileAndOpens() throws Exception {
        ComponentName viewer = new ComponentName("pdf.viewer", "pdf.viewer.Viewer");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter pdfs = new IntentFilter(Intent.ACTION_VIEW);
        pdfs.addDataScheme("file");
        pdfs.addDataType("application/pdf");
        // Registers a viewer for file: URIs of type application/pdf, so the view intent for the
        // downloaded pattern has an activity to resolve to.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, pdfs);
        Activity home = Robolectric.buildActivity(MyClassesActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.member_home_view_pager)).setCurrentItem(1);
        RecyclerView patterns = waitForView(home, R.id.fragment_pattern_gallery_recycler_view);
        // One pattern is listed.
        waitFor(() -> patterns.getAdapter().getItemCount() == 1);
        tap(patterns, 0);
        // The download finishes in the background, so the view intent is polled for.
        Intent open = waitForStart(home);
        // The intent points at a local file, and its bytes are read back below.
        File file = new File(open.getData().getPath());
        assertEquals("application/pdf", open.getType());
        // The file must contain the PDF text-showing command for the pattern's title.
        assertTrue(new String(java.nio.file.Files.readAllBytes(file.toPath())).contains("(Cable Hat) Tj"));
        assertFalse(((ProgressDialog) ShadowDialog.getLatestDialog()).isIndeterminate()); // the download's progress reached it
    }

    @Test
    public void patternDownloadLetsTheCpuSleepWhenCancelledOrLeft() {
        ActivityController<MyClassesActivity> controller = Robolectric.buildActivity(MyClassesActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.member_home_view_pager)).setCurrentItem(1);
        RecyclerView patterns = waitForView(controller.get(), R.id.fragment_pattern_gallery_recycler_view);
        waitFor(() -> patterns.getAdapter().getItemCount() == 1);
        List<Runnable> downloads = new ArrayList<>(); // the downloads wait until the test runs them
        // AsyncTasks are only queued in the list and do not run, so the wake lock can be checked
        // between the start and the end of a download.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        tap(patterns, 0);
        // Cancelling the progress dialog must release the wake lock even though the download never
        // ran.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // A second download starts, and the screen leaves before the download runs. Running it
        // afterwards must still leave the lock released.
        tap(patterns, 0);
        controller.pause().stop();
        downloads.forEach(Runnable::run);
        idle();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    private Intent galleryIntent(String type, int itemType, long itemId, String key, String value) {
        // LAYOUT_TYPE is 0 when there is no filter key and 1 when there is one.
        return new Intent(app, GalleryActivity.class).putExtra("GALLERY_TYPE", type).putExtra("ITEM_TYPE", itemType)
                .putExtra("ITEM_ID", itemId).putExtra("FILTER_KEY", key).putExtra("FILTER_VALUE", value)
                .putExtra("LAYOUT_TYPE", key == null ? 0 : 1);
    }

    /** The URLs of the requests that the app queues from now on and that hold the given part. */
    private List<String> requestsTo(String part) {
        // The list is filled by the queue listener as requests are queued, so it keeps growing
        // after this method returns; the listener stays registered for the rest of the test.
        List<String> urls = new ArrayList<>();
        VolleySingleton.getInstance(app).getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && request.getUrl().contains(part)) urls.add(request.getUrl());
        });
        return urls;
    }

    /** Opens the chooser from an option row and picks one entry, as the user does. */
    private static void choose(Activity page, View row, int position) {
        // Clicking the row starts the chooser. The chooser is built from that intent, an entry is
        // clicked, and the result is handed back by hand, since Robolectric does not deliver it.
        row.performClick();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        Activity options = Robolectric.buildActivity(EcomOptionChooserActivity.class, chooser).setup().get();
        ListView list = options.findViewById(R.id.activity_color_chooser_list_view);
        // The position is also passed as the item id.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, shadowOf(options).getResultIntent());
    }

    private static Course course(String json) {
        return new Gson().fromJson(json, Course.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tap(RecyclerView list, int position) {
        // Scrolls the row into view and idles, so it is laid out before its position is read.
        list.scrollToPosition(position);
        idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        // The centre of the row, in the list's coordinates.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and then an up 50 ms later at the same point: a short tap that the list's touch
        // handling takes as a click.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static Intent waitForStart(Activity activity) {
        AtomicReference<Intent> started = new AtomicReference<>();
        // getNextStartedActivity removes the intent it returns, so compareAndSet keeps the first
        // one found instead of losing it to a later null.
        waitFor(() -> { started.compareAndSet(null, shadowOf(activity).getNextStartedActivity()); return started.get() != null; });
        return started.get();
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V waitForView(Activity activity, int id) {
        waitFor(() -> activity.findViewById(id) != null);
        // Safe to read again, since the wait above proved the view exists; the cast takes its type
        // from the caller's variable.
        return (V) activity.findViewById(id);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (Volley answers, loaders) until the condition holds, for up to 10 s. */
    private static void waitFor(Callable<Boolean> condition) {
        try {
            // The deadline is wall-clock time. Each pass idles the looper, checks the condition,
            // then sleeps 20 ms so background threads can post their answers.
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                idle();
                if (condition.call()) return;
            }
        } catch (Exception e) {
            // An exception thrown by the condition is not retried; it fails the test with that
            // exception as the cause.
            throw new AssertionError(e);
        }
        // Reached only when 10 s pass without the condition holding.
        throw new AssertionError("condition not met");
    }

    /** The signed-in user's cart on the server, as the cart drawer reads it. */
    private JsonArray cart() {
        // The items array of the first cart. Tests compare its size before and after a click.
        return server.list("carts").get(0).getAsJsonObject().getAsJsonArray("items");
    }

}
