/*
 * Robolectric test of search from typing to results. It hosts SearchFragment in a plain
 * AppCompatActivity, types a partial query, pushes suggestions through the search bar data manager
 * and taps one. It then pushes a results page through the gallery data manager and taps the
 * pagination, the results grid and the filter button. Each pushed model is followed by idling the
 * main looper, and each exact event list relies on emitted having been read just before.
 */
package com.zenriza.pages;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.react.bridge.ReactContext;
import com.zenriza.cartridges.filtercartridge.FilterPage;
import com.zenriza.cartridges.rnlistingdetailcartridge.RNListingDetailActivity;
import com.zenriza.datamanagers.ReactTestApp;
import com.zenriza.datamanagers.filtergallerydatamanager.datasource.ReactFilterGalleryDataManager;
import com.zenriza.datamanagers.searchbardatamanager.ReactSearchBarDataManager;
import com.zenriza.pages.searchpage.SearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import static android.os.Looper.getMainLooper;
import static com.zenriza.datamanagers.ReactTestApp.emitted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchPagesTest {
    @Test
    public void searchSuggestsShowsResultsPagesAndOpensListings() {
        ReactContext js = ReactTestApp.reactContext(RuntimeEnvironment.getApplication());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views can be found right after the
        // looper is idled.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, SearchFragment.newInstance()).commitNow();
        shadowOf(getMainLooper()).idle();
        EditText search = activity.findViewById(R.id.search_edit_text);
        // Focus comes before typing, and the events sent so far are read and dropped, so the list
        // below holds only the autocomplete request for the typed text.
        search.requestFocus();
        emitted(js);
        search.setText("quil");
        assertEquals(Arrays.asList("SearchBarNativeBridge_performAutoCompleteSearch \"quil\""), emitted(js));

        // The emphasized range 0 to 4 covers the typed quil inside quilting, so those four
        // characters must show in bold.
        js.getNativeModule(ReactSearchBarDataManager.class).updateViewModel("{\"viewModel\":{\"showSearchSuggestions\":true,\"currentQueryString\":\"quil\","
                + "\"searchSuggestions\":[{\"displayText\":\"quilting\",\"routeParams\":{\"query\":\"quilting\"},\"displayTextEmphasizedRanges\":[{\"start\":0,\"end\":4}]}]}}");
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_suggestions_view_group).getVisibility());
        ListView suggestions = activity.findViewById(R.id.suggestions_list_view);
        View row = suggestions.getAdapter().getView(0, null, suggestions);
        Spanned text = (Spanned) ((TextView) row).getText();
        // Takes the first StyleSpan; the expected string joins the text, the span's start and end
        // and its bold style into one comparison.
        StyleSpan bold = text.getSpans(0, text.length(), StyleSpan.class)[0];
        assertEquals("quilting 0-4 bold", text + " " + text.getSpanStart(bold) + "-" + text.getSpanEnd(bold) + (bold.getStyle() == Typeface.BOLD ? " bold" : ""));
        suggestions.performItemClick(row, 0, 0);
        // The load event is the second event the tap sends, and it carries the suggestion's
        // routeParams with type SEARCH.
        assertEquals("GalleryResultsNativeBridge_load {\"params\":{\"query\":\"quilting\"},\"type\":\"SEARCH\"}", emitted(js).get(1));

        js.getNativeModule(ReactFilterGalleryDataManager.class).updateViewModel("{\"currentRoute\":{\"routeName\":\"search\",\"routeParams\":{\"query\":\"quilting\"}},"
                + "\"viewModel\":{\"totalResults\":3,\"summaryViews\":[{\"displayData\":{\"titleDisplayText\":\"Quilting 101\",\"routeString\":\"quilting-101\"}}],"
                + "\"pagination\":{\"indexRangeStart\":1,\"indexRangeEnd\":1,\"totalResults\":\"3\",\"nextPage\":{\"pageId\":2,\"available\":true}}}}");
        shadowOf(getMainLooper()).idle();
        TextView count = activity.findViewById(R.id.totalResultCountText);
        assertEquals("3 Results", count.getText().toString());
        assertTrue(count.getWidth() > 0); // beside the Sort & Filter button
        // The header takes 1 - 1 from indexRangeStart and indexRangeEnd, and 3 from the
        // pagination's totalResults.
        assertEquals("Showing 1 - 1 of 3 results", ((TextView) activity.findViewById(R.id.PaginationMoleculeHeader)).getText().toString());
        activity.findViewById(R.id.PaginationMoleculeNextButton).performClick();
        assertEquals(Arrays.asList("GalleryResultsNativeBridge_goToPage 2"), emitted(js));

        GridViewWithHeaderAndFooter grid = activity.findViewById(R.id.search_results_recycler_view);
        grid.performItemClick(null, 2, 0);
        Intent listing = shadowOf(activity).getNextStartedActivity();
        // Search results open RNListingDetailActivity with the route under nativePassthrough,
        // unlike the filter gallery, which opens ListingDetailActivity with routeString.
        assertEquals(RNListingDetailActivity.class.getName() + " quilting-101", listing.getComponent().getClassName() + " " + listing.getStringExtra("nativePassthrough"));
        // Position 4 lies past the single result and must start nothing: the next intent read is
        // the filter page, and after it none is left.
        grid.performItemClick(null, 4, 0);
        activity.findViewById(R.id.filter_sort_options).performClick();
        Intent filters = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilterPage.class.getName() + " false", filters.getComponent().getClassName() + " " + filters.getBooleanExtra("isLibrary", true));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
