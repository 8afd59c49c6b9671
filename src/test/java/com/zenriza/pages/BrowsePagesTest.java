/*
 * Robolectric tests of the browsing screens, each run against a fresh React context whose bridge
 * events the tests read back through emitted. A test starts a screen and checks the bridge event
 * it sends on start. It then pushes a JSON view model through a data manager and idles the main
 * looper so the update reaches the views. Finally it taps views and checks the next bridge event
 * or the started activity's intent. The tests rely on emitted returning only the events sent since
 * its previous call, so each exact-list assertion covers only the steps after the last read.
 */
package com.zenriza.pages;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.react.bridge.ReactContext;
import com.google.gson.Gson;
import com.zenriza.cartridges.filtercartridge.FilterPage;
import com.zenriza.cartridges.listing_detail_cartridge.ListingDetailActivity;
import com.zenriza.datamanagers.ReactTestApp;
import com.zenriza.datamanagers.filtergallerydatamanager.datasource.ReactFilterGalleryDataManager;
import com.zenriza.datamanagers.myprojectsdatamanager.ReactMyProjectsDataManager;
import com.zenriza.pages.category_home_page.CategoryHomePageView;
import com.zenriza.pages.category_home_page.CategoryHomePageViewListener;
import com.zenriza.pages.filtergallerypage.FilterGalleryActivity;
import com.zenriza.pages.home_page.HomePageView;
import com.zenriza.pages.home_page.HomePageViewListener;
import com.zenriza.pages.myprojectspage.MyProjectsActivity;
import com.zenriza.pages.videopage.VideoViewActivity;
import com.zenriza.pages.webpage.WebViewActivity;
import com.zenriza.utils.loginchecker.HomeCategory;
import com.zenriza.utils.loginchecker.LoginChecker;
import com.zenriza.utils.loginchecker.Route;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import static android.os.Looper.getMainLooper;
import static com.zenriza.datamanagers.ReactTestApp.emitted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowsePagesTest {
    /**
     * Set in setUp before every test; the data managers that the tests push view models into are
     * looked up from it.
     */
    private ReactContext js;

    @Before
    public void setUp() {
        js = ReactTestApp.reactContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void filterGalleryLoadsItsCategoryAndOpensListings() {
        // The extras name the gallery to load, and the load event asserted below must carry both
        // back as its params, under contentKey and category.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterGalleryActivity.class)
                .putExtra("contentKey", "knitting-patterns").putExtra("category", "knitting");
        FilterGalleryActivity activity = Robolectric.buildActivity(FilterGalleryActivity.class, intent).setup().get();
        // The intent carries no title extra, only the key knitting-patterns, so the displayed
        // title is produced by the activity itself.
        assertEquals("Knitting Patterns", activity.getTitle().toString());
        assertTrue(emitted(js).contains("GalleryResultsNativeBridge_load {\"params\":{\"category\":\"knitting\",\"contentKey\":\"knitting-patterns\"},\"type\":\"FILTER_GALLERY\"}"));

        // Pushes one page of results as the bridge would: 40 results, one summary view routed to
        // socks, and an available next page with pageId 2.
        js.getNativeModule(ReactFilterGalleryDataManager.class).updateViewModel("{\"contentKey\":\"knitting-patterns\",\"viewModel\":{\"totalResults\":40,"
                + "\"summaryViews\":[{\"displayData\":{\"titleDisplayText\":\"Socks\",\"routeString\":\"socks\"}}],"
                + "\"pagination\":{\"indexRangeStart\":1,\"indexRangeEnd\":20,\"totalResults\":\"40\",\"nextPage\":{\"pageId\":2,\"available\":true}}}}");
        // Runs the work queued on the main looper, so the pushed view model reaches the views
        // before the assertions.
        shadowOf(getMainLooper()).idle();
        assertEquals("40 Results", ((TextView) activity.findViewById(R.id.totalResultCountText)).getText().toString());
        activity.findViewById(R.id.PaginationMoleculeNextButton).performClick();
        // Only goToPage is listed because the load event was already read at the contains check;
        // its 2 is the pushed nextPage.pageId.
        assertEquals(Arrays.asList("GalleryResultsNativeBridge_goToPage 2"), emitted(js));
        ((GridViewWithHeaderAndFooter) activity.findViewById(R.id.search_results_recycler_view)).performItemClick(null, 2, 0);
        // Position 2 is the first result cell, since the grid counts its header cells first, so
        // the tap opens the socks listing.
        Intent listing = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListingDetailActivity.class.getName() + " socks", listing.getComponent().getClassName() + " " + listing.getStringExtra("routeString"));
        activity.findViewById(R.id.filter_sort_options).performClick();
        Intent filters = shadowOf(activity).getNextStartedActivity();
        // getBooleanExtra defaults to true here, so the false in the expected string shows the
        // intent carries isLibrary set to false rather than lacking it.
        assertEquals(FilterPage.class.getName() + " false", filters.getComponent().getClassName() + " " + filters.getBooleanExtra("isLibrary", true));
    }

    @Test
    public void homeAndCategoryPagesOpenWhatIsTapped() {
        // A bare Activity hosts both views, so no screen of the app is needed around them.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeCategory quilting = new Gson().fromJson("{\"displayText\":\"Quilting\",\"primaryTypes\":[{\"displayText\":\"Classes\","
                + "\"route\":{\"routeParams\":{}}}],\"secondaryTypes\":[{\"displayText\":\"Patterns\",\"route\":{\"routeParams\":{}}}]}", HomeCategory.class);
        // Records every listener call from both views in order, so the final assertion checks both
        // what was opened and that nothing else was.
        final List<Object> opened = new ArrayList<>();
        HomePageView home = new HomePageView(activity);
        home.setHomeCategories(new HomeCategory[]{quilting});
        home.listener = new HomePageViewListener() {
            public void goToCategory(HomeCategory category) { opened.add(category); }
        };
        activity.setContentView(home);
        shadowOf(getMainLooper()).idle();
        GridViewWithHeaderAndFooter grid = home.findViewById(R.id.theGrid);
        // Position 2 of the grid's adapter is the first category cell after the header cells, so
        // it holds Quilting.
        assertEquals("Quilting", ((TextView) grid.getAdapter().getView(2, null, grid).findViewById(R.id.textLabel)).getText().toString());
        grid.performItemClick(null, 2, 0);

        // This view is never attached to the activity; its grid is looked up and tapped while
        // detached.
        CategoryHomePageView category = new CategoryHomePageView(activity);
        category.setCategory(quilting);
        category.listener = new CategoryHomePageViewListener() {
            public void goToRoute(Route route) { opened.add(route); }
        };
        grid = category.findViewById(R.id.theGrid);
        assertEquals("Patterns", ((TextView) grid.getAdapter().getView(2, null, grid).findViewById(R.id.displayText)).getText().toString());
        // This tap must record nothing: the expected list holds only the home tap and the Patterns
        // route.
        grid.performItemClick(null, 1, 0);
        grid.performItemClick(null, 2, 0);
        assertEquals(Arrays.asList(quilting, quilting.secondaryTypes.get(0).route), opened);
    }

    @Test
    public void myProjectsShowsThePageItIsGivenAndPages() {
        ReactMyProjectsDataManager projects = js.getNativeModule(ReactMyProjectsDataManager.class);
        // Sets the user id cookie and has the shared login checker re-read cookies before the
        // activity starts, so the activity sets up from user 42.
        CookieManager.getInstance().setCookie("https://app.example", "craftsy_userId=42");
        LoginChecker.singleton.cookiesUpdated();
        MyProjectsActivity activity = Robolectric.buildActivity(MyProjectsActivity.class).setup().get();
        assertTrue(emitted(js).contains("MyProjectsNativeBridge_setupFromUserId 42")); // the signed-in user's projects
        // This pagination uses resultsRange, start 1 and end 10, with the total as the string 11;
        // together they give the header text asserted below.
        projects.updateViewModel("{\"summaryViews\":[{\"displayData\":{\"title\":\"Log cabin quilt\"}}],\"pagination\":{\"totalResults\":\"11\","
                + "\"resultsRange\":{\"start\":1,\"end\":10},\"nextPage\":{\"pageId\":2,\"available\":true}}}");
        shadowOf(getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.my_projects_organism_recycler_view);
        // A RecyclerView creates no rows until it is measured and laid out, and 480 by 2000 pixels
        // leaves room for the single project row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals("Log cabin quilt", ((TextView) activity.findViewById(R.id.baseball_card_image_title_only_title_text)).getText().toString());
        assertEquals("Showing 1 - 10 of 11 results", ((TextView) activity.findViewById(R.id.PaginationMoleculeHeader)).getText().toString());
        activity.findViewById(R.id.PaginationMoleculeNextButton).performClick();
        // An exact list again, because the setup event was already read at the earlier contains
        // check.
        assertEquals(Arrays.asList("MyProjectsNativeBridge_goToPage 2"), emitted(js));
    }

    @Test
    public void webAndVideoPagesShowTheirUrl() {
        Intent web = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "Shipping Info").putExtra("url", "https://help.example/shipping");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals("Shipping Info", page.getSupportActionBar().getTitle().toString());
        // The page's WebView is the first child of the content frame, and its shadow reports the
        // url last loaded into it.
        assertEquals("https://help.example/shipping", shadowOf((WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());

        Intent video = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class).putExtra("url", "https://video.example/preview.mp4");
        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, video).setup().get();
        VideoView view = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://video.example/preview.mp4", shadowOf(view).getVideoURIString());
        // isPlaying is true straight after setup, so the activity starts playback without any tap.
        assertTrue(view.isPlaying());
    }
}
