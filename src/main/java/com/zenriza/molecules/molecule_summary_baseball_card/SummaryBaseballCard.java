/*
 * Shows a summary card with an image, a type, a title and subtitle, prices, a status indicator, an
 * avatar, a call-out and a sold-out veil. Every setter except setCardId stores its value and then
 * calls update, which applies all the fields to the child views and hides any view whose value is
 * null. The child views are looked up in init during construction, so the setters can be used as
 * soon as the card exists. loadMainImage loads the main picture through Picasso, sized to the
 * image view, and waits for layout if the view has not been measured yet.
 */
package com.zenriza.molecules.molecule_summary_baseball_card;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.zenriza.atoms.atom_avatar.AvatarView;
import com.zenriza.atoms.atom_call_out.CallOut;
import com.zenriza.atoms.atom_call_out.CallOutType;
import com.zenriza.atoms.atom_status_indicator.StatusIndicator;
import com.zenriza.atoms.atom_status_indicator.StatusIndicatorType;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.molecules.R;

public class SummaryBaseballCard extends RelativeLayout {

    /**
     * Only stored; setting it does not trigger update.
     */
    private String cardId; public void setCardId(String value) { cardId = value; } public String getCardId() { return cardId; }
    /**
     * Applied only to the image view and only when non-null, so passing null does not remove a
     * listener that was set earlier.
     */
    private OnClickListener listener; public void setListener(OnClickListener value) { listener = value; update(); } public OnClickListener getListener() { return listener; }
    /**
     * When true, the title and subtitle are each limited to one line.
     */
    private boolean isSmall = false; public void setIsSmall(boolean value) { isSmall = value; update(); } public boolean getIsSmall() { return isSmall; }
    private String typeText = null; public void setTypeText(String value) { typeText = value; update(); } public String getTypeText() { return typeText; }
    private String titleText = null; public void setTitleText(String value) { titleText = value; update(); } public String getTitleText() { return titleText; }
    private String subtitleText = null; public void setSubtitleText(String value) { subtitleText = value; update(); } public String getSubtitleText() { return subtitleText; }
    private String priceText = null; public void setPriceText(String value) { priceText = value; update(); } public String getPriceText() { return priceText; }
    private String salePriceText = null; public void setSalePriceText(String value) { salePriceText = value; update(); } public String getSalePriceText() { return salePriceText; }
    private String percentOffText = null; public void setPercentOffText(String value) { percentOffText = value; update(); } public String getPercentOffText() { return percentOffText; }
    private StatusIndicatorType statusType = null; public void setStatusType(StatusIndicatorType value) { statusType = value; update(); } public StatusIndicatorType getStatusType() { return statusType; }
    private String avatarString = null; public void setAvatarString(String value) { avatarString = value; update(); } public String getAvatarString() { return avatarString; }
    private boolean isSoldOut = false; public void setIsSoldOut(boolean value) { isSoldOut = value; update(); } public boolean getIsSoldOut() { return isSoldOut; }
    private CallOutType callOutType = null; public void setCallOutType(CallOutType value) { callOutType = value; update(); } public CallOutType getCallOutType() { return callOutType; }

    /**
     * Set only by loadMainImage with a non-null URL; a null call leaves the previous value here.
     */
    private String imageUrl = null; public String getImageUrl() { return imageUrl; }

    View veilView;
    ImageView imageView;
    TextLabelAtom typeLabel;
    TextLabelAtom titleLabel;
    TextLabelAtom subtitleLabel;
    TextLabelAtom mainPriceLabel;
    TextLabelAtom strikeThroughPriceLabel;
    TextLabelAtom percentOffLabel;
    StatusIndicator statusIndicator;
    AvatarView avatar;
    CallOut callOut;

    public SummaryBaseballCard(Context context) {
        super(context);
        init(null);
    }

