/*
 * Shows a product card whose labels, price block, status badge, favorite marker, call-out, avatar,
 * sold-out veil and main image come from a set of stored values. Each public setter that changes a
 * displayed value stores it and then calls update(), which re-applies every stored value to the
 * child views in one pass, so setters can be called in any order. Prices go through
 * updatePriceText(), and the main image is loaded apart from update() through loadMainImage().
 * Card and favorite ids, and the views list, are only stored and returned, and action buttons are
 * filled separately by setActionButtonGroup().
 */
package com.zenriza.molecules.library_card;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.zenriza.atoms.atom_avatar.AvatarView;
import com.zenriza.atoms.atom_call_out.CallOut;
import com.zenriza.atoms.atom_call_out.CallOutType;
import com.zenriza.atoms.atom_favorite_indicator.FavoriteIndicator;
import com.zenriza.atoms.atom_status_indicator.StatusIndicator;
import com.zenriza.atoms.atom_status_indicator.StatusIndicatorType;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.molecules.R;
import com.zenriza.molecules.action_button_group.ActionButtonGroup;

import java.util.ArrayList;

/**
 * Child views are looked up once in init() after the layout is inflated, so every setter relies on
 * the constructor having run init() first.
 */
public class LibraryCard extends RelativeLayout {
    AvatarView avatar;
    TextLabelAtom percentOffLabel;
    TextLabelAtom strikeThroughPriceLabel;
    TextLabelAtom mainPriceLabel;
    TextLabelAtom subtitleLabel;
    TextLabelAtom titleLabel;
    TextLabelAtom typeLabel;
    FavoriteIndicator favoriteIndicator;
    ActionButtonGroup actionButtonGroup;
    StatusIndicator statusIndicator;
    LinearLayout mainLayout;
    View veilView;
    CallOut callOut;
    ImageView imageView;

    /**
     * Starts as an empty list and is replaced by reference in setAbgViews(); update() never reads
     * it.
     */
    ArrayList<View> abgViews = new ArrayList<>();

    //Utility
    private boolean isSmall = false;

    //Values
    private String typeText = null;
    /**
     * A null text value hides its label in update(), while an empty string keeps the label visible
     * with no text.
     */
    private String titleText = null;
    private String subtitleText = null;
    private String priceText = null;
    private String salePriceText = null;
    private String percentOffText = null;
    /**
     * A null status hides the status indicator; setStatus() maps two server strings onto this
     * value.
     */
    private StatusIndicatorType statusType = null;
    private boolean isFavorited = false;
    private boolean showFavorite = false;
    /**
     * The avatar is hidden when this is null or empty, unlike the text labels, which hide only on
     * null.
     */
    private String avatarString = null;
    private boolean isSoldOut = false;
    private CallOutType callOutType = null;
    /**
     * Set only by loadMainImage() with a non-null URL; a later call with null clears the image but
     * keeps this value.
     */
    private String imageUrl = null;
    /**
     * Plain stored identifiers: their setters do not call update() and nothing on the card
     * displays them.
     */
    private String cardId;
    private String favoriteId;

    //OnClick
    private View.OnClickListener cardListener;
    /**
     * update() attaches these listeners only when they are non-null, so passing null does not
     * detach a listener attached earlier.
     */
    private View.OnClickListener statusIndicatorListener;

    public LibraryCard(Context context) {
        super(context);
        init(null);
    }

