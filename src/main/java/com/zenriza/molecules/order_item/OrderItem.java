/*
 * A compound order-row view that inflates its layout into itself, caches the child labels,
 * thumbnail and stepper, and forwards text, image, quantity, visibility and click listeners to
 * them. Every constructor runs init, which must finish before any setter is used because each
 * setter dereferences the cached children. Text getters read back from the labels, while imageUrl
 * and quantity are kept in fields as the last values set.
 */
package com.zenriza.molecules.order_item;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.zenriza.atoms.atom_stepper.Stepper;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.molecules.R;

public class OrderItem extends RelativeLayout {

    public OrderItem(Context context) {
        super(context);
        init(null);
    }

    public OrderItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public OrderItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(21)
    public OrderItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private TextLabelAtom orderTitle;
    private TextLabelAtom orderSubTitle;
    private TextLabelAtom orderParenthical;
    private TextLabelAtom orderCallOut;
    private TextLabelAtom orderPrice;
    private ImageView orderThumbnail;
    private TextLabelAtom orderFavorites;
    private Stepper orderStepper;
    private TextLabelAtom orderDelete;
    private LinearLayout mainOrderItemLayout;
    private String imageUrl;
    private String quantity;

    private void init(AttributeSet attrs) {
        // Passing this as root with attachToRoot true puts the layout's children under this view,
        // so the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.order_item_layout, this, true);

        //mainOrderItemLayout
        mainOrderItemLayout = (LinearLayout) findViewById(R.id.mainOrderItemLayout);
        // Each cast assumes the layout declares that id with that view type; a mismatch throws
        // ClassCastException during construction.
        orderTitle = (TextLabelAtom) findViewById(R.id.order_name);
        orderSubTitle = (TextLabelAtom) findViewById(R.id.order_subtitle);
        orderParenthical = (TextLabelAtom) findViewById(R.id.order_parenthical);
        orderCallOut = (TextLabelAtom) findViewById(R.id.order_callout);
        orderPrice = (TextLabelAtom) findViewById(R.id.order_price);
        orderThumbnail = (ImageView) findViewById(R.id.order_image);
        orderFavorites = (TextLabelAtom) findViewById(R.id.order_move_to_favorites);
        orderDelete = (TextLabelAtom) findViewById(R.id.order_remove);
        orderStepper = (Stepper) findViewById(R.id.order_stepper);
        // The stepper is set to its small form, and text entry is turned off right after.
        orderStepper.setSmall(true);
        //disable text entry
        orderStepper.setDisableTextEntry(true);
    }

    public String getTitleText() {

        // Reads the label's current text and converts the CharSequence to a String; nothing is
        // cached.
        return orderTitle.getText().toString();
    }

    public void setTitleText(String text) {
        orderTitle.setText(text);
        // invalidate() requests a redraw after the text change.
        invalidate();
    }

    public String getSubTitleText() {
        return orderSubTitle.getText().toString();
    }


    public void setSubTitleText(String text) {
        orderSubTitle.setText(text);
        invalidate();
    }

    public String getParentheticalText() {
        return orderParenthical.getText().toString();
    }


    public void setParentheticalText(String text) {
        orderParenthical.setText(text);
        invalidate();
    }

    public String getCallOutText() {
        return orderCallOut.getText().toString();
    }

    public void setCallOutText(String text) {
        orderCallOut.setText(text);
    }

    public String getPriceText() {
        return orderPrice.getText().toString();
    }

    public void setPriceText(String text) {
        orderPrice.setText(text);
        invalidate();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * The url is stored even when null or empty, but no load starts then, so the thumbnail keeps
     * whatever image it already showed.
     */
    public void setImageUrl(String url) {
        imageUrl = url;
        if (imageUrl != null && !imageUrl.isEmpty()) {
            // The image is resized to the ImageView's max width and height, and centerInside
            // scales it to fit within that box while keeping its aspect ratio.
            Picasso.with(getContext())
                    .load(url)
                    .resize(orderThumbnail.getMaxWidth(), orderThumbnail.getMaxHeight())
                    .centerInside()
                    .into(orderThumbnail);
        }

    }

    public void showStepper(boolean toggle) {
        // GONE removes the stepper from layout entirely, so the row reflows; it does not just hide
        // it in place.
        orderStepper.setVisibility((toggle) ? View.VISIBLE : View.GONE);
    }

    public String getQuantity() {
        return quantity;
    }

    /**
     * The value is stored and also pushed to the stepper; getQuantity returns this stored string,
     * not any value the stepper shows after later clicks.
     */
    public void setQuantity(String quantity) {
        this.quantity = quantity;
        this.orderStepper.setValue(quantity);
    }

    public void setQuantityIncrementListener(OnClickListener listener) {
        orderStepper.setOnIncrement(listener);
    }

    public void setQuantityDecrementListener(OnClickListener listener) {
        orderStepper.setOnDecrement(listener);
    }

    public void setFavoritesListener(OnClickListener listener) {
        orderFavorites.setOnClickListener(listener);
    }

    public void setRemoveListener(OnClickListener listener) {
        orderDelete.setOnClickListener(listener);
    }
}
