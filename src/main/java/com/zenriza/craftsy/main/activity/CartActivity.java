/*
 * Screen with a right-side drawer that holds the signed-in user's course cart: opening the drawer
 * fetches the cart from the web service, and closing it clears the list and totals. onCreateDrawer
 * finds the views and builds the list with a price footer. It also wires the edit toggle, checkout
 * and per-item delete, so it has to run after the layout is set and before onResume, which uses
 * mDrawerLayout. A fetched CartDetails flows into setCartDetails, which fills the adapter,
 * refreshes CartCourseIdCache and shows the subtotal, shipping, taxes and total. Deleting an item
 * sends a DELETE request and then fetches the cart again. The current cart is saved to the
 * instance bundle and restored when the activity is recreated.
 */
package com.zenriza.craftsy.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.activity.adapter.CartListAdapter;
import com.zenriza.craftsy.main.activity.dialog.CustomizableConfirmationDialogFragment;
import com.zenriza.craftsy.main.manager.UserManager;
import com.zenriza.craftsy.main.model.CartChargePreview;
import com.zenriza.craftsy.main.model.CartDetails;
import com.zenriza.craftsy.main.model.CartItem;
import com.zenriza.craftsy.main.utils.StringUtils;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.view.RecyclerItemClickListener;
import com.zenriza.craftsy.main.web.DefaultErrorListener;
import com.zenriza.craftsy.main.web.GsonRequest;

public class CartActivity extends BaseCraftsyActivity {
    private static final String SAVED_CART_DETAILS = "saved_cart_details";

    /**
     * The drawer slides in from the right, and the same gravity is used to test whether it is open
     * and to close it.
     */
    private static final int DRAWER_GRAVITY = Gravity.RIGHT;

    // Cart list view related vars
    public DrawerLayout mDrawerLayout;
    private ListView mListView;
    private CartListAdapter mCartListAdapter;
    private View mEmptyView;
    private View mLoadingIndicator;
    private CartDetails mCartDetails;
    private Button mCheckoutButton;

    /**
     * Toggled by the toolbar's edit item and passed to the adapter.
     */
    private boolean mEditModeEnabled;

    // Cart price summary footer vars
    private View mFooterView;
    private TextView mTotalText;
    private TextView mSubTotalText;
    private View mShippingChargeTitle;
    private TextView mShippingChargeText;
    private View mSalesTaxTitle;
    private TextView mSalesTaxText;
    private View mExportTaxTitle;
    private TextView mExportTaxText;

    private CartChargePreview mCartChargePreview;

    private boolean mFirstLoad = true;

