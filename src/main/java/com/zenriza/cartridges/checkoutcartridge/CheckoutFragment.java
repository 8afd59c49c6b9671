/*
 * Shows one of four panels: login, empty cart, loading or the checkout form. It picks the panel
 * from two JSON view models, checkout and cart, which arrive through observer callbacks and are
 * parsed with Gson. The fragment registers with DataManagerInjector and attaches to a data manager
 * when one of the setDataManager overloads is called. Each overload subscribes to updates and
 * requests data. Nothing is drawn from the data until both models have been parsed at least once.
 * User actions go back through the static checkoutDataInterface or open payment, shipping and
 * login activities. A completed purchase finishes the host activity with the invoice id.
 */
package com.zenriza.cartridges.checkoutcartridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.zenriza.atoms.action_listable.ActionListable;
import com.zenriza.atoms.atom_clickable.ClickableAtom;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.cartridges.HelpUtils;
import com.zenriza.cartridges.R;
import com.zenriza.cartridges.cartcartridge.classes.Cart;
import com.zenriza.cartridges.cartcartridge.classes.CartItem;
import com.zenriza.cartridges.checkoutcartridge.classes.Checkout;
import com.zenriza.cartridges.checkoutcartridge.classes.SavedCreditCard;
import com.zenriza.datamanagers.cartdatamanger.CartDataManager;
import com.zenriza.datamanagers.cartdatamanger.CartDataManagerViewModelObserver;
import com.zenriza.datamanagers.checkoutdatamanager.CheckoutDataInterface;
import com.zenriza.datamanagers.checkoutdatamanager.CheckoutDataManager;
import com.zenriza.datamanagers.checkoutdatamanager.CheckoutDataManagerViewModelObserver;
import com.zenriza.molecules.cross_sells.CrossSells;
import com.zenriza.molecules.molecule_summary_baseball_card.SummaryBaseballCard;
import com.zenriza.molecules.order_summary.OrderSummary;
import com.zenriza.organisms.loginregisterorganism.LoginType;
import com.zenriza.pages.loginregisterpage.LoginRegisterActivity;
import com.zenriza.utils.datamanagercommon.DataManagerInjector;
import com.zenriza.utils.loginchecker.LoginChecker;

import java.util.ArrayList;

public class CheckoutFragment extends Fragment implements CheckoutDataManagerViewModelObserver, CartDataManagerViewModelObserver {
    /**
     * Static, so it is shared by every instance of this fragment. It is assigned only in the
     * checkout setDataManager overload and is read by the payment result handler and the
     * complete-purchase click.
     */
    protected static CheckoutDataInterface checkoutDataInterface;
    private CheckoutDataManager checkoutDataManager;
    private CartDataManager cartDataManager;

    /**
     * Last successfully parsed view models; a null parse leaves the previous value in place.
     */
    private Checkout checkout;
    private Cart cart;

    /**
     * The four RelativeLayout/ScrollView panels are shown one at a time by the setup*View methods,
     * each of which sets all four visibilities.
     */
    private View checkoutView;
    private RelativeLayout loginPage;
    private RelativeLayout noResultsPage;
    private RelativeLayout loadingPage;
    private ScrollView checkoutPage;
    private CrossSells cartCrossSell;
    private OrderSummary orderSummary;
    private ActionListable paymentListable;
    private TextLabelAtom shippingMethod;
    private ActionListable shippingListable;
    private TextLabelAtom completePurchaseTextLabelAtom;
    private ClickableAtom completePurchaseClickableAtom;

    private Boolean isUpdating = false;

    public static CheckoutFragment newInstance() {
        return new CheckoutFragment();
    }

