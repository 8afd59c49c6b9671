/*
 * Turns parsed sell-panel data into the models SellPanel draws: sizes and detail drop-downs become
 * hint drop-downs, color chips become a color selectable, and quantities become steppers, either
 * one per selected color or a single one. updateView reads all state from the component passed in
 * rather than from this, and wires each control to a SellPanelInterface call carrying the product
 * uid, attribute type and value uid from the data. setDetail and setSelectableSizeValuesData
 * should run before updateView, because until then the detail has only default values and the
 * sizes are null. The add-to-cart button branches three ways: an enrolled course opens My Classes,
 * a signed-in user adds to cart, and a signed-out user is sent to sign-in.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.zenriza.cartridges.R;
import com.zenriza.cartridges.listing_detail_cartridge.ListingDetailComponents;
import com.zenriza.molecules.molecule_color_chips.ColorChipClickListener;
import com.zenriza.molecules.molecule_color_chips.ColorChipViewModel;
import com.zenriza.molecules.sell_panel.HintAdapter;
import com.zenriza.molecules.sell_panel.HintItem;
import com.zenriza.molecules.sell_panel.PlainStepper;
import com.zenriza.molecules.sell_panel.SSDC;
import com.zenriza.molecules.sell_panel.Selectable;
import com.zenriza.molecules.sell_panel.SelectableColor;
import com.zenriza.molecules.sell_panel.SelectableColorChip;
import com.zenriza.molecules.sell_panel.SelectableDropDown;
import com.zenriza.molecules.sell_panel.SellPanel;
import com.zenriza.molecules.sell_panel.SellPanelInterface;
import com.zenriza.pages.loginregisterpage.LoginRegisterActivity;
import com.zenriza.organisms.loginregisterorganism.LoginType;
import com.zenriza.utils.loginchecker.LoginChecker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Sell panel component, parsed from the SELL_PANEL component's "expanded" object. Its "detail"
 * holds the prices and selectables of the chosen product, "selectableSizeValues" the sizes. Panel
 * actions go to sellPanelInterface; adding to cart while signed out opens sign-in and asks the
 * screen to add to cart once it is back.
 */
public class LDSellPanel extends ListingDetailComponents {
    public static final String NAME = "SELL_PANEL";
    @SerializedName("isFavorited")
    public boolean isFavorited;
    @SerializedName("favoriteId")
    public String favoriteId;
    public boolean isCourse;
    public boolean isPattern;
    public boolean isEnrolled;
    public int legacyCourseId;
    /**
     * Gson skips transient fields, so these are set by the hosting screen or by the setters below
     * rather than parsed.
     */
    public transient LDSellPanelActivity sellPanelActivity;
    public transient SellPanelInterface sellPanelInterface;
    private transient Detail detail = new Detail();
    private transient ArrayList<SelectableSize> selectableSizeValues;

    /** Prices and selectables of the product the panel sells. */
    static class Detail {
        String uid;
        boolean isFree;
        boolean isSinglePrice;
        String displayPriceLow;
        String displayPriceHigh;
        String displayStrikeThroughPriceLow;
        String displayStrikeThroughPriceHigh;
        boolean hasStrikeThrough;
        boolean showCurrentPriceRange;
        boolean showStrikethroughPrice;
        boolean showSTPRange;
        boolean isLoading;
        /**
         * Gson builds Detail through its no-argument constructor, so this stays true when the JSON
         * has no canAddToCart.
         */
        boolean canAddToCart = true;
        String quantity;
        LDSelectableColors selectableColors;
        ArrayList<LDSelectableDropDown> selectableDropDowns;
        ArrayList<SelectedColor> selectedColors;
    }

    public void setDetail(JSONObject detail) {
        // Replaces the whole detail, so nothing from the previous one is kept.
        this.detail = new Gson().fromJson(detail.toString(), Detail.class);
    }

    public void setSelectableSizeValuesData(JSONArray sizes) {
        // Copied into an ArrayList because Arrays.asList returns a fixed-size view.
        selectableSizeValues = new ArrayList<>(Arrays.asList(new Gson().fromJson(sizes.toString(), SelectableSize[].class)));
    }