    protected void onCreateDrawer(Bundle savedInstanceState) {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mListView = (ListView) findViewById(R.id.activity_cart_list_view);
        // The list starts hidden; setCartDetails shows it only when the cart has items.
        mListView.setVisibility(View.GONE);
        mCartListAdapter = new CartListAdapter(this, 0);
        mListView.setAdapter(mCartListAdapter);

        final LayoutInflater inflater = LayoutInflater.from(this);
        inflater.inflate(R.layout.list_item_cart, null, false);
        mFooterView = getLayoutInflater().inflate(R.layout.list_footer_payment, null);
        // The footer holds the price summary rows and scrolls after the last cart item.
        mListView.addFooterView(mFooterView);

        mSubTotalText = (TextView) mFooterView.findViewById(R.id.list_footer_payment_sub_total);
        mTotalText = (TextView) mFooterView.findViewById(R.id.list_footer_payment_total);
        mShippingChargeTitle = mFooterView.findViewById(R.id.list_footer_payment_shipping_label);
        mShippingChargeText = (TextView) mFooterView.findViewById(R.id.list_footer_payment_shipping);
        mSalesTaxTitle = mFooterView.findViewById(R.id.list_footer_payment_sales_tax_label);
        mSalesTaxText = (TextView) mFooterView.findViewById(R.id.list_footer_payment_sales_tax);
        mExportTaxTitle = mFooterView.findViewById(R.id.list_footer_payment_export_tax_label);
        mExportTaxText = (TextView) mFooterView.findViewById(R.id.list_footer_payment_export_tax);
        mCheckoutButton = (Button) findViewById(R.id.activity_cart_checkout_button);
        mCheckoutButton.setOnClickListener(getCheckoutButtonOnclickListener());

        mEmptyView = findViewById(R.id.activity_cart_empty_view);
        mLoadingIndicator = findViewById(R.id.activity_cart_loading);


        mCartListAdapter.setDeleteOnclickListener(getOnDeleteItemClickListener());

        // The drawer has its own toolbar, separate from the base class's toolbar; its navigation
        // icon closes the drawer instead of finishing the activity.
        final Toolbar toolbar = (Toolbar) findViewById(R.id.cart_toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(DRAWER_GRAVITY);
            }
        });

        getMenuInflater().inflate(R.menu.cart_activity_menu, toolbar.getMenu());


        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The edit item switches between the Edit and Done titles and flips the adapter's
                // edit mode, then redraws the list so the rows reflect the new mode. Any other
                // item is reported as unhandled.
                if (item.getItemId() == R.id.cart_edit) {
                    if (mEditModeEnabled) {
                        item.setTitle(R.string.edit);
                        mCartListAdapter.setEditModeEnabled(false);
                        mEditModeEnabled = false;
                    } else {
                        item.setTitle(R.string.done);
                        mCartListAdapter.setEditModeEnabled(true);
                        mEditModeEnabled = true;
                    }
                    mCartListAdapter.notifyDataSetChanged();
                    return true;
                }
                return false;
            }
        });

        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // Acts only once the drawer settles. Idle and open loads the cart, and idle and
                // closed clears it, so each opening shows freshly fetched data; dragging and
                // settling states do nothing.
                if (newState == DrawerLayout.STATE_IDLE && mDrawerLayout.isDrawerOpen(DRAWER_GRAVITY)) {
                    updateCartItems();
                } else if (newState == DrawerLayout.STATE_IDLE && !mDrawerLayout.isDrawerOpen(DRAWER_GRAVITY)) {
                    resetCartUi();
                }
            }
        });

        // Restore the saved cart details, if any.
        if (savedInstanceState != null) {
            // Restores a saved cart so it shows without a new request; a bundle without one shows
            // the empty view instead. On first creation nothing is shown until the drawer opens.
            if (savedInstanceState.containsKey(SAVED_CART_DETAILS) && savedInstanceState.getParcelable(SAVED_CART_DETAILS) != null) {
                CartDetails savedDetails = savedInstanceState.getParcelable(SAVED_CART_DETAILS);
                setCartDetails(savedDetails);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For guests the drawer is locked closed so it cannot be swiped open; the lock is
        // re-evaluated each time the screen resumes.
        if (!UserManager.getInstance().isUserLoggedIn()) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * Receives the cart from the network or from the saved bundle. The item list and the charge
     * preview must both be non-null, because both are dereferenced.
     */
    public void setCartDetails(CartDetails cartDetails) {
        mCartDetails = cartDetails;
        mLoadingIndicator.setVisibility(View.GONE);

        // An empty item list shows the empty view and leaves the list hidden.
        if (mCartDetails.getCartItems().size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.VISIBLE);
        }

        // Cache the course IDs in the cart.
        CartCourseIdCache.getInstance().setCartItems(cartDetails.getCartItems());
        // The adapter contents are replaced, not appended to.
        mCartListAdapter.clear();
        mCartListAdapter.addAll(cartDetails.getCartItems());
        mCartListAdapter.setCurrencyCode(cartDetails.getCurrencyCode());
        mCartListAdapter.notifyDataSetChanged();

        mCartChargePreview = cartDetails.getCartChargePreview();
        mSubTotalText.setText(StringUtils.formatPrice(mCartChargePreview.getSubTotalConv(), cartDetails.getCurrencyCode()));
        mTotalText.setText(StringUtils.formatPrice(mCartChargePreview.getGrandTotalConv(), cartDetails.getCurrencyCode()));

        final String currencyCode = cartDetails.getCurrencyCode();
        mSubTotalText.setText(StringUtils.formatPrice(mCartChargePreview.getSubTotalConv(), currencyCode));

        // A positive shipping charge is shown formatted. A zero or negative charge shows "Free!"
        // only when the cart requires shipping; otherwise the row is hidden. For example, a charge
        // of 0 with shipping required displays Free!, while a charge of 0 without it hides both
        // views.
        if (mCartChargePreview.getShippingChargeConv() > 0) {
            mShippingChargeText.setText(StringUtils.formatPrice(mCartChargePreview.getShippingChargeConv(), currencyCode));
            mShippingChargeTitle.setVisibility(View.VISIBLE);
            mShippingChargeText.setVisibility(View.VISIBLE);
        } else {
            if (mCartDetails.isShippingRequired()) {
                mShippingChargeText.setText("Free!");
                mShippingChargeTitle.setVisibility(View.VISIBLE);
                mShippingChargeText.setVisibility(View.VISIBLE);
            } else {
                mShippingChargeTitle.setVisibility(View.GONE);
                mShippingChargeText.setVisibility(View.GONE);
            }
        }

        // The sales tax row appears only for a positive amount.
        if (mCartChargePreview.getSalesTaxConv() > 0) {
            mSalesTaxTitle.setVisibility(View.VISIBLE);
            mSalesTaxText.setVisibility(View.VISIBLE);
            mSalesTaxText.setText(StringUtils.formatPrice(mCartChargePreview.getSalesTaxConv(), currencyCode));
        } else {
            mSalesTaxTitle.setVisibility(View.GONE);
            mSalesTaxText.setVisibility(View.GONE);
        }
        // The import tax amount is shown in the row labelled export tax, and only when it is
        // positive.
        if (mCartChargePreview.getImportTaxConv() > 0) {
            mExportTaxTitle.setVisibility(View.VISIBLE);
            mExportTaxText.setVisibility(View.VISIBLE);
            mExportTaxText.setText(StringUtils.formatPrice(mCartChargePreview.getImportTaxConv(), currencyCode));
        } else {
            mExportTaxTitle.setVisibility(View.GONE);
            mExportTaxText.setVisibility(View.GONE);
        }
        mTotalText.setText(StringUtils.formatPrice(mCartChargePreview.getGrandTotalConv(), currencyCode));
        // Checkout is enabled from the adapter count, so it matches the list that was just filled.
        updateCheckoutButton();
        if (mFirstLoad) {
            mFirstLoad = false;
        }
    }

    /**
     * Hides every cart view, empties the adapter and drops the current cart and charge preview.
     * Checkout is then disabled, and a later save stores null; CartCourseIdCache is left
     * unchanged.
     */
    public void resetCartUi() {
        mLoadingIndicator.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mCartListAdapter.clear();
        mCartListAdapter.notifyDataSetChanged();
        mCartChargePreview = null;
        mCartDetails = null;
        updateCheckoutButton();
    }

    @Override
    protected void navigateUp() {
        // The base toolbar's navigation would finish the activity; here it does nothing.
        return;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mCartDetails may be null after a reset, which onCreateDrawer treats as no saved cart.
        outState.putParcelable(SAVED_CART_DETAILS, mCartDetails);
    }

    public void updateCartItems() {
        // Clears the old cart first, then shows the loading indicator while the GET request runs.
        resetCartUi();
        mLoadingIndicator.setVisibility(View.VISIBLE);
        // For user 42 this builds hostUrl + "/ws/resource/user/42/cart/items?cartType=course". A
        // logged-in user is required, because getCurrentUser is dereferenced.
        final String cartUrl = ApplicationClass.hostUrl + "/ws/resource/user/" + UserManager.getInstance().getCurrentUser().getId() + "/cart/items?cartType=course";
        final GsonRequest<CartDetails> getCartItemsRequest = new GsonRequest<>(Request.Method.GET, cartUrl, CartDetails.class, getCartResponseListener(), getCartErrorListener());
        // Tagging with TAG groups the request under this screen's class name in the shared queue.
        getCartItemsRequest.setTag(TAG);
        VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().add(getCartItemsRequest);
    }

    private Response.Listener<CartDetails> getCartResponseListener() {
        return new Response.Listener<CartDetails>() {
            @Override
            public void onResponse(CartDetails cartDetails) {
                setCartDetails(cartDetails);
            }
        };
    }

    private DefaultErrorListener getCartErrorListener() {
        return new DefaultErrorListener(TAG) {
            @Override
            public void onErrorResponse(VolleyError error) {
                final NetworkResponse response = error.networkResponse;
                // Special case to handle empty cart
                if (response != null && response.statusCode == 400) {
                    resetCartUi();
                    mEmptyView.setVisibility(View.VISIBLE);
                    mCartDetails = null;
                    CartCourseIdCache.getInstance().clearCartItems();
                } else {
                    mLoadingIndicator.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                    super.onErrorResponse(error);
                }
            }
        };
    }

    private void updateCheckoutButton() {
        // Enabled only while the adapter holds at least one item.
        mCheckoutButton.setEnabled(mCartListAdapter.getCount() > 0);
    }

    public View.OnClickListener getCheckoutButtonOnclickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the drawer and passes the current cart, which may be null, to
                // NewPaymentActivity under the extra "intent_cart_details".
                mDrawerLayout.closeDrawer(DRAWER_GRAVITY);
                final Intent paymentIntent = new Intent(CartActivity.this, NewPaymentActivity.class);
                paymentIntent.putExtra("intent_cart_details", mCartDetails);
                CartActivity.this.startActivity(paymentIntent);
            }
        };
    }

    public RecyclerItemClickListener.OnItemClickListener getOnDeleteItemClickListener() {
        return new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position selects the item whose name appears in the confirmation
                // text.
                final CartItem cartItem = mCartListAdapter.getItem(position);
                final CustomizableConfirmationDialogFragment confirmDialog = new CustomizableConfirmationDialogFragment();
                confirmDialog.setTitle("");
                confirmDialog.setNegativeListener(CustomizableConfirmationDialogFragment.getDismissListener(confirmDialog));
                confirmDialog.setBodyText("Are you sure you would like to remove \"" + cartItem.getItemName() + "\" from your cart?");
                confirmDialog.show(getFragmentManager(), "deleteDialogTag");
                // Confirming dismisses the dialog, shows a blocking "Removing" dialog and deletes
                // by the item's product fulfillment id, e.g.
                // ".../cart/items?productFulfillmentId=7".
                confirmDialog.setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        showProgressDialog("Removing");
                        final String deleteCartItemUrl = ApplicationClass.hostUrl + "/ws/resource/user/" + UserManager.getInstance().getCurrentUser().getId() + "/cart/items?productFulfillmentId=" + Long.toString(cartItem.getProductFulfillmentId());
                        final GsonRequest<CartDetails> deleteCartItemRequest = new GsonRequest<>(Request.Method.DELETE, deleteCartItemUrl, CartDetails.class, new Response.Listener<CartDetails>() {
                            @Override
                            public void onResponse(CartDetails response) {
                                // The response body is ignored; the whole cart is fetched again,
                                // which resets and reloads the list.
                                dismissProgressDialog();
                                updateCartItems();
                            }
                        }, new DefaultErrorListener(TAG) {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // The blocking dialog is dismissed before the default error
                                // handling runs, so a failure does not leave it on screen.
                                dismissProgressDialog();
                                super.onErrorResponse(error);
                            }
                        });
                        deleteCartItemRequest.setTag(TAG);
                        VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().add(deleteCartItemRequest);

                    }
                });
            }
        };
    }
}