    public LibraryCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public LibraryCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LibraryCard(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Inflating with this card as the root adds the layout's children directly to the card,
        // and every findViewById below depends on that having happened first. Visibilities stay at
        // the layout's defaults until the first setter runs update().
        this.inflate(getContext(), R.layout.library_card, this);
        imageView = (ImageView) findViewById(R.id.imageView);
        typeLabel = (TextLabelAtom) findViewById(R.id.typeLabel);
        titleLabel = (TextLabelAtom) findViewById(R.id.titleLabel);
        subtitleLabel = (TextLabelAtom) findViewById(R.id.subtitleLabel);
        mainPriceLabel = (TextLabelAtom) findViewById(R.id.mainPriceLabel);
        strikeThroughPriceLabel = (TextLabelAtom) findViewById(R.id.strikeThroughPriceLabel);
        percentOffLabel = (TextLabelAtom) findViewById(R.id.percentOffLabel);
        statusIndicator = (StatusIndicator) findViewById(R.id.statusIndicator);
        favoriteIndicator = (FavoriteIndicator) findViewById(R.id.favorite_indicator);
        avatar = (AvatarView) findViewById(R.id.avatar);
        veilView = findViewById(R.id.veilView);
        callOut = (CallOut) findViewById(R.id.callOut);
        actionButtonGroup = (ActionButtonGroup) findViewById(R.id.action_button_group);
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
    }

    public void setIsSmall(boolean val) {
        isSmall = val;
        update();
    }

    public void setTypeText(String val) {
        typeText = val;
        update();
    }

    public void setTitleText(String val) {
        titleText = val;
        update();
    }

    public void setSubtitleText(String val) {
        subtitleText = val;
        update();
    }

    public void setPriceText(String val) {
        priceText = val;
        update();
    }

    public void setSalePriceText(String val) {
        salePriceText = val;
        update();
    }

    public void setPercentOffText(String val) {
        percentOffText = val;
        update();
    }

    public void setStatusType(StatusIndicatorType val) {
        statusType = val;
        update();
    }

    /**
     * The match ignores letter case, so "downloadable" and "Downloadable" both give Download.
     * Null, empty or unrecognised strings leave the current status as it was instead of clearing
     * it.
     */
    public void setStatus(String val) {
        if (val != null && val.length() != 0) {
            if (val.toUpperCase().equals("DOWNLOADABLE")) {
                setStatusType(StatusIndicatorType.Download);
            } else if (val.toUpperCase().equals("ARCHIVED")) {
                setStatusType(StatusIndicatorType.Archived);
            }
        }
    }

    public void setIsFavorited(boolean val) {
        isFavorited = val;
        update();
    }

    public void setShowFavorite(boolean val) {
        showFavorite = val;
        update();
    }

    public void setAvatarString(String val) {
        avatarString = val;
        update();
    }

    public void setIsSoldOut(boolean val) {
        isSoldOut = val;
        update();
    }

    public void setCallOutType(CallOutType val) {
        callOutType = val;
        update();
    }

    public void setStatusIndicatorListener(View.OnClickListener val) {
        statusIndicatorListener = val;
        update();
    }

    public void setCardListener(View.OnClickListener val) {
        cardListener = val;
        update();
    }

    public void setCardId(String val){cardId = val;}

    public void setFavoriteId(String val){favoriteId = val;}

    /**
     * Stores the list without calling update() or populating the button group;
     * setActionButtonGroup() fills the group.
     */
    public void setAbgViews(ArrayList<View> val) {
        abgViews = val;
    }

    public boolean getIsSmall() {
        return isSmall;
    }