    @Override
    public String toString() {
        return super.toString() + String.format("\nIs Favorited: %1s \nFavorite ID: %2s \nIs Course: %3s \nIs Enrolled: %4s \nLegacy Course ID: %5d",
                isFavorited, favoriteId, isCourse, isEnrolled, legacyCourseId);
    }

    @Override
    public View getView(Context context) {
        return new SellPanel(context);
    }

    @Override
    public void updateView(final Context context, View view, ListingDetailComponents component) {
        final LDSellPanel panel = (LDSellPanel) component;
        final Detail panelDetail = panel.detail;
        final SellPanelInterface actions = panel.sellPanelInterface;
        // For an enrolled course, the add-to-cart button leads to the course instead of the cart.
        final boolean isWatchItem = panel.isCourse && panel.isEnrolled;
        ArrayList<Selectable> selectables = new ArrayList<>();

        // Null or empty sizes add no size drop-down.
        if (panel.selectableSizeValues != null && !panel.selectableSizeValues.isEmpty()) {
            final ArrayList<SelectableSize> sizes = panel.selectableSizeValues;
            ArrayList<HintItem> items = new ArrayList<>();
            for (SelectableSize size : sizes) {
                items.add(new HintItem(size.displayText, size.disabled));
            }
            // Passing items.size() before the hint is appended selects the hint's index, so no
            // size shows as chosen; sizes S, M and L give index 3, where "Select size" lands.
            selectables.add(dropDown(context, "Size", items, items.size(), new Chosen() {
                public void chosen(int position) {
                    actions.updateSizing(sizes.get(position).size);
                }
            }));
        }
        if (panelDetail.selectableDropDowns != null) {
            for (final LDSelectableDropDown dd : panelDetail.selectableDropDowns) {
                ArrayList<HintItem> items = new ArrayList<>();
                // Defaults to the hint's future index, as for sizes, when no value matches the
                // selection.
                int selected = dd.values.size();
                for (LDSelectableDropDownSelection value : dd.values) {
                    if (dd.selection != null && value.uid.equals(dd.selection.uid)) {
                        // The index the matched value is about to take; values S, M and L with M
                        // selected give 1.
                        selected = items.size();
                    }
                    items.add(new HintItem(value.displayText, value.disabled));
                }
                selectables.add(dropDown(context, dd.label, items, selected, new Chosen() {
                    public void chosen(int position) {
                        // Positions map straight onto dd.values, because the hint sits after all
                        // of them.
                        actions.selectAttribute(panelDetail.uid, dd.type, dd.values.get(position).uid);
                    }
                }));
            }
        }
        if (panelDetail.selectableColors != null) {
            SelectableColor color = new SelectableColor();
            color.label = panelDetail.selectableColors.label;
            color.colorchips = new ArrayList<>();
            // A missing selection list becomes an empty one, so selectedUids is never null.
            color.selectedUids = panelDetail.selectableColors.selectedChips != null ? panelDetail.selectableColors.selectedChips : new ArrayList<String>();
            color.soldOutUids = new ArrayList<>();
            color.disabledUids = new ArrayList<>();
            for (LDColorChip chip : panelDetail.selectableColors.colorChips) {
                color.colorchips.add(chip(chip.colorA, chip.colorB, chip.name, chip.uid));
                if (chip.soldOut) color.soldOutUids.add(chip.uid);
                if (chip.disabled) color.disabledUids.add(chip.uid);
            }
            color.onClickListener = new ColorChipClickListener() {
                public void onColorChipClicked(ColorChipViewModel viewModel) {
                    // A color pick goes to the selectColor action with the fixed type "color".
                    actions.selectColor(panelDetail.uid, "color", viewModel.getUid());
                }
            };
            Selectable selectable = new Selectable();
            selectable.color = color;
            selectables.add(selectable);
        }

        PlainStepper quantityStepper = null;
        ArrayList<SSDC> ssdcs = null;
        // Per-color quantities take precedence over a single quantity; when neither is present,
        // both quantityStepper and ssdcs are passed to populate as null.
        if (panelDetail.selectedColors != null) {
            ssdcs = new ArrayList<>();
            for (SelectedColor selected : panelDetail.selectedColors) {
                SSDC ssdc = new SSDC();
                ssdc.colorChip = chip(selected.colorA, selected.colorB, selected.name, selected.uid);
                ssdc.stepper = stepper(actions, selected.uid, selected.quantity);
                ssdcs.add(ssdc);
            }
        } else if (panelDetail.quantity != null) {
            quantityStepper = stepper(actions, panelDetail.uid, panelDetail.quantity);
        }

        // The view must be the SellPanel that getView created.
        SellPanel sellPanel = (SellPanel) view;
        sellPanel.populate(panelDetail.isFree, panelDetail.isSinglePrice, panelDetail.displayPriceHigh, panelDetail.displayStrikeThroughPriceHigh,
                panelDetail.displayPriceLow, panelDetail.displayStrikeThroughPriceLow, panelDetail.hasStrikeThrough, panelDetail.showCurrentPriceRange,
                panelDetail.showStrikethroughPrice, panelDetail.showSTPRange, panelDetail.isLoading, panelDetail.canAddToCart, selectables, quantityStepper,
                ssdcs, panel.isFavorited, isWatchItem);
        sellPanel.setFavoritesListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Sends only the stored favorite id; the current isFavorited state is used for
                // display, not sent.
                actions.toggleFavorite(panel.favoriteId);
            }
        });
        sellPanel.setAddToCartListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isWatchItem) {
                    LoginChecker.singleton.goToMyClasses(context, panel.legacyCourseId);
                } else if (LoginChecker.singleton.loggedIn()) {
                    actions.addToCart();
                } else {
                    // Set before sign-in starts, so the flag is in place when the hosting screen
                    // returns to the front.
                    panel.sellPanelActivity.goToCartOnClose();
                    // The cast requires the context passed to updateView to be an Activity.
                    LoginRegisterActivity.startLoginActivity((Activity) context, LoginType.SignIn);
                }
            }
        });
    }

    private interface Chosen {
        void chosen(int position);
    }

    /**
     * The last item is the adapter's hint ("Select ..."), shown while nothing is chosen; choosing
     * a real item other than the shown one passes its position on.
     */
    private static Selectable dropDown(Context context, String label, ArrayList<HintItem> items, final int selected, final Chosen chosen) {
        // The hint text lowercases the label: "Size" gives "Select size", and a null label gives
        // just "Select ".
        items.add(new HintItem("Select " + (label == null ? "" : label.toLowerCase()), false));
        SelectableDropDown dropDown = new SelectableDropDown();
        dropDown.label = label;
        dropDown.arrayAdapter = new HintAdapter(context, items, R.layout.sell_panel_hint_item);
        dropDown.positionOfSelected = selected;
        dropDown.onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking the position that was preset, whether a value or the hint, makes no
                // call, so only a change is reported; positions at or past the adapter view's
                // count are ignored.
                if (position != selected && position < parent.getCount()) {
                    chosen.chosen(position);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        Selectable selectable = new Selectable();
        selectable.dropDown = dropDown;
        return selectable;
    }

    private static SelectableColorChip chip(String colorA, String colorB, String name, String uid) {
        SelectableColorChip chip = new SelectableColorChip();
        chip.colorA = colorA;
        chip.colorB = colorB;
        chip.name = name;
        chip.uid = uid;
        return chip;
    }

    /**
     * Every control of one stepper sends the same uid: the product's for a single quantity, or a
     * color's for a per-color row.
     */
    private static PlainStepper stepper(final SellPanelInterface actions, final String uid, String value) {
        PlainStepper stepper = new PlainStepper();
        stepper.value = value;
        stepper.onIncrement = new View.OnClickListener() {
            public void onClick(View v) {
                actions.incrementQuantity(uid);
            }
        };
        stepper.onDecrement = new View.OnClickListener() {
            public void onClick(View v) {
                actions.decrementQuantity(uid);
            }
        };
        stepper.onUpdate = new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Sends the typed text as it is, without parsing; returning false leaves the
                // editor action to its default handling.
                actions.updateQuantity(v.getText().toString(), uid);
                return false;
            }
        };
        return stepper;
    }
}