    /**
     * Looks up every view and attaches the click listeners before addClient runs, so that the
     * fields already exist when data managers are attached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        checkoutView = inflater.inflate(R.layout.checkout, container, false);

        loadingPage = (RelativeLayout)checkoutView.findViewById(R.id.loading_page);
        //static views
        loginPage = (RelativeLayout)checkoutView.findViewById(R.id.login_page);
        ClickableAtom signIn = (ClickableAtom)checkoutView.findViewById(R.id.sign_in_clickable);
        ClickableAtom register = (ClickableAtom)checkoutView.findViewById(R.id.register_clickable);
        signIn.setOnClickListener(getSignIn());
        register.setOnClickListener(getRegister());

        noResultsPage = (RelativeLayout)checkoutView.findViewById(R.id.empty_cart);
        ClickableAtom help = (ClickableAtom)checkoutView.findViewById(R.id.help_clickable);
        help.setOnClickListener(HelpUtils.getHelp(getActivity()));

        //dynamic views
        checkoutPage = (ScrollView)checkoutView.findViewById(R.id.checkout_page);

        cartCrossSell = (CrossSells)checkoutView.findViewById(R.id.cart_crosssell);
        orderSummary = (OrderSummary)checkoutView.findViewById(R.id.order_summary);
        paymentListable = (ActionListable)checkoutView.findViewById(R.id.payment_method);
        shippingMethod = (TextLabelAtom)checkoutView.findViewById(R.id.shipping_method);
        shippingListable = (ActionListable)checkoutView.findViewById(R.id.shipping_address);

        completePurchaseTextLabelAtom = (TextLabelAtom)checkoutView.findViewById(R.id.review_purchase_text);
        completePurchaseClickableAtom = (ClickableAtom)checkoutView.findViewById(R.id.complete_purchase_button);

        paymentListable.setOnClickListener(getPaymentMethod());
        shippingListable.setOnClickListener(getShippingInfo());
        completePurchaseClickableAtom.setOnClickListener(getCompletePurchase());

        DataManagerInjector.getInstance().addClient(this);

        return checkoutView;
    }

    /**
     * Unsubscribes from both managers when they were set, leaves the injector, and then clears the
     * checkout manager's cache.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (checkoutDataManager != null) {
            checkoutDataManager.removeViewModelObserver(this);
        }
        if (cartDataManager != null) {
            cartDataManager.removeViewModelObserver(this);
        }
        DataManagerInjector.getInstance().removeClient(this);
        if (checkoutDataManager != null) checkoutDataManager.clearCache();
    }

    /**
     * Stores the manager, publishes it through the static interface, subscribes this fragment and
     * then calls load so the checkout view model starts arriving.
     */
    public void setDataManager(CheckoutDataManager dataManager) {
        this.checkoutDataManager = dataManager;
        checkoutDataInterface = checkoutDataManager;
        dataManager.addViewModelObserver(this);
        dataManager.load();
    }

    /**
     * Subscribes to cart updates and calls refresh so that the cart view model is requested.
     */
    public void setDataManager(CartDataManager dataManager) {
        this.cartDataManager = dataManager;
        dataManager.addViewModelObserver(this);
        dataManager.refresh();
    }

    /**
     * Free-checkout outcomes are received but nothing is done with them here.
     */
    @Override
    public void finishFreeCheckoutSuccess(int invoiceId, boolean requiresThreeDeeSecure) {
    }

    @Override
    public void finishFreeCheckoutFail() {
    }

    /**
     * Parses the checkout JSON into a Checkout and redraws only when a cart has also been parsed.
     * Whichever of the two models arrives second therefore triggers the first draw.
     */
    @Override
    public void onCheckoutViewModelUpdated(String json) {
        Log.d(CheckoutFragment.class.getSimpleName(), "checkout json = \n" +json);
        Checkout checkout = new Gson().fromJson(json, Checkout.class);
        // Gson returns null for null or empty input; in that case the old checkout is kept and no
        // redraw happens.
        if (checkout != null) {
            this.checkout = checkout;
            if(cart != null && this.checkout != null) {
                setUpView();
            }
        }
    }

    /**
     * Mirror of the checkout callback: it parses a Cart and redraws only once a checkout is also
     * present.
     */
    @Override
    public void onCartViewModelUpdated(String json) {
        Log.d(CheckoutFragment.class.getSimpleName(), "cart json = \n" +json);
        Cart cart = new Gson().fromJson(json, Cart.class);
        if (cart != null) {
            this.cart = cart;
            if(this.cart != null && this.checkout != null) {
                setUpView();
            }

        }
    }

    /**
     * Branch order matters. The login check wins over everything else. The checkout form is shown
     * next, whenever both view models and the order summary exist, unless checkout reports it is
     * updating while a purchase is still pending. The empty-cart panel is reachable only when that
     * second test fails.
     */
    public void setUpView(){

        if(!LoginChecker.singleton.loggedIn()){
            setupLoginView();
        }
        else if (checkout != null && checkout.viewModel != null && cart != null  && cart.viewModel != null && (cart.viewModel.orderSummary != null ) && (!checkout.viewModel.checkout.isUpdating || !checkout.viewModel.needsToCompletePurchase))
        {
            setupCheckoutView();
        }
        else if(checkout != null && checkout.viewModel != null && cart != null  && cart.viewModel != null && (Integer.parseInt(cart.viewModel.cartSize) <= 0 )){

            setupNoResultsView();

        }
        else{
            // Any other state, including missing view models, falls back to the loading panel.
            setupLoadingView();
        }

    }

