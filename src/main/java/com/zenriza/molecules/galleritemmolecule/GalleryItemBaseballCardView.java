/*
 * Presents one gallery search result as a card: the constructors inflate a fixed layout into this
 * CardView and cache its child widgets, and the public setters then fill or hide each part from
 * plain strings, booleans and lists. Text setters hide their widget when given null or empty text,
 * price and sale price are kept as fields and re-rendered together so either can be set first, and
 * the status string drives both the status badge and a veil overlay. Card and favorite ids are
 * stored only as fields for callers to read back.
 */
package com.zenriza.molecules.galleritemmolecule;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zenriza.atoms.atom_call_out.CallOut;
import com.zenriza.atoms.atom_call_out.CallOutType;
import com.zenriza.atoms.atom_color_chip.ColorChipAtom;
import com.zenriza.atoms.atom_favorite_indicator.FavoriteIndicator;
import com.zenriza.atoms.atom_status_indicator.StatusIndicator;
import com.zenriza.atoms.atom_status_indicator.StatusIndicatorType;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.molecules.R;
import com.zenriza.molecules.molecule_color_chips.ColorChipViewModel;
import com.zenriza.molecules.molecule_color_chips.ColorChipsMolecule;

import java.util.ArrayList;

public class GalleryItemBaseballCardView extends CardView
//-------------------------------------------------------------------------------------------------------------------
//                                                DATA MEMBERS
//-------------------------------------------------------------------------------------------------------------------
{
    /**
     * Holds the value given to setId; getId returns it in place of the id kept by the superclass.
     */
    private int viewId;
    private TextLabelAtom subTitleTextView;
    private TextLabelAtom titleTextView;
    private ImageView imageView;
    private CallOut calloutView;
    private TextLabelAtom priceView;
    private TextLabelAtom price2View;
    private TextLabelAtom typeView;
    public FavoriteIndicator favoriteIndicator;
    private StatusIndicator statusIndicator;
    private View veil;
    private String cardId;
    private String favoriteId;
    /**
     * Latest regular and sale prices; adjustPriceView reads both each time either one changes.
     */
    private String price ;
    private String priceSale ;
    private ColorChipsMolecule colorChipsMolecule;


    // Ctors and _init() block Begin
//-------------------------------------------------------------------------------------------------------------------
    public GalleryItemBaseballCardView(Context inContext) {
        super(inContext);
        _init();
    }
    public GalleryItemBaseballCardView(Context inContext, AttributeSet inAttrs) {
        super(inContext, inAttrs);
        _init();
    }
    public GalleryItemBaseballCardView(Context inContext, AttributeSet inAttrs, int inDefStyle) {
        super(inContext, inAttrs, inDefStyle);
        _init();
    }

    // Init from Ctor
    private void _init() {
        // inflate the view in to this card view
        inflate(getContext(), R.layout.list_item_search_baseball_card, this);

        // These lookups rely on the layout inflated just above having been attached to this card,
        // so they search its children directly.
        imageView = (ImageView)findViewById(R.id.image_view);
        typeView = (TextLabelAtom)findViewById(R.id.type_text);
        titleTextView = (TextLabelAtom)findViewById(R.id.title_text);
        subTitleTextView = (TextLabelAtom)findViewById(R.id.sub_title_text);
        calloutView = (CallOut)findViewById(R.id.callOut);
        priceView = (TextLabelAtom)findViewById(R.id.price_text);
        price2View = (TextLabelAtom)findViewById(R.id.price2_text);
        // The second price label is only ever fed the regular price while a sale price is shown,
        // so it is struck through once here rather than on every update.
        price2View.setStrikeThrough(true);
        favoriteIndicator = (FavoriteIndicator)findViewById(R.id.favorite_indicator);
        statusIndicator = (StatusIndicator)findViewById(R.id.statusIndicator);
        colorChipsMolecule = (ColorChipsMolecule) findViewById(R.id.color_chips);
        colorChipsMolecule.setSize(ColorChipAtom.Size.micro);
        veil = findViewById(R.id.veil);
    }

    // Getters and Setters Block Begin
//-------------------------------------------------------------------------------------------------------------------

    @Override
    public int getId() {
        return viewId;
    }

    @Override
    public void setId(int inId) {
        // The value is kept only in viewId and is not forwarded to super.setId.
        viewId = inId;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(String inFavoriteId) {
        this.favoriteId = inFavoriteId;
    }

    public void setImage(String inUrl){

        // Picasso loads the URL asynchronously; fit() waits until the image view has been measured
        // and resizes to its bounds, and centerInside() scales the whole image to fit without
        // cropping.
        Picasso.with(getContext())
                .load(inUrl)
                .fit()
                .centerInside()
                .into(imageView);
    }
    /**
     * Null or empty text hides the label with GONE so it takes no space; any earlier text stays in
     * the hidden view.
     */
    public void setTypeText(String inText) {
        if(inText != null && !inText.isEmpty()) {
            typeView.setVisibility(View.VISIBLE);
            typeView.setText(inText);
        }
        else
        {
            typeView.setVisibility(View.GONE);
        }
    }
    public void setTitleText(String inText) {
        if(inText != null && !inText.isEmpty()) {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(inText);
        }
        else
        {
            titleTextView.setVisibility(View.GONE);
        }
    }
    public void setSubTitleText(String inText) {
        if(inText != null && !inText.isEmpty()) {
            subTitleTextView.setVisibility(View.VISIBLE);
            subTitleTextView.setText(inText);
        }
        else
        {
            subTitleTextView.setVisibility(View.GONE);
        }
    }
    /**
     * Only toggles visibility, leaving whatever call-out type was last set.
     */
    public void setExclusiveView(boolean inExclusive) {
        calloutView.setVisibility(inExclusive ? View.VISIBLE : View.GONE);
    }

    public void setExclusiveView(String inExclusive) {
        if(inExclusive != null && !inExclusive.isEmpty()) {
            calloutView.setVisibility(View.VISIBLE);
            // Matching is case-insensitive against each call-out type's string form; a non-empty
            // value matching neither Exclusive nor New hides the call-out, as do null and empty.
            if(inExclusive.compareToIgnoreCase(CallOutType.Exclusive.toString()) == 0) {
                calloutView.setType(CallOutType.Exclusive);
            }
            else if(inExclusive.compareToIgnoreCase(CallOutType.New.toString()) == 0)
            {
                calloutView.setType(CallOutType.New);
            }
            else {
                calloutView.setVisibility(View.GONE);
            }
        }
        else
        {
            calloutView.setVisibility(View.GONE);
        }
    }

    public void setIsSoldOut(boolean inIsSoldOut) {

    }

    public void setPriceSale(String inPrice) {
        priceSale = inPrice;
        adjustPriceView();
    }
    public void setPrice(String inPrice) {
        price = inPrice;
        adjustPriceView();
    }

    /**
     * Example: price "$20" and sale "$15" show "$15" in the main label and a struck-through "$20"
     * beside it; with sale null or empty the main label shows "$20" and the second label is
     * hidden. With a sale but a null price, the main label shows the sale and the second is
     * hidden. An empty price still shows the main label with no text, since setPriceView checks
     * only for null.
     */
    private void adjustPriceView() {
        if(priceSale == null || priceSale.isEmpty()) {
            setPriceView(price);
            setPrice2View(null);
        }
        else
        {
            setPriceView(priceSale);
            setPrice2View(price);
        }

    }

    private void setPrice2View(String inPrice) {
        if(inPrice != null) {
            price2View.setVisibility(View.VISIBLE);
            price2View.setText(inPrice);
        }
        else
        {
            price2View.setVisibility(View.GONE);
        }
    }

    private void setPriceView(String inPrice) {
        if(inPrice != null) {
            priceView.setVisibility(View.VISIBLE);
            priceView.setText(inPrice);
        }
        else
        {
            priceView.setVisibility(View.GONE);
        }
    }

    public void setStatusIndicator(String inStatus) {
        // Status names are matched case-insensitively; only SOLD_OUT also shows the veil over the
        // card, ENROLLED and ARCHIVED show their badge without it, and any other value or null
        // hides both.
        if(inStatus != null && inStatus.compareToIgnoreCase("SOLD_OUT") == 0) {
            statusIndicator.setVisibility(View.VISIBLE);
            statusIndicator.updateType(StatusIndicatorType.OutOfStock);
            veil.setVisibility(View.VISIBLE);
        }
        else if (inStatus != null && inStatus.compareToIgnoreCase("ENROLLED") == 0) {
            statusIndicator.setVisibility(View.VISIBLE);
            statusIndicator.updateType(StatusIndicatorType.Enrolled);
            veil.setVisibility(View.GONE);
        }
        else if (inStatus != null && inStatus.compareToIgnoreCase("ARCHIVED") == 0) {
            statusIndicator.setVisibility(View.VISIBLE);
            statusIndicator.updateType(StatusIndicatorType.Archived);
            veil.setVisibility(View.GONE);
        }
        else
        {
            statusIndicator.setVisibility(View.GONE);
            veil.setVisibility(View.GONE);
        }
    }
    /**
     * The id is stored whatever inIsFavorite is, replacing any earlier one.
     */
    public void updateFavorite(boolean inIsFavorite, boolean inAnimated, String inFavoriteId) {
        favoriteIndicator.updateFavorite(inIsFavorite, inAnimated);
        favoriteId = inFavoriteId;
    }

    public void setColorChips(ArrayList<ColorChipViewModel> inChipList) {
        if(inChipList != null && !inChipList.isEmpty()) {
            // The model is applied before the view is shown; a null or empty list only hides the
            // chips and leaves the earlier model in place.
            colorChipsMolecule.setViewModel(inChipList);
            colorChipsMolecule.setVisibility(View.VISIBLE);
        }
        else
        {
            colorChipsMolecule.setVisibility(View.GONE);
        }

    }
}
