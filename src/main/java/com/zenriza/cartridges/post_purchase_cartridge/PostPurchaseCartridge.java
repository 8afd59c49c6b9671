/*
 * Shows an order summary after a purchase. onCreate binds the views and then registers the
 * activity with DataManagerInjector. When setDataManager is called, the activity subscribes as an
 * observer and asks the data manager to load the invoice named by the intent's invoiceId extra.
 * Each update is a JSON string that is parsed with Gson on the calling thread. The item list is
 * then rebuilt on the UI thread: one inflated cell per invoice line, followed by whichever
 * subtotal, tax, shipping and total rows have values.
 */
package com.zenriza.cartridges.post_purchase_cartridge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zenriza.atoms.atom_clickable.ClickableAtom;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.cartridges.R;
import com.zenriza.cartridges.checkoutcartridge.CheckoutFragment;
import com.zenriza.cartridges.global_nav.GlobalNavActivity;
import com.zenriza.cartridges.post_purchase_cartridge.classes.PostPurchase;
import com.zenriza.cartridges.post_purchase_cartridge.classes.PostPurchaseInvoiceLineItem;
import com.zenriza.datamanagers.post_purchase_data_manager.PostPurchaseDataManager;
import com.zenriza.datamanagers.post_purchase_data_manager.PostPurchaseDataManagerViewModelObserver;
import com.zenriza.utils.datamanagercommon.DataManagerInjector;
import com.zenriza.utils.stylecommon.PixelUtil;

import java.util.ArrayList;

public class PostPurchaseCartridge extends AppCompatActivity implements PostPurchaseDataManagerViewModelObserver {
    private PostPurchaseDataManager postPurchaseDataManager;

