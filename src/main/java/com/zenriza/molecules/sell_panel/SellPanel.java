/*
 * A LinearLayout that inflates the sell panel layout once, caches its child views, and redraws
 * them on each populate call. populate clears the dynamic containers first, then sets the price
 * labels, builds one DropDown or ColorChipsMolecule per Selectable into the inner stack, updates
 * the favorites and cart buttons, and shows either the standard quantity stepper or a stack of
 * SsdcView rows. Button listeners are set separately and persist across repopulation because the
 * buttons themselves are never recreated. Every constructor calls init, which the other methods
 * depend on for their cached views.
 */
package com.zenriza.molecules.sell_panel;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenriza.atoms.atom_clickable.ClickableAtom;
import com.zenriza.atoms.atom_color_chip.ColorChipAtom;
import com.zenriza.atoms.atom_stepper.Stepper;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.atoms.drop_down.DropDown;
import com.zenriza.molecules.R;
import com.zenriza.molecules.molecule_color_chips.ColorChipViewModel;
import com.zenriza.molecules.molecule_color_chips.ColorChipsMolecule;
import com.zenriza.molecules.ssdc_view.SsdcView;
import com.zenriza.utils.stylecommon.PixelUtil;

import java.util.ArrayList;

public class SellPanel extends LinearLayout
{
    /**
     * Price before discount, drawn with strike-through from init; hidden unless populate has a
     * strike price to show.
     */
    private TextLabelAtom strikePriceLabel;
    private TextLabelAtom currentPriceLabel;
    /**
     * Container for the dropdown and color chip views that populate rebuilds on each call.
     */
    private LinearLayout innerStackView;
    private ClickableAtom addToCartButton;
    private ClickableAtom addToFavoritesButton;
    private Stepper standardQuantityStepper;
    /**
     * Holds the SsdcView rows; shown instead of standardQuantityStepper when no plain stepper is
     * given.
     */
    private LinearLayout quantityStackView;

    public SellPanel(Context context)
    {
        super(context);
        init(null);
    }