    public SummaryBaseballCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SummaryBaseballCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SummaryBaseballCard(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // The layout must be inflated before the lookups below so that the fields are bound to its
        // views.
        inflate(getContext(), R.layout.summary_baseball_card, this);

        imageView = (ImageView)findViewById(R.id.imageView);
        typeLabel = (TextLabelAtom)findViewById(R.id.typeLabel);
        titleLabel = (TextLabelAtom)findViewById(R.id.titleLabel);
        subtitleLabel = (TextLabelAtom)findViewById(R.id.subtitleLabel);
        mainPriceLabel = (TextLabelAtom)findViewById(R.id.mainPriceLabel);
        strikeThroughPriceLabel = (TextLabelAtom)findViewById(R.id.strikeThroughPriceLabel);
        percentOffLabel = (TextLabelAtom)findViewById(R.id.percentOffLabel);
        statusIndicator = (StatusIndicator)findViewById(R.id.statusIndicator);
        avatar = (AvatarView)findViewById(R.id.avatar);
        veilView = findViewById(R.id.veilView);
        callOut = (CallOut)findViewById(R.id.callOut);


    }

    /**
     * Applies the whole state every time, so the order of setter calls does not matter. A null
     * value hides its view, but an empty string still shows an empty label; only the avatar is
     * also hidden for an empty string.
     */
    private void update() {

        veilView.setVisibility (isSoldOut ? VISIBLE : GONE);

        // The indicator receives the type even when it is null, and is then hidden.
        statusIndicator.updateType(statusType);
        statusIndicator.setVisibility(statusType == null ? GONE : VISIBLE);

        callOut.setType(callOutType);
        callOut.setVisibility(callOutType == null ? GONE : VISIBLE);

        avatar.setImageUrl(avatarString);
        avatar.setVisibility(avatarString == null || avatarString.isEmpty() ? GONE : VISIBLE);

        subtitleLabel.setText(subtitleText);
        subtitleLabel.setVisibility(subtitleText == null ? GONE : VISIBLE);

        titleLabel.setText(titleText);
        titleLabel.setVisibility(titleText == null ? GONE : VISIBLE);

        typeLabel.setText(typeText);
        typeLabel.setVisibility(typeText == null ? GONE : VISIBLE);

        updatePriceText();

        // Integer.MAX_VALUE leaves the line count unlimited when the card is not small.
        titleLabel.setMaxLines(isSmall ? 1:Integer.MAX_VALUE);
        subtitleLabel.setMaxLines(isSmall ? 1:Integer.MAX_VALUE);

        if(listener != null) imageView.setOnClickListener(listener);

    }

    /**
     * Example: price "$20" with sale "$15" shows "$15" as the main price and "$20" struck through.
     * Only "$15" as sale shows "$15" with the strike label hidden. Only "$20" as price shows "$20"
     * as the main price. Both null hides the main label.
     */
    private void updatePriceText(){

        if(salePriceText != null) {
            mainPriceLabel.setText(salePriceText);
            // The strike label is filled only in the sale branch; otherwise it keeps its old text
            // and is merely hidden.
            strikeThroughPriceLabel.setText(priceText);
        } else{
            mainPriceLabel.setText(priceText);
        }
        percentOffLabel.setText(percentOffText);

        mainPriceLabel.setVisibility(priceText == null && salePriceText == null ? GONE : VISIBLE);
        strikeThroughPriceLabel.setVisibility(priceText != null && salePriceText != null ? VISIBLE : GONE);
        percentOffLabel.setVisibility(percentOffText == null? GONE : VISIBLE);
    }

    public void loadMainImage(final String finalUrl){

        // Resource 0 clears the picture. The method returns before touching imageUrl.
        if(finalUrl == null) {
            imageView.setImageResource(0);
            return;
        }

        imageUrl = finalUrl;

        // not measured yet: wait for layout so the image can be sized to the view
        if(imageView.getMeasuredWidth() <= 0){
            ViewTreeObserver vto = imageView.getViewTreeObserver();
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself so the load happens once. Returning true lets
                    // that frame draw normally.
                    imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Resize plus centerCrop fills the view exactly, trimming whatever overflows
                    // on the longer side.
                    Picasso.with(getContext()).load(finalUrl).centerCrop().resize(imageView.getMeasuredWidth(), imageView.getMeasuredHeight()).into(imageView);
                    return true;
                }
            });
        } else{
            Picasso.with(getContext()).load(finalUrl).centerCrop().resize(imageView.getMeasuredWidth(), imageView.getMeasuredHeight()).into(imageView);
        }
    }
}