    /**
     * Skipped when the fragment is not attached, because getActivity would be null. The change is
     * posted to the UI thread so views are only touched there, whichever thread called it.
     */
    private void setupLoadingView(){
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    checkoutPage.setVisibility(View.GONE);
                    loginPage.setVisibility(View.GONE);
                    noResultsPage.setVisibility(View.GONE);
                    loadingPage.setVisibility(View.VISIBLE);
                }
            });
        }

    }

    /**
     * Fills every dynamic view from the current models on the UI thread, and then acts on the
     * purchase outcome flags.
     */
    private void setupCheckoutView() {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Checked again inside the runnable because the fields can be replaced between
                    // posting and running.
                    if (checkout == null ||
                            checkout.viewModel == null ||
                            cart == null ||
                            cart.viewModel == null){
                            return;
                    }


                    checkoutPage.setVisibility(View.VISIBLE);
                    loginPage.setVisibility(View.GONE);
                    noResultsPage.setVisibility(View.GONE);
                    loadingPage.setVisibility(View.GONE);

                    shippingListable.setTitle(getAddress());
                    shippingListable.setVisibility(checkout.viewModel.checkout.isShippingRequired ? View.VISIBLE : View.GONE);
                    // Normal text styling is decided by comparing against the exact prompt strings
                    // returned by getAddress and getPaymentInfo, so those texts must stay
                    // identical in both places.
                    shippingListable.showNormalText(!(getAddress().equals("Add a shipping address")));
                    paymentListable.showNormalText(!(getPaymentInfo().equals("Add a payment method")));

                    // Shipping method text is shown only when the display text is non-empty; the
                    // visibility set here is then overridden by isShippingRequired on the
                    // following lines.
                    if(checkout.viewModel.checkout.shippingMethodDisplayText != null && checkout.viewModel.checkout.shippingMethodDisplayText.length() > 0){
                        shippingMethod.setText("Shipping method:\n\n" + checkout.viewModel.checkout.shippingMethodDisplayText);
                        shippingMethod.setVisibility(View.VISIBLE);
                    }
                    else{
                        shippingMethod.setText("");
                        shippingMethod.setVisibility(View.GONE);
                    }

                    shippingMethod.setVisibility(checkout.viewModel.checkout.isShippingRequired ? View.VISIBLE : View.GONE);
                    paymentListable.setTitle(getPaymentInfo());

                    // The order summary passes an empty string and two nulls for the unused
                    // discount-style slots between shipping and total.
                    setupCartCrossSell();
                    if(cart.viewModel.orderSummary != null){
                        orderSummary.setVisibility(View.VISIBLE);
                        orderSummary.create("ORDER SUMMARY", cart.viewModel.orderSummary.subtotal, cart.viewModel.orderSummary.estimatedTax, cart.viewModel.orderSummary.estimatedShipping, "",  null,  null,cart.viewModel.orderSummary.estimatedTotal);
                    }
                    else{
                        orderSummary.setVisibility(View.GONE);
                    }
                    // The review text and the complete-purchase button are always shown or hidden
                    // together.
                    if(checkout.viewModel.checkout.showCompletePurchase) {
                        completePurchaseTextLabelAtom.setVisibility(View.VISIBLE);
                        completePurchaseClickableAtom.setVisibility(View.VISIBLE);
                    }
                    else{
                        completePurchaseTextLabelAtom.setVisibility(View.GONE);
                        completePurchaseClickableAtom.setVisibility(View.GONE);
                    }

                    // needsToCompletePurchase being false means the purchase finished, so the host
                    // activity is closed with the invoice id. Otherwise the
                    // unableToCompletePurchase flag shows the failure snackbar.
                    if(!checkout.viewModel.needsToCompletePurchase){
                        purchaseSuccessful(checkout.viewModel.postCheckoutData.invoiceId);
                    }
                    else if(checkout.viewModel.unableToCompletePurchase)
                        purchaseFailed();

                }

            });
        }
    }

    /**
     * Same attach guard and UI-thread posting as the loading panel; only the empty-cart panel is
     * made visible.
     */
    private void setupNoResultsView() {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    checkoutPage.setVisibility(View.GONE);
                    loginPage.setVisibility(View.GONE);
                    noResultsPage.setVisibility(View.VISIBLE);
                    loadingPage.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Shows only the login panel, whose sign-in and register buttons were wired in onCreateView.
     */
    private void setupLoginView() {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    checkoutPage.setVisibility(View.GONE);
                    loginPage.setVisibility(View.VISIBLE);
                    noResultsPage.setVisibility(View.GONE);
                    loadingPage.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * The title includes the item count, so 3 cart items give "Cart Items (3)". The call is
     * skipped when the items list is missing.
     */
    private void setupCartCrossSell() {
        if (cart != null && cart.viewModel != null && cart.viewModel.allCartItems != null) {
            cartCrossSell.addViewsToSlideshow("Cart Items" + " (" + cart.viewModel.allCartItems.size() + ")", convertToCards(getActivity(), cart.viewModel.allCartItems), false);
        }
    }

    /**
     * Joins the non-empty parts with fixed separators. For example, first F, last L, line1 A1,
     * city C, state S, country K and postal P give "F L\nA1\nC, S, K P". If only the last name is
     * set, the text starts with a space.
     */
    private String getAddress(){
        String address = "";

        if(checkout.viewModel.checkout.shippingAddressDetails.firstName != null && !checkout.viewModel.checkout.shippingAddressDetails.firstName.isEmpty())
            address += checkout.viewModel.checkout.shippingAddressDetails.firstName;
        if(checkout.viewModel.checkout.shippingAddressDetails.lastName != null && !checkout.viewModel.checkout.shippingAddressDetails.lastName.isEmpty())
            address += " " +checkout.viewModel.checkout.shippingAddressDetails.lastName;
        if(checkout.viewModel.checkout.shippingAddressDetails.address1 != null && !checkout.viewModel.checkout.shippingAddressDetails.address1.isEmpty())
            address += "\n" +checkout.viewModel.checkout.shippingAddressDetails.address1;
        if(checkout.viewModel.checkout.shippingAddressDetails.address2 != null && !checkout.viewModel.checkout.shippingAddressDetails.address2.isEmpty())
            address += "\n" +checkout.viewModel.checkout.shippingAddressDetails.address2;
        if(checkout.viewModel.checkout.shippingAddressDetails.city != null && !checkout.viewModel.checkout.shippingAddressDetails.city.isEmpty())
            address += "\n" +checkout.viewModel.checkout.shippingAddressDetails.city;
        if(checkout.viewModel.checkout.shippingAddressDetails.stateProvince != null && !checkout.viewModel.checkout.shippingAddressDetails.stateProvince.isEmpty())
            address += ", " +checkout.viewModel.checkout.shippingAddressDetails.stateProvince;
        if(checkout.viewModel.checkout.shippingAddressDetails.countryCode != null && !checkout.viewModel.checkout.shippingAddressDetails.countryCode.isEmpty())
            address += ", " +checkout.viewModel.checkout.shippingAddressDetails.countryCode;
        if(checkout.viewModel.checkout.shippingAddressDetails.postalCode != null && !checkout.viewModel.checkout.shippingAddressDetails.postalCode.isEmpty())
            address += " " +checkout.viewModel.checkout.shippingAddressDetails.postalCode;

        // With no parts at all, the prompt text is returned instead of a labelled address.
        if (address == null || address.length() < 1)
            return "Add a shipping address";
        return "Shipping address:\n\n" + address;

    }

    /**
     * Returns the prompt when there is no payment. A type of PAYPAL (any case) shows the email,
     * CREDIT_CARD shows the hint text and date, and any other type falls back to the prompt.
     */
    private String getPaymentInfo(){
        if(checkout.viewModel.checkout.payment == null)
            return "Add a payment method";
        if(checkout.viewModel.checkout.payment.paymentMethodType.compareToIgnoreCase("PAYPAL") == 0){
            return "Payment method\n\n" + checkout.viewModel.checkout.payment.email;
        }
        if(checkout.viewModel.checkout.payment.paymentMethodType.compareToIgnoreCase("CREDIT_CARD") == 0){
            return "Payment method\n\n" + checkout.viewModel.checkout.payment.hintDisplayText + " " + checkout.viewModel.checkout.payment.date;
        }
        return "Add a payment method";

    }

    /**
     * Builds one summary card per cart item, setting only the id, name and image and clearing the
     * other fields. If the context is null, no cards are made and the list is empty.
     */
    private ArrayList<View> convertToCards(Context context, ArrayList<CartItem> cartItems) {
        ArrayList<View> views = new ArrayList<View>();

        for (CartItem cartItem : cartItems) {
            if (context != null) {
                SummaryBaseballCard invoice = new SummaryBaseballCard(context);
                invoice.setCardId(cartItem.id);
                invoice.setTypeText(null);
                invoice.setTitleText(cartItem.name);
                invoice.setSubtitleText(null);
                invoice.setPriceText(null);
                invoice.setAvatarString(null);
                invoice.setSalePriceText(null);
                invoice.setPercentOffText(null);
                invoice.setCallOutType(null);
                invoice.setStatusType(null);
                invoice.setIsSoldOut(false);
                // Non-empty image URLs get an "https:" prefix, and their first size placeholder
                // token is replaced with "small". A missing URL passes an empty string.
                invoice.loadMainImage(cartItem.imageUrl != null && !cartItem.imageUrl.isEmpty() ? "https:" + cartItem.imageUrl.replaceFirst("<CRAFTSY_SIZE>", "small") : "");
                views.add(invoice);
            }
        }
        return views;
    }

    /**
     * Opens PaymentActivity with request code 90. The currency and total are added only when both
     * are non-null, and saved cards only when there is at least one. The result comes back in
     * onActivityResult.
     */
    public View.OnClickListener getPaymentMethod(){
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PaymentActivity.class);
                if(cart.viewModel.orderSummary.currencyCode != null && cart.viewModel.orderSummary.estimatedTotalForBraintree != null) {
                    intent.putExtra("currencyCode", cart.viewModel.orderSummary.currencyCode);
                    intent.putExtra("estimatedTotalForBraintree", cart.viewModel.orderSummary.estimatedTotalForBraintree);
                }
                if(checkout.viewModel.checkout.savedCreditCards != null && checkout.viewModel.checkout.savedCreditCards.size() > 0) {
                    intent.putParcelableArrayListExtra("savedCreditCards", checkout.viewModel.checkout.savedCreditCards);
                }

                // request code of the payment activity
                startActivityForResult(intent, 90);
            }
        };
        return onClickListener;
    }

    /**
     * Handles only request code 90 with RESULT_OK. It reads the chosen card from the SelectedCC
     * extra and passes its id to checkoutDataInterface.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 90 && resultCode == Activity.RESULT_OK){
            SavedCreditCard selectedCreditCard = (SavedCreditCard) data.getParcelableExtra("SelectedCC");
            checkoutDataInterface.selectCreditCard(selectedCreditCard.id);
        }
    }

    /**
     * Opens ShippingAddressActivity pre-filled with the country list and every current address
     * field. No result is read back here; updated data arrives through the observer callbacks.
     */
    public View.OnClickListener getShippingInfo(){
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ShippingAddressActivity.class);
                intent.putParcelableArrayListExtra("countries", checkout.viewModel.checkout.shippingAddressDetails.countries);
                intent.putExtra("firstName", checkout.viewModel.checkout.shippingAddressDetails.firstName);
                intent.putExtra("lastName", checkout.viewModel.checkout.shippingAddressDetails.lastName);
                intent.putExtra("address1", checkout.viewModel.checkout.shippingAddressDetails.address1);
                intent.putExtra("address2", checkout.viewModel.checkout.shippingAddressDetails.address2);
                intent.putExtra("city", checkout.viewModel.checkout.shippingAddressDetails.city);
                intent.putExtra("stateProvince", checkout.viewModel.checkout.shippingAddressDetails.stateProvince);
                intent.putExtra("countryCode", checkout.viewModel.checkout.shippingAddressDetails.countryCode);
                intent.putExtra("postalCode", checkout.viewModel.checkout.shippingAddressDetails.postalCode);
                startActivity(intent);
            }
        };
        return onClickListener;
    }

    /**
     * Starts the login flow in sign-in mode from the login panel.
     */
    public View.OnClickListener getSignIn(){
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginRegisterActivity.startLoginActivity(getActivity(), LoginType.SignIn);
            }
        };
        return onClickListener;
    }

    /**
     * Starts the same login flow, but in register mode.
     */
    public View.OnClickListener getRegister(){
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginRegisterActivity.startLoginActivity(getActivity(), LoginType.Register);
            }
        };
        return onClickListener;
    }


    /**
     * Asks the checkout data interface to run checkout. The outcome is shown later, when a new
     * checkout view model reaches setupCheckoutView.
     */
    public View.OnClickListener getCompletePurchase(){
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkoutDataInterface.checkout();
            }
        };
        return onClickListener;
    }

    /**
     * Sets RESULT_OK with the invoiceId extra and finishes the host activity; it does nothing when
     * the fragment is detached.
     */
    public void purchaseSuccessful(String invoiceId){
        if(getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("invoiceId", invoiceId));
            getActivity().finish();
        }
    }

    /**
     * Shows a long snackbar anchored on the fragment's root view.
     */
    public void purchaseFailed(){
        Snackbar snackBar = Snackbar.make(checkoutView, "We were unable to complete your purchase.\nPlease try again later.", Snackbar.LENGTH_LONG);
        snackBar.show();

    }
}