    public SellPanel(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs);
    }

    public SellPanel(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(21)
    public SellPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs)
    {
        // Inflating with attach set to true puts the layout's children inside this view, so the
        // findViewById calls below can find them.
        LayoutInflater
                .from(getContext())
                .inflate(R.layout.sell_panel_layout, this, true);

        strikePriceLabel = (TextLabelAtom) findViewById(R.id.strikePriceLabel);
        // Set once here, since populate only changes this label's text and visibility.
        strikePriceLabel.setStrikeThrough(true);
        currentPriceLabel = (TextLabelAtom) findViewById(R.id.currentPriceLabel);
        innerStackView = (LinearLayout) findViewById(R.id.innerStackView);
        addToCartButton = (ClickableAtom) findViewById(R.id.addToCartButton);
        addToFavoritesButton = (ClickableAtom) findViewById(R.id.addToFavoritesButton);
        standardQuantityStepper = (Stepper) findViewById(R.id.quantityStepper);
        quantityStackView = (LinearLayout) findViewById(R.id.quantityStackView);
    }

    /**
     * Each call resets the dynamic content, so calling again fully replaces the previous state.
     * selectables must be non-null; quantityStepper wins over ssdcs when both are given, and if
     * both are null no quantity control is shown.
     */
    public void populate(boolean isFree, boolean isSinglePrice, String displayPriceHigh, String displayStrikeThroughPriceHigh,
                         String displayPriceLow, String displayStrikeThroughPriceLow, boolean hasStrikeThrough,
                         boolean showCurrentPriceRange, boolean showStrikethroughPrice, boolean showSTPRange, boolean isLoading,
                         boolean enabled, ArrayList<Selectable> selectables, PlainStepper quantityStepper, ArrayList<SSDC> ssdcs, boolean isFavorite, boolean isWatchItem)
    {
        // Clearing first keeps views from piling up across repeated calls; the strike label starts
        // hidden and empty, and only the branches below reveal it.
        innerStackView.removeAllViews();
        quantityStackView.removeAllViews();
        strikePriceLabel.setText("");
        strikePriceLabel.setVisibility(GONE);

        if (!isFree)
        {
            // Single price: only the low values are used, e.g. current 9.99 with strike 12.99 when
            // hasStrikeThrough is set.
            if (isSinglePrice)
            {
                currentPriceLabel.setText(displayPriceLow);
                if (hasStrikeThrough)
                {
                    strikePriceLabel.setText(displayStrikeThroughPriceLow);
                    strikePriceLabel.setVisibility(VISIBLE);
                }
            } else
            {
                // With showCurrentPriceRange, low 5 and high 9 give "5-9", otherwise just "5";
                // here the strike label follows showStrikethroughPrice rather than
                // hasStrikeThrough.
                currentPriceLabel.setText(displayPriceLow + (showCurrentPriceRange? "-" + displayPriceHigh : ""));
                if (showStrikethroughPrice)
                {
                    strikePriceLabel.setVisibility(VISIBLE);
                    strikePriceLabel.setText(displayStrikeThroughPriceLow + (showSTPRange ? "-" + displayStrikeThroughPriceHigh : ""));
                }
            }
        } else
        {
            // Free items never show a strike price, since the label keeps the hidden, empty state
            // from the reset above.
            currentPriceLabel.setText("FREE!");
        }

        // true once a view has been added; later views get a top margin
        boolean isFirst = false;
        // Each selectable becomes one view; every view after the first gets a 20dp top margin, so
        // there is spacing between them but no leading gap.
        for (Selectable selectable : selectables)
        {
            // A dropdown takes precedence; color is only checked when dropDown is null.
            if (selectable.dropDown != null)
            {
                final SelectableDropDown dropDown = selectable.dropDown;
                DropDown ddAtom = new DropDown(getContext());
                ddAtom.populate(dropDown.label, dropDown.arrayAdapter, dropDown.positionOfSelected,
                        dropDown.onItemSelectedListener);
                if(isFirst) {
                    // Dropdowns stretch to full width; the first one is added with the container's
                    // default params instead.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, PixelUtil.dpToPixel(20, getContext()), 0, 0);
                    innerStackView.addView(ddAtom, layoutParams);
                }else{
                    innerStackView.addView(ddAtom);
                    isFirst = true;
                }
            }
            else if(selectable.color != null)
            {
                final ColorChipsMolecule colorChips = new ColorChipsMolecule(getContext());
                // Header comes from the group's label; chip size and maximum color length are
                // fixed here rather than taken from the input.
                colorChips.setHeader(selectable.color.label);
                colorChips.setSize(ColorChipAtom.Size.medium);
                colorChips.setMaxColorLength(8);

                final ArrayList<ColorChipViewModel> viewModels = new ArrayList<>();
                for (SelectableColorChip colorChip : selectable.color.colorchips)
                {
                    ColorChipViewModel cvm = new ColorChipViewModel();
                    cvm.setColorA(colorChip.colorA);
                    // A null colorB reuses colorA, so a chip given red and null renders as red and
                    // red.
                    cvm.setColorB(colorChip.colorB == null? cvm.getColorA(): colorChip.colorB);
                    cvm.setName(colorChip.name);
                    cvm.setUid(colorChip.uid);
                    // selectedUids, soldOutUids and disabledUids must be non-null, since contains
                    // is called on each for every chip.
                    cvm.setSelected(selectable.color.selectedUids.contains(colorChip.uid));
                    // Disabled chips are rendered the same way as sold-out ones.
                    cvm.setSoldOut(selectable.color.soldOutUids.contains(colorChip.uid) || selectable.color.disabledUids.contains(colorChip.uid));

                    viewModels.add(cvm);
                }

                colorChips.setViewModel(viewModels);

                colorChips.setColorChipClickListener(selectable.color.onClickListener);
                if(isFirst) {
                    // Color chips keep their own width and are centered, unlike dropdowns, which
                    // fill the row.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    layoutParams.setMargins(0, PixelUtil.dpToPixel(20, getContext()), 0, 0);
                    innerStackView.addView(colorChips, layoutParams);
                }else{
                    innerStackView.addView(colorChips);
                    isFirst = true;
                }
            }
        }

        // Watch items hide the favorites button and relabel the cart button as "Watch Now" below.
        if (isWatchItem) {
            addToFavoritesButton.setVisibility(GONE);
        } else {
            addToFavoritesButton.setVisibility(VISIBLE);
        }

        // Text and icon both follow isFavorite, so the button offers the opposite of the current
        // state.
        addToFavoritesButton.setText(isFavorite? "Remove from favorites" : "Add to favorites");
        addToFavoritesButton.setLeftIconDrawable(isFavorite ? "SVGFavoriteSolid" : "SVGFavorite");
        addToFavoritesButton.setLeftIconColor(this.getResources().getColor(R.color.primary), false);

        addToCartButton.setText(isWatchItem ? "Watch Now" : "Add to Cart");

        // Both quantity areas start hidden so that only the branch chosen below shows one.
        standardQuantityStepper.setVisibility(GONE);
        quantityStackView.setVisibility(GONE);

        // A plain stepper takes priority, and ssdcs is ignored whenever quantityStepper is
        // non-null.
        if(quantityStepper != null)
        {
            standardQuantityStepper.setOnDecrement(quantityStepper.onDecrement);
            standardQuantityStepper.setOnIncrement(quantityStepper.onIncrement);
            standardQuantityStepper.setOnEditorActionListener(quantityStepper.onUpdate);
            standardQuantityStepper.setValue(quantityStepper.value);
            standardQuantityStepper.setVisibility(VISIBLE);
            standardQuantityStepper.setDisabled(quantityStepper.disabled);
        } else if(ssdcs != null) {
            quantityStackView.setVisibility(VISIBLE);

            // An empty list still shows one placeholder row via showDummy, so the area is not
            // blank; the loop below then adds nothing.
            if(ssdcs.size() <= 0)
            {
                SsdcView ssdcView = new SsdcView(getContext());
                ssdcView.showDummy();

                quantityStackView.addView(ssdcView);
            }

            // Each SSDC needs non-null colorChip and stepper, as their fields are read directly.
            for (SSDC ssdc : ssdcs) {
                SsdcView ssdcView = new SsdcView(getContext());
                ssdcView.populate(ssdc.colorChip.colorA, ssdc.colorChip.colorB, ssdc.colorChip.name, ssdc.stepper.value,
                        ssdc.stepper.onDecrement, ssdc.stepper.onIncrement, ssdc.stepper.onUpdate);

                quantityStackView.addView(ssdcView);
            }
        }
        // Set on every call whichever branch ran, so typed entry on the standard stepper stays
        // turned off.
        standardQuantityStepper.setDisableTextEntry(true);

        // Loading and enabled states are applied independently, so a loading button may still be
        // enabled.
        addToCartButton.setLoading(isLoading);
        addToCartButton.setEnabled(enabled);
    }

    /**
     * The listener stays in place across populate calls because the button view is reused.
     */
    public void setFavoritesListener(View.OnClickListener clickListener)
    {
        addToFavoritesButton.setOnClickListener(clickListener);
    }

    public void setAddToCartListener(View.OnClickListener clickListener)
    {
        addToCartButton.setOnClickListener(clickListener);
    }
}