    public String getTypeText() {
        return typeText;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getSubtitleText() {
        return subtitleText;
    }

    public String getPriceText() {
        return priceText;
    }

    public String getSalePriceText() {
        return salePriceText;
    }

    public String getPercentOffText() {
        return percentOffText;
    }

    public StatusIndicatorType getStatusType() {
        return statusType;
    }

    public boolean getIsFavorited() {
        return isFavorited;
    }

    public boolean getShowFavorite() {
        return showFavorite;
    }

    public String getAvatarString() {
        return avatarString;
    }

    public boolean getIsSoldOut() {
        return isSoldOut;
    }

    public CallOutType getCallOutType() {
        return callOutType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCardId(){return cardId;}

    public String getFavoriteId(){return favoriteId;}

    public View.OnClickListener getStatusIndicatorListener() {
        return statusIndicatorListener;
    }

    public View.OnClickListener getCardListener() {
        return cardListener;
    }

    public ArrayList<View> getAbgViews() { return abgViews; }


    /**
     * Rebuilds the whole visible state from the fields on every setter call, so the display never
     * depends on the order in which values were set. Each child gets its content first and then a
     * visibility based on whether that value is present.
     */
    private void update() {
        // The veil is shown on top of the card content only while the item is marked sold out.
        veilView.setVisibility(isSoldOut ? View.VISIBLE : View.GONE);
        statusIndicator.updateType(statusType);
        statusIndicator.setVisibility(statusType == null ? View.GONE : View.VISIBLE);
        favoriteIndicator.updateFavorite(showFavorite, isFavorited);
        callOut.setType(callOutType);
        callOut.setVisibility(callOutType == null ? View.GONE : View.VISIBLE);
        avatar.setImageUrl(avatarString);
        avatar.setVisibility(avatarString == null || avatarString.isEmpty() ? View.GONE : View.VISIBLE);
        subtitleLabel.setText(subtitleText);
        subtitleLabel.setVisibility(subtitleText == null ? View.GONE : View.VISIBLE);
        titleLabel.setText(titleText);
        titleLabel.setVisibility(titleText == null ? View.GONE : View.VISIBLE);
        typeLabel.setText(typeText);
        typeLabel.setVisibility(typeText == null ? View.GONE : View.VISIBLE);

        updatePriceText();

        // Integer.MAX_VALUE stands for no line limit when the card is not in small mode.
        titleLabel.setMaxLines(isSmall ? 1 : Integer.MAX_VALUE);
        subtitleLabel.setMaxLines(isSmall ? 1 : Integer.MAX_VALUE);
        if(cardListener != null)
        this.setOnClickListener(cardListener);

        if(statusIndicatorListener != null)
        statusIndicator.setStatusIndicatorListener(statusIndicatorListener);

    }

    /**
     * A sale price takes the main label and moves the regular price to the strikethrough label.
     * Example: price "$20" and sale "$15" show "$15" with "$20" struck through, while price "$20"
     * alone shows "$20" with the strikethrough hidden.
     */
    private void updatePriceText() {
        if(salePriceText != null)
        {
            mainPriceLabel.setText(salePriceText);
            strikeThroughPriceLabel.setText(priceText);
        }
        else
        {
            mainPriceLabel.setText(priceText);
        }
        percentOffLabel.setText(percentOffText);
        // The main label stays visible if either price is present.
        mainPriceLabel.setVisibility(priceText == null && salePriceText == null ? View.GONE : View.VISIBLE);
        // The strikethrough is shown only when both prices exist, so a sale price without a
        // regular price shows no crossed-out value.
        strikeThroughPriceLabel.setVisibility(priceText != null && salePriceText != null ? View.VISIBLE : View.GONE);
        percentOffLabel.setVisibility(percentOffText == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Passing null clears the image view. Otherwise Picasso crops and resizes the image to the
     * view's measured size, which must be positive, so loading waits for layout when the view has
     * not been measured yet.
     */
    public void loadMainImage(final String finalUrl) {
        if (finalUrl == null) {
            imageView.setImageResource(0);
        } else {
            imageUrl = finalUrl;
            if (imageView.getMeasuredWidth() <= 0) {
                // Not measured yet: wait for layout before sizing the image
                imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself before loading so the image is requested
                        // only once, not on every later frame.
                        imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                        Picasso.with(getContext()).load(finalUrl).centerCrop().resize(imageView.getMeasuredWidth(), imageView.getMeasuredHeight()).into(imageView);
                        // Returning true lets the pending draw go ahead.
                        return true;
                    }
                });
            } else {
                Picasso.with(getContext()).load(finalUrl).centerCrop().resize(imageView.getMeasuredWidth(), imageView.getMeasuredHeight()).into(imageView);
            }
        }
    }

    /**
     * Hands the views straight to the button group; the views are not kept in abgViews.
     */
    public void setActionButtonGroup(ArrayList<View> views){
        actionButtonGroup.populate(views);
    }
}
