/*
 * Robolectric tests for organism views on an AppCompat activity: a parcel round trip of filter
 * groups, carousel paging and video tap, the filter panel's sort and filter callbacks, and image
 * clearing when a search card view is reused. Views are attached to the activity and the main
 * looper is idled, so posted layout and adapter work runs before the checks. The find helper digs
 * one view of a given type out of each organism's tree.
 */
package com.zenriza.organisms;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenriza.atoms.atom_status_indicator.StatusIndicator;
import com.zenriza.datamanagers.filtergallerydatamanager.datasource.GalleryItem;
import com.zenriza.molecules.filter.FilterChildItem;
import com.zenriza.molecules.filter.FilterParentItem;
import com.zenriza.molecules.pillscrollermolecule.PillScrollerMoleculeElement;
import com.zenriza.molecules.slideshow.SlideshowItem;
import com.zenriza.organisms.carousel.Carousel;
import com.zenriza.organisms.filtergalleryorganism.GalleryItemInterface;
import com.zenriza.organisms.filtergalleryorganism.SearchResultsRecyclerViewAdapter;
import com.zenriza.organisms.filterorganism.FilterOrganism;
import com.zenriza.organisms.filterorganism.FilterOrganismInterface;
import com.zenriza.organisms.filterselectororganism.FilterGroup;
import com.zenriza.organisms.filterselectororganism.FilterOption;
import com.zenriza.organisms.filterselectororganism.FilterOptionCheckbox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class OrganismsTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Searches depth-first in child order and returns the first view that is an instance of the
     * type, the root included, or null if none is.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return (T) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void aFilterGroupKeepsItsCheckboxOptionsThroughAParcel() {
        FilterOptionCheckbox wool = new FilterOptionCheckbox();
        wool.setDisplayText("Wool");
        wool.setSelected(true);
        FilterGroup group = new FilterGroup();
        group.setOptions(new ArrayList<FilterOption>(Arrays.asList(wool)));
        Parcel parcel = Parcel.obtain();
        group.writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts where writing began; otherwise createFromParcel
        // would read from the end.
        parcel.setDataPosition(0);
        // The option comes back through the group's CREATOR and must still carry its text and
        // selected flag.
        FilterOption restored = FilterGroup.CREATOR.createFromParcel(parcel).getOptions().get(0);
        assertEquals("Wool", restored.getDisplayText());
        assertTrue(restored.isSelected());
    }

    @Test
    public void carouselPagesThroughItemsAndPlaysVideo() {
        final List<View> plays = new ArrayList<>();
        View.OnClickListener play = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plays.add(v);
            }
        };
        Carousel carousel = new Carousel(activity);
        // The carousel is set as content view so it is laid out and its posted work can run.
        activity.setContentView(carousel);
        // Three slides, where only the first has a video URL and a play listener.
        carousel.createCarouselFromSlideshowItems(new ArrayList<>(Arrays.asList(new SlideshowItem(1, "file:///a.png", "file:///a.mp4", play),
                new SlideshowItem(2, "file:///b.png", null, null), new SlideshowItem(3, "file:///c.png", null, null))), false);
        shadowOf(getMainLooper()).idle();
        // The first StatusIndicator in the tree is expected to be the play control of the first
        // slide.
        find(carousel, StatusIndicator.class).performClick();
        assertEquals(1, plays.size());

        ViewPager pager = find(carousel, ViewPager.class);
        // Jumps to pages 2, 0 and 2 without smooth scrolling, ending on the third page.
        for (int page : new int[]{2, 0, 2}) {
            pager.setCurrentItem(page, false);
        }
        // Only the current page and its neighbour are expected to stay attached, not all three
        // pages.
        assertEquals(2, pager.getChildCount());
        // The counter shows the current page plus one over the slide count: page 2 of 3 gives
        // "3/3".
        assertEquals("3/3", ((TextView) find(find(carousel, com.zenriza.atoms.pill_button.PillButton.class), TextView.class)).getText().toString());
    }

    @Test
    public void filterPanelSendsSortAndFilterChoices() {
        final List<String> calls = new ArrayList<>();
        FilterOrganism organism = new FilterOrganism(activity);
        activity.setContentView(organism);
        // Records every callback in call order, so the final assertion checks both which callbacks
        // ran and their sequence.
        organism.filterOrganismInterface = new FilterOrganismInterface() {
            public void done() { calls.add("done"); }
            public void clearAll() { calls.add("clear"); }
            public void sortBy(String id) { calls.add("sort " + id); }
            public void toggleArchiveFilter() { calls.add("archive"); }
            public void onChildClick(String id) { calls.add("filter " + id); }
        };
        ArrayList<PillScrollerMoleculeElement> sorts = new ArrayList<>();
        for (String id : new String[]{"newest", "price"}) {
            PillScrollerMoleculeElement element = new PillScrollerMoleculeElement();
            element.setId(id);
            element.setDisplayText(id);
            // sorts is empty only on the first pass, so "newest" starts selected and "price" does
            // not.
            element.setSelected(sorts.isEmpty());
            sorts.add(element);
        }
        organism.setSortOptions(sorts);
        FilterParentItem group = new FilterParentItem("Category");
        group.setChildItemList(new ArrayList<>(Arrays.asList(new FilterChildItem("quilting", "Quilting", "12"),
                new FilterChildItem("sewing", "Sewing", null))));
        organism.setFilterParents(new ArrayList<>(Arrays.asList(group)));
        shadowOf(getMainLooper()).idle();

        ViewGroup pills = organism.findViewById(R.id.gridView);
        // The selected and unselected pills are expected to have different background colours.
        assertNotEquals(((GradientDrawable) pills.getChildAt(0).findViewById(R.id.mainPillLayout).getBackground()).getColor(),
                ((GradientDrawable) pills.getChildAt(1).findViewById(R.id.mainPillLayout).getBackground()).getColor());
        // Tapping the second pill is expected to call sortBy with "price".
        pills.getChildAt(1).performClick();
        ExpandableListView filter = organism.findViewById(R.id.filter);
        // The group is expanded and the looper idled so its child rows exist before they are
        // clicked.
        filter.expandGroup(0);
        shadowOf(getMainLooper()).idle();
        // Flat list positions are 0 for the "Category" row, 1 for Quilting and 2 for Sewing.
        filter.performItemClick(filter.getChildAt(1), 1, 0);
        filter.performItemClick(filter.getChildAt(2), 2, 0);
        // Sewing was given a null count, and its counter must show empty text.
        assertEquals("", ((TextView) filter.getChildAt(2).findViewById(R.id.filter_child_counter)).getText().toString());
        organism.findViewById(R.id.done).performClick();
        assertEquals(Arrays.asList("sort price", "filter quilting", "done"), calls);
    }

    @Test
    public void aRecycledSearchCardDropsThePictureOfItsLastItem() throws Exception {
        // A real 8×8 PNG on disk gives the image loader something to decode through a file URI.
        File png = File.createTempFile("card", ".png");
        png.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SearchResultsRecyclerViewAdapter adapter = new SearchResultsRecyclerViewAdapter(activity);
        // Gson builds GalleryItem objects; the first has only an image URL and the second only a
        // title.
        adapter.setData(new Gson().<List<GalleryItemInterface>>fromJson("[{\"displayData\":{\"imageUrl\":\"" + Uri.fromFile(png)
                + "\"}},{\"displayData\":{\"titleDisplayText\":\"No picture\"}}]", new TypeToken<List<GalleryItem>>() {}.getType()));
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(getMainLooper()).idle();
        ImageView image = list.getChildAt(0).findViewById(R.id.image_view);
        // Polls at most 500 times, 20 ms each (about 10 s), until the first row's image arrives.
        // The sleep gives the background loader real time.
        for (int i = 0; i < 500 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20)); // Picasso hands back its results in 200 ms batches
        }
        assertNotNull(image.getDrawable());
        // Rebinds the first row's view to the item without an image, passed as convertView. The
        // picture it held must be cleared.
        adapter.getView(1, list.getChildAt(0), list);
        assertNull(image.getDrawable());
    }
}
