/*
 * Renders each item of an in-memory cart list as a row with thumbnail, name, sub-name, quantity,
 * price and a delete button. The caller sets the currency code used for every formatted price, the
 * listener that receives delete taps and whether edit mode shows the delete buttons. These values
 * are read only when getView binds a row, so rows already on screen change only after the list is
 * redrawn.
 */
package com.zenriza.craftsy.main.activity.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.model.CartItem;
import com.zenriza.craftsy.main.utils.StringUtils;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.view.RecyclerItemClickListener;

public class CartListAdapter extends ArrayAdapter<CartItem> {

    /**
     * Receives delete taps with a null view and the tapped row's position.
     */
    private RecyclerItemClickListener.OnItemClickListener mDeleteOnclickListener;
    /**
     * When false, getView hides each row's delete button.
     */
    private boolean mEditModeEnabled = false;

    /**
     * Passed to StringUtils.formatPrice for every price and struck-through price, so it affects
     * rows bound after it is set.
     */
    private String mCurrencyCode = "";

    public CartListAdapter(Context context, int resource) {
        super(context, resource);

    }

    public String getCurrencyCode() {
        return mCurrencyCode;
    }

    public void setCurrencyCode(String mCurrencyCode) {
        this.mCurrencyCode = mCurrencyCode;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Reuses a recycled row when the list offers one and inflates a new one otherwise, so
        // every view below may still hold values from an earlier item.
        View currentListItem = convertView;

        if (currentListItem == null) {
             currentListItem = LayoutInflater.from(getContext()).inflate(
                     R.layout.list_item_cart, parent, false);
        }

        NetworkImageView thumbImageView = (NetworkImageView) currentListItem.findViewById(R.id.list_item_cart_image_view);
        TextView titleText = (TextView) currentListItem.findViewById(R.id.list_item_cart_title);
        TextView subTitleText = (TextView) currentListItem.findViewById(R.id.list_item_cart_sub_title);
        TextView quantityText = (TextView) currentListItem.findViewById(R.id.list_item_cart_quantity);
        TextView priceText = (TextView) currentListItem.findViewById(R.id.list_item_cart_price);
        TextView priceBeforeText = (TextView) currentListItem.findViewById(R.id.list_item_cart_price_was);

        CartItem cartItem = getItem(position);

        thumbImageView.setImageUrl(cartItem.getItemThumbUri(),
                VolleySingleton.getInstance(getContext().getApplicationContext()).getImageLoader());
        titleText.setText(cartItem.getItemName());
        subTitleText.setText(cartItem.getItemSubName());


        quantityText.setText("Qty: " + cartItem.getQuantity());

        // Each branch sets both price views, so a recycled row never keeps the old price or the
        // old visibility.
        if (cartItem.getProductCostConv() == 0) {
            priceText.setText("Free!");
            priceBeforeText.setVisibility(View.GONE);
        } else if (cartItem.getAmountSavedConv() > 0) {
            priceText.setText(StringUtils.formatPrice(cartItem.getProductCostConv(), mCurrencyCode));

            // The pre-discount price is rebuilt from the cost plus the saving: a cost of 15 with 5
            // saved shows 15 as the price and 20 struck through.
            priceBeforeText.setText(StringUtils.formatPrice(cartItem.getProductCostConv() + cartItem.getAmountSavedConv(), mCurrencyCode));
            // The strike-through flag is added and never removed; the other branches hide this
            // view instead.
            priceBeforeText.setPaintFlags(priceBeforeText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            priceBeforeText.setVisibility(View.VISIBLE);

        } else {
            priceText.setText(StringUtils.formatPrice(cartItem.getProductCostConv(), mCurrencyCode));
            priceBeforeText.setVisibility(View.GONE);
        }

        ImageButton deleteButton = (ImageButton) currentListItem.findViewById(R.id.list_item_cart_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound, so a recycled row reports
                // the item it now shows.
                mDeleteOnclickListener.onItemClick(null, position);
            }
        });

        // Set on every bind because a recycled row may come from a bind that used the other mode.
        if (mEditModeEnabled) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }

        return currentListItem;
    }

    public void setDeleteOnclickListener(RecyclerItemClickListener.OnItemClickListener deleteOnclickListener) {
        this.mDeleteOnclickListener = deleteOnclickListener;
    }

    /**
     * Does not refresh the list itself; rows show the new mode once they are bound again.
     */
    public void setEditModeEnabled(boolean editModeEnabled) {
        this.mEditModeEnabled = editModeEnabled;
    }
}
