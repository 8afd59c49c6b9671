/*
 * Robolectric tests that build molecule views on a plain activity and fill them through setters or
 * populate/create calls. They check the shown texts, prices, visibilities and which listeners
 * fire, and in what order. The texts helper flattens a view tree's text so whole panels can be
 * compared or searched.
 */
package com.zenriza.molecules;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenriza.molecules.action_button_group.AbgArchiveButton;
import com.zenriza.molecules.galleritemmolecule.GalleryItemBaseballCardView;
import com.zenriza.molecules.library_card.LibraryCard;
import com.zenriza.molecules.listing_detail_difficulty_panel.ListingDetailDifficultyPanel;
import com.zenriza.molecules.listing_detail_difficulty_panel.ListingDetailDifficultyPanelDifficulty;
import com.zenriza.molecules.listing_detail_difficulty_panel.TestListingDetailDifficultyPanelModalActivity;
import com.zenriza.molecules.molecule_color_chips.ColorChipClickListener;
import com.zenriza.molecules.molecule_color_chips.ColorChipViewModel;
import com.zenriza.molecules.order_summary.OrderSummary;
import com.zenriza.molecules.outline.Outline;
import com.zenriza.molecules.outline.OutlineItem;
import com.zenriza.molecules.sell_panel.Selectable;
import com.zenriza.molecules.sell_panel.SelectableColor;
import com.zenriza.molecules.sell_panel.SelectableColorChip;
import com.zenriza.molecules.sell_panel.SellPanel;
import com.zenriza.molecules.sizing.Sizing;
import com.zenriza.molecules.sizing.SizingItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MoleculesTest {
    private Activity activity;

    @Before
    public void setUp() {
        // A fresh activity, run through its whole lifecycle, hosts the views in each test.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Walks the tree depth-first in child order, adding each TextView's text plus "|"; any other
     * view that is not a group adds nothing. For example, a group holding "Week 1" and "Lesson 1:
     * Cast on" yields "Week 1|Lesson 1: Cast on|".
     */
    static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }

    /**
     * The chip's display name is the same as its uid.
     */
    private static SelectableColorChip chip(String uid, String color) {
        SelectableColorChip chip = new SelectableColorChip();
        chip.uid = uid;
        chip.colorA = color;
        chip.name = uid;
        return chip;
    }

    @Test
    public void sellPanelShowsPricesAndColorsAndSendsActions() {
        SellPanel panel = new SellPanel(activity);
        Selectable selectable = new Selectable();
        selectable.color = new SelectableColor();
        selectable.color.label = "Color";
        selectable.color.colorchips = new ArrayList<>(Arrays.asList(chip("red", "#FF0000"), chip("blue", "#0000FF")));
        final List<ColorChipViewModel> clicked = new ArrayList<>();
        selectable.color.onClickListener = new ColorChipClickListener() {
            @Override
            public void onColorChipClicked(ColorChipViewModel model) {
                clicked.add(model);
            }
        };
        selectable.color.selectedUids = new ArrayList<>();
        // Blue is the only chip marked sold out; no chips start selected or disabled.
        selectable.color.soldOutUids = new ArrayList<>(Arrays.asList("blue"));
        selectable.color.disabledUids = new ArrayList<>();
        // By the assertions below, the third and first price strings form the current range
        // "$10-$20", and the fourth and second form the strike range "$15-$30". The flags and
        // nulls are passed as they stand.
        panel.populate(false, false, "$20", "$30", "$10", "$15", true, true, true, true, false, true,
                new ArrayList<>(Arrays.asList(selectable)), null, null, false, false);
        final List<View> carts = new ArrayList<>();
        panel.setAddToCartListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carts.add(v);
            }
        });

        assertEquals("$10-$20", ((TextView) panel.findViewById(R.id.currentPriceLabel)).getText().toString());
        assertEquals("$15-$30", ((TextView) panel.findViewById(R.id.strikePriceLabel)).getText().toString());
        assertTrue(texts(panel).contains("Color|"));
        ViewGroup chips = panel.findViewById(R.id.relativeLayout);
        // Chips are looked up by view ids 2 and 1. The test expects only the id-1 click to call
        // the listener, and the chip it reports to be red and selected.
        chips.findViewById(2).performClick();
        chips.findViewById(1).performClick();
        assertEquals(1, clicked.size());
        assertEquals("red", clicked.get(0).getUid());
        assertTrue(clicked.get(0).isSelected());
        // The add-to-cart listener must fire exactly once per click.
        panel.findViewById(R.id.addToCartButton).performClick();
        assertEquals(1, carts.size());
    }

    @Test
    public void galleryCardShowsSalePriceStatusAndChips() {
        GalleryItemBaseballCardView card = new GalleryItemBaseballCardView(activity);
        card.setTitleText("Quilting 101");
        card.setPrice("$20");
        card.setPriceSale("$15");
        // The "SOLD_OUT" status is expected to show the veil over the card.
        card.setStatusIndicator("SOLD_OUT");
        // Gson builds one chip model with two colours, so the chips container is expected to hold
        // exactly one child.
        card.setColorChips(new Gson().<ArrayList<ColorChipViewModel>>fromJson("[{\"colorA\":\"#FF0000\",\"colorB\":\"#00FF00\"}]",
                new TypeToken<ArrayList<ColorChipViewModel>>() {}.getType()));
        assertEquals("Quilting 101", ((TextView) card.findViewById(R.id.title_text)).getText().toString());
        // The sale price goes to the main price text and the regular price to the second text.
        assertEquals("$15", ((TextView) card.findViewById(R.id.price_text)).getText().toString());
        assertEquals("$20", ((TextView) card.findViewById(R.id.price2_text)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.veil).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.color_chips).getVisibility());
        assertEquals(1, ((ViewGroup) card.findViewById(R.id.relativeLayout)).getChildCount());
    }

    @Test
    public void libraryCardShowsItsItemAndSendsTaps() {
        final List<View> taps = new ArrayList<>();
        View.OnClickListener tap = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taps.add(v);
            }
        };
        LibraryCard card = new LibraryCard(activity);
        card.setTitleText("Sock Knitting");
        card.setPriceText("$20");
        card.setSalePriceText("$10");
        AbgArchiveButton archive = new AbgArchiveButton(activity);
        archive.setOnClickListener(tap);
        // The archive button is expected to become the first child of mainAGBLayout.
        card.setActionButtonGroup(new ArrayList<View>(Arrays.asList(archive)));
        card.setCardListener(tap);
        assertEquals("$10", ((TextView) card.findViewById(R.id.mainPriceLabel)).getText().toString());
        assertEquals("$20", ((TextView) card.findViewById(R.id.strikeThroughPriceLabel)).getText().toString());
        ((ViewGroup) card.findViewById(R.id.mainAGBLayout)).getChildAt(0).performClick();
        card.performClick();
        // Taps must arrive in order: the archive button first, then the card itself.
        assertEquals(Arrays.asList(archive, card), taps);
    }

    @Test
    public void listingDetailPanelsShowTheirContent() {
        Outline outline = new Outline(activity);
        TextView entry = new TextView(activity);
        entry.setText("Lesson 1: Cast on");
        // One outline section titled "Week 1", holding a single entry view.
        outline.populate(new ArrayList<>(Arrays.asList(new OutlineItem("Week 1", new ArrayList<View>(Arrays.asList(entry))))));
        assertEquals("Week 1|Lesson 1: Cast on|", texts(outline));

        Sizing sizing = new Sizing(activity);
        // Each item's category array is one table row; the first row holds the headings.
        ArrayList<SizingItem> rows = new Gson().fromJson("[{\"category\":[\"Size\",\"Chest\"]},{\"category\":[\"S\",\"34\"]}]",
                new TypeToken<ArrayList<SizingItem>>() {}.getType());
        sizing.create("Size chart", rows);
        // The title is followed by the cells, row by row.
        assertEquals("Size chart|Size|Chest|S|34|", texts(sizing));

        OrderSummary summary = new OrderSummary(activity);
        // Four optional amounts are null, so only the subtotal and total strings are checked.
        summary.create("Order Summary", "$40.00", "$2.00", null, null, null, null, "$42.00");
        assertTrue(texts(summary).contains("$40.00"));
        assertTrue(texts(summary).contains("$42.00"));

        ListingDetailDifficultyPanel panel = new ListingDetailDifficultyPanel(activity);
        panel.setLevel(ListingDetailDifficultyPanelDifficulty.Intermediate);
        assertEquals("Intermediate", ((TextView) panel.findViewById(R.id.difficultyString)).getText().toString());
        // The difficulty modal is built as its own activity, and its advanced text must match the
        // string resource.
        Activity modal = Robolectric.buildActivity(TestListingDetailDifficultyPanelModalActivity.class).setup().get();
        assertEquals(activity.getString(R.string.difficulty_advanced_description),
                ((TextView) modal.findViewById(R.id.advancedDescription)).getText().toString());
    }
}
