/*
 * Checks that one FilterPage sends each user action to one of two bridges, chosen by the isLibrary
 * extra: the library bridge or the search filters bridge. Each page emits addListener and refresh
 * when it opens. The test feeds both pages the same FILTERS view model and runs the same actions
 * through actOn. It then compares the exact emitted events, which differ in bridge name and, for
 * search, in which actions send anything.
 */
package com.zenriza.cartridges;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.facebook.react.bridge.ReactContext;
import com.zenriza.cartridges.filtercartridge.FilterPage;
import com.zenriza.datamanagers.ReactTestApp;
import com.zenriza.datamanagers.filterdatamanager.ReactFilterDataManager;
import com.zenriza.datamanagers.librarydatamanager.LibraryDataManager;
import com.zenriza.molecules.pillscrollermolecule.PillScrollerMolecule;
import com.zenriza.organisms.filterorganism.FilterOrganism;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static com.zenriza.datamanagers.ReactTestApp.emitted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The sort and filter page as the library (isLibrary) and the search navigator open it. */
@RunWith(RobolectricTestRunner.class)
public class FilterPageTest {
    /**
     * One selected sort option, one filter group with a single option, and an archived filter that
     * is present but not set.
     */
    private static final String FILTERS = "{\"viewModel\":{\"sortByOptions\":[{\"sortId\":\"newest\",\"displayText\":\"Newest\",\"selected\":true}],"
            + "\"filterGroups\":[{\"displayText\":\"Craft\",\"options\":[{\"filterId\":\"knit\",\"displayText\":\"Knitting\",\"availableResults\":3}]}],"
            + "\"hasArchivedFilter\":true,\"isArchived\":false}}";

    /**
     * Only the isLibrary extra differs between the two pages built here.
     */
    private FilterPage open(boolean isLibrary) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterPage.class).putExtra("isLibrary", isLibrary);
        return Robolectric.buildActivity(FilterPage.class, intent).setup().get();
    }

    /**
     * The same sequence for both pages: pick the first sort option, toggle knit, flip the archive
     * switch, clear all, then done. The sort action is called with a null view, so it must not use
     * its view argument.
     */
    private static void actOn(FilterPage page) {
        FilterOrganism organism = page.findViewById(com.zenriza.pages.R.id.filter_organism);
        ((PillScrollerMolecule) organism.findViewById(com.zenriza.organisms.R.id.sort_scroller)).getElements().get(0).getAction().onClick(null);
        organism.onChildClick("knit");
        ((SwitchCompat) organism.findViewById(com.zenriza.organisms.R.id.archive_switch)).toggle();
        organism.findViewById(com.zenriza.organisms.R.id.clear_all).performClick();
        organism.findViewById(com.zenriza.organisms.R.id.done).performClick();
    }

    @Test
    public void libraryAndSearchFiltersGoToTheirOwnDataManager() {
        ReactContext js = ReactTestApp.reactContext(RuntimeEnvironment.getApplication());
        FilterPage library = open(true);
        assertEquals(Arrays.asList("AccountLibrariesNativeBridge_addListener null", "AccountLibrariesNativeBridge_refresh null"), emitted(js));
        js.getNativeModule(LibraryDataManager.class).updateViewModel(FILTERS);
        SwitchCompat archive = library.findViewById(com.zenriza.organisms.R.id.archive_switch);
        assertEquals(View.VISIBLE, archive.getVisibility());
        // The switch is expected checked even though the view model has isArchived false.
        assertTrue(archive.isChecked());
        actOn(library);
        // Done emits nothing itself and finishes the page; reading emitted(js) each time keeps the
        // second page's list to its own events.
        assertEquals(Arrays.asList("AccountLibrariesNativeBridge_sortBy \"newest\"", "AccountLibrariesNativeBridge_toggleFilter \"knit\"",
                "AccountLibrariesNativeBridge_toggleArchivedFilter null", "AccountLibrariesNativeBridge_clearAllFilters null"), emitted(js));
        assertTrue(library.isFinishing());

        FilterPage search = open(false);
        assertEquals(Arrays.asList("FiltersNativeBridge_addListener null", "FiltersNativeBridge_refresh null"), emitted(js));
        js.getNativeModule(ReactFilterDataManager.class).updateViewModel(FILTERS);
        actOn(search);
        // Search sends clear rather than clearAllFilters, and nothing for the archive toggle.
        assertEquals(Arrays.asList("FiltersNativeBridge_sortBy \"newest\"", "FiltersNativeBridge_toggleFilter \"knit\"", "FiltersNativeBridge_clear null"), emitted(js));
        assertTrue(search.isFinishing());
    }
}
