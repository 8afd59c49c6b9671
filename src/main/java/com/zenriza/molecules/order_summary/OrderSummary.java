/*
 * Builds a price summary at runtime: create() empties the inner container, adds a header label,
 * then appends rows in a fixed order (Sub Total, Tax, Shipping, Discount, Coupon, Total Price). A
 * one-pixel divider comes before every row except Sub Total. init only inflates the empty
 * container, so the summary shows nothing until create() is called, and each later call rebuilds
 * it from scratch. Example: passing only subTotalVal and totalPrice yields header, Sub Total,
 * divider, Tax with a null price, divider, Total Price.
 */
package com.zenriza.molecules.order_summary;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.atoms.order_summary_item.OrderSummaryItem;
import com.zenriza.molecules.R;
import com.zenriza.utils.stylecommon.ViewIdGenerator;

public class OrderSummary extends LinearLayout {

    public OrderSummary(Context context) {
        super(context);
        init(null);
    }

    public OrderSummary(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public OrderSummary(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(21)
    public OrderSummary(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }


    private LinearLayout mainOrderSummaryLayout;

    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.order_summary_layout, this, true);

        //mainOrderSummaryLayout
        mainOrderSummaryLayout = (LinearLayout) findViewById(R.id.mainOrderSummaryLayout);

    }

    /**
     * Create the OrderSummary with the values passed; rows are mostly skipped when their values are null
     * (tax is still shown when a sub total is given, shipping needs both value and note)
     */
    public void create(
            String header,
            String subTotalVal,
            String taxVal,
            String shippingVal,
            String shippingNote,
            String discountVal,
            String couponVal,
            String totalPrice) {

        //clear the views
        mainOrderSummaryLayout.removeAllViews();

        // The header label is always added, even when header is null.
        TextLabelAtom headerView = new TextLabelAtom(getContext());
        // Each runtime-created view gets an id from ViewIdGenerator, because views built in code
        // have no id from the layout.
        headerView.setId(ViewIdGenerator.generateViewId());
        headerView.setText(header);
        headerView.setStyle(TextLabelAtom.Style.Header6);
        headerView.setAlternateTextColor(TextLabelAtom.AlternateTextColor.Brand);
        mainOrderSummaryLayout.addView(headerView);
        OrderSummaryItem orderSummaryItem;
        View line;

        // Divider params are 1 pixel high; a plain View with WRAP_CONTENT width takes the width
        // its parent allows.
        LinearLayout.LayoutParams lineLayout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 1);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A single params object is shared by every row added below, so all rows use the same
        // 20-pixel top and bottom margins.
        itemParams.setMargins(0, 20, 0, 20);

        //if sub total is not null, add it
        if (subTotalVal != null) {
            // Sub Total is the first row and gets no divider above it.
            orderSummaryItem = new OrderSummaryItem(getContext());
            orderSummaryItem.setId(ViewIdGenerator.generateViewId());
            orderSummaryItem.setItemType("Sub Total");
            orderSummaryItem.setItemPrice(subTotalVal);
            mainOrderSummaryLayout.addView(orderSummaryItem, itemParams);
        }

        // if taxVal is not null or subTotal is not null add taxVal
        if (taxVal != null || subTotalVal != null) {
            //add a line
            line = new View(getContext());
            // ContextCompat resolves the divider color resource for the current context.
            line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.neutralDark));
            mainOrderSummaryLayout.addView(line, lineLayout);

            orderSummaryItem = new OrderSummaryItem(getContext());
            orderSummaryItem.setId(ViewIdGenerator.generateViewId());
            orderSummaryItem.setItemType("Tax");
            // taxVal is passed on as is, so it may be null when this row appears only because a
            // sub total was given.
            orderSummaryItem.setItemPrice(taxVal);
            mainOrderSummaryLayout.addView(orderSummaryItem, itemParams);
        }

        //if shipping info is not null, add them
        if (shippingVal != null && shippingNote != null) {
            //add a line
            line = new View(getContext());
            line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.neutralDark));
            mainOrderSummaryLayout.addView(line, lineLayout);

            // When only one of the shipping value and note is non-null, both this row and its
            // divider are skipped.
            orderSummaryItem = new OrderSummaryItem(getContext());
            orderSummaryItem.setId(ViewIdGenerator.generateViewId());
            orderSummaryItem.setItemType("Shipping");
            orderSummaryItem.setItemSideNote(shippingNote);
            orderSummaryItem.setItemPrice(shippingVal);
            mainOrderSummaryLayout.addView(orderSummaryItem, itemParams);
        }

        //if discount value is not null, add it
        if (discountVal != null) {
            //add a line
            line = new View(getContext());
            line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.neutralDark));
            mainOrderSummaryLayout.addView(line, lineLayout);

            orderSummaryItem = new OrderSummaryItem(getContext());
            orderSummaryItem.setId(ViewIdGenerator.generateViewId());
            orderSummaryItem.setItemType("Discount");
            orderSummaryItem.setItemPrice(discountVal);
            mainOrderSummaryLayout.addView(orderSummaryItem, itemParams);
        }

        //if coupon value is not null, add it
        if (couponVal != null) {
            //add a line
            line = new View(getContext());
            line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.neutralDark));
            mainOrderSummaryLayout.addView(line, lineLayout);

            orderSummaryItem = new OrderSummaryItem(getContext());
            orderSummaryItem.setId(ViewIdGenerator.generateViewId());
            orderSummaryItem.setItemType("Coupon");
            orderSummaryItem.setItemPrice(couponVal);
            mainOrderSummaryLayout.addView(orderSummaryItem, itemParams);
        }

        //if total price is not null add it
        if (totalPrice != null) {
            //add a line
            line = new View(getContext());
            line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.neutralDark));
            mainOrderSummaryLayout.addView(line, lineLayout);

            orderSummaryItem = new OrderSummaryItem(getContext());
            orderSummaryItem.setId(ViewIdGenerator.generateViewId());
            orderSummaryItem.setItemType("Total Price");
            // Only the Total Price row is set to bold.
            orderSummaryItem.setBold(true);
            orderSummaryItem.setItemPrice(totalPrice);
            mainOrderSummaryLayout.addView(orderSummaryItem, itemParams);
        }
    }
}