    /**
     * Holds the inflated item cells and, after them, the totals wrappers. Each update detaches and
     * re-adds these children, so their order always follows the latest view model.
     */
    LinearLayout orderItemsView;
    TextLabelAtom ordersPlaced;
    TextLabelAtom subTotal;
    LinearLayout subTotalWrapper;
    TextLabelAtom tax;
    LinearLayout taxWrapper;
    TextLabelAtom shipping;
    LinearLayout shippingWrapper;
    TextLabelAtom total;
    LinearLayout totalWrapper;
    ClickableAtom continueShopping;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_purchase_cartridge);

        orderItemsView = (LinearLayout) findViewById(R.id.order_items);
        ordersPlaced = (TextLabelAtom) findViewById(R.id.orders_placed_header);

        subTotalWrapper = (LinearLayout) findViewById(R.id.subtotalWrapper);
        subTotal = (TextLabelAtom) findViewById(R.id.subtotal);

        taxWrapper = (LinearLayout) findViewById(R.id.taxWrapper);
        tax = (TextLabelAtom) findViewById(R.id.tax);

        shippingWrapper = (LinearLayout) findViewById(R.id.shippingWrapper);
        shipping = (TextLabelAtom) findViewById(R.id.shipping);

        totalWrapper = (LinearLayout) findViewById(R.id.totalWrapper);
        total = (TextLabelAtom) findViewById(R.id.total);

        continueShopping = (ClickableAtom) findViewById(R.id.continue_shopping);
        // finish only marks this screen to close, so the startActivity below still runs. CLEAR_TOP
        // with SINGLE_TOP drops every activity above an existing GlobalNavActivity and hands it
        // this intent instead of creating a new instance.
        continueShopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                Intent returnToGlobalNav = new Intent(PostPurchaseCartridge.this, GlobalNavActivity.class);
                returnToGlobalNav.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                returnToGlobalNav.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(returnToGlobalNav);
            }
        });

        // Kept last because delivery can reach setDataManager and the update handler, which write
        // to the view fields bound above.
        DataManagerInjector.getInstance().addClient(this);
    }

    public void setDataManager(PostPurchaseDataManager dataManager) {
        postPurchaseDataManager = dataManager;
        postPurchaseDataManager.addViewModelObserver(this);
        // getStringExtra yields null when the extra is absent, and that null is passed straight to
        // load.
        postPurchaseDataManager.load(getIntent().getStringExtra("invoiceId"), false);
    }

    @Override
    public void onPostPurchaseViewModelUpdated(String json) {
        Log.d(CheckoutFragment.class.getSimpleName(), "post purchase json = \n" + json);
        // Gson returns null for empty input, which the null check inside the runnable handles.
        final PostPurchase post_purchase = new Gson().fromJson(json, PostPurchase.class);
        // Only the UI thread may touch views, so all view changes are posted here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Hidden up front so the header shows again only when invoiceLines is present.
                ordersPlaced.setVisibility(View.GONE);
                // Only children whose class is exactly LinearLayout are removed, so atom views
                // such as the header stay in place. Removal waits for a separate pass because
                // removing while indexing would shift later children and skip some of them.
                ArrayList<View> removeViews = new ArrayList<View>();
                for (int c = 0; c < orderItemsView.getChildCount(); c++) {
                    View v = orderItemsView.getChildAt(c);
                    if (v.getClass() == LinearLayout.class) {
                        removeViews.add(v);
                    }
                }
                for(View v : removeViews) {
                    orderItemsView.removeView(v);
                }

                // On an empty result the list stays cleared, the header stays hidden and no totals
                // rows are re-added.
                if (post_purchase == null || post_purchase.viewModel == null) {
                    return;
                }

                if (post_purchase.viewModel.invoiceLines != null) {
                    ordersPlaced.setVisibility(View.VISIBLE);
                    // For three lines the header reads "Order Placed (3 item)".
                    ordersPlaced.setText("Order Placed (" + post_purchase.viewModel.invoiceLines.size() + " item)");
                    for (final PostPurchaseInvoiceLineItem invoiceLine : post_purchase.viewModel.invoiceLines) {
                        // Inflated without a parent, so the layout params are set explicitly
                        // further down.
                        LinearLayout checkoutCell = (LinearLayout) getLayoutInflater().inflate(R.layout.post_purchase_cell, null, false);
                        ClickableAtom watchNow = (ClickableAtom) checkoutCell.findViewById(R.id.watch_now_control);
                        ImageView productPreview = (ImageView) checkoutCell.findViewById(R.id.imageView);
                        TextLabelAtom productName = (TextLabelAtom) checkoutCell.findViewById(R.id.headerText);
                        TextLabelAtom productPrice = (TextLabelAtom) checkoutCell.findViewById(R.id.priceText);

                        // The size placeholder becomes "small". A value beginning with "//" keeps
                        // everything after those two slashes and gains the https: scheme.
                        String imageUrl = invoiceLine.imageUrl == null ? null : invoiceLine.imageUrl.replace("<CRAFTSY_SIZE>", "small");
                        if (imageUrl != null && imageUrl.startsWith("//")) {
                            imageUrl = "https:" + "//" + imageUrl.substring(2);
                        }

                        // Gson leaves legacyCourseId at 0 when the JSON omits it, which hides the
                        // button.
                        if(invoiceLine.legacyCourseId > 0) {
                            watchNow.setVisibility(View.VISIBLE);
                            watchNow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent startWatchingNow = new Intent(PostPurchaseCartridge.this, GlobalNavActivity.class);
                                    // Unlike continue shopping, this clears the whole task and
                                    // starts GlobalNavActivity fresh, passing the course id as an
                                    // int extra.
                                    startWatchingNow.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startWatchingNow.putExtra("startWatching", invoiceLine.legacyCourseId);
                                    startActivity(startWatchingNow);
                                }
                            });
                        } else {
                            watchNow.setVisibility(View.GONE);
                            watchNow.setOnClickListener(null);
                        }

                        Picasso.with(PostPurchaseCartridge.this)
                                .load(imageUrl)
                                .into(productPreview);
                        productName.setText(invoiceLine.lineName);
                        productPrice.setText(invoiceLine.userDiscountedPrice);

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        // Converts 10dp to pixels so each cell is spaced from the one above it.
                        layoutParams.setMargins(0, PixelUtil.dpToPixel(10, PostPurchaseCartridge.this), 0, 0);
                        checkoutCell.setLayoutParams(layoutParams);

                        orderItemsView.addView(checkoutCell);
                    }
                }

                // Each totals row is appended only when its string is present, in the order
                // subtotal, tax, shipping, total, so the rows always follow the cells.
                if (post_purchase.viewModel.subTotal != null) {
                    subTotal.setText(post_purchase.viewModel.subTotal);
                    orderItemsView.addView(subTotalWrapper);
                }

                if (post_purchase.viewModel.salesTaxTotal != null) {
                    tax.setText(post_purchase.viewModel.salesTaxTotal);
                    orderItemsView.addView(taxWrapper);
                }

                if (post_purchase.viewModel.shippingTotal != null) {
                    shipping.setText(post_purchase.viewModel.shippingTotal);
                    orderItemsView.addView(shippingWrapper);
                }

                if (post_purchase.viewModel.total != null) {
                    total.setText(post_purchase.viewModel.total);
                    orderItemsView.addView(totalWrapper);
                }
            }
        });
    }


}
