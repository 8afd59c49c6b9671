/*
 * Shows a payment-choice screen that switches between three panels: a login prompt, a loading
 * spinner and the payment options. Data arrives after setDataManager registers the fragment as an
 * observer and asks for a refresh. Each JSON update is parsed into a Checkout, and setUpView picks
 * one panel, with the visibility change posted to the UI thread. The payment panel lists saved
 * cards taken from the host activity's intent and can open the card-entry activity. When the view
 * model carries a Braintree token, it can also start a PayPal one-time payment, whose nonce or
 * error comes back through this fragment's listener callbacks. The panel fields are found in
 * onCreateView, so later updates depend on that having run.
 */
package com.zenriza.cartridges.checkoutcartridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PayPalAccountNonce;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.google.gson.Gson;
import com.zenriza.atoms.action_listable.ActionListable;
import com.zenriza.atoms.atom_clickable.ClickableAtom;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.cartridges.R;
import com.zenriza.cartridges.checkoutcartridge.classes.Checkout;
import com.zenriza.cartridges.checkoutcartridge.classes.SavedCreditCard;
import com.zenriza.datamanagers.checkoutdatamanager.CheckoutDataInterface;
import com.zenriza.datamanagers.checkoutdatamanager.CheckoutDataManager;
import com.zenriza.datamanagers.checkoutdatamanager.CheckoutDataManagerViewModelObserver;
import com.zenriza.organisms.loginregisterorganism.LoginType;
import com.zenriza.pages.loginregisterpage.LoginRegisterActivity;
import com.zenriza.utils.datamanagercommon.DataManagerInjector;
import com.zenriza.utils.loginchecker.LoginChecker;

import java.util.ArrayList;

public class PaymentFragment extends Fragment implements CheckoutDataManagerViewModelObserver, PaymentMethodNonceCreatedListener, BraintreeErrorListener {

    private View paymentView;
    private RelativeLayout loginPage;
    private LinearLayout paymentPage;
    private LinearLayout paymentMainLayout;
    private RelativeLayout loadingPage;
    /**
     * Set once the payment panel has been shown, and never cleared; onResume uses it to bring that
     * panel back instead of leaving the login or loading panel visible.
     */
    private boolean haveCheckoutData;
    private Checkout checkout;
    private CheckoutDataManager checkoutDataManager;
    private CheckoutDataInterface checkoutDataInterface;
    /**
     * Created anew on each PayPal tap and kept so onDestroyView can detach this fragment from its
     * listeners.
     */
    private BraintreeFragment braintreeFragment;

    public static PaymentFragment newInstance() {
        return new PaymentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        paymentView = inflater.inflate(R.layout.payment, container, false);

        loadingPage = (RelativeLayout) paymentView.findViewById(R.id.loading_page);

        loginPage = (RelativeLayout) paymentView.findViewById(R.id.login_page);

        ClickableAtom signInClickable = (ClickableAtom) paymentView.findViewById(R.id.sign_in_clickable);
        ClickableAtom registerClickable = (ClickableAtom) paymentView.findViewById(R.id.register_clickable);

        signInClickable.setOnClickListener(getSignIn());
        registerClickable.setOnClickListener(getRegister());

        paymentPage = (LinearLayout) paymentView.findViewById(R.id.payment_page);
        paymentMainLayout = (LinearLayout) paymentView.findViewById(R.id.payment_main_layout);
        // The matching removeClient happens in onDestroyView.
        DataManagerInjector.getInstance().addClient(this);

        return paymentView;
    }

    /**
     * Keeps the manager and registers as its observer before calling refresh, so a refresh result
     * reaches onCheckoutViewModelUpdated.
     */
    public void setDataManager(CheckoutDataManager checkoutDataManager) {
        this.checkoutDataManager = checkoutDataManager;
        this.checkoutDataInterface = this.checkoutDataManager;
        this.checkoutDataManager.addViewModelObserver(this);
        this.checkoutDataManager.refresh();
    }

    @Override
    public void onCheckoutViewModelUpdated(String s) {
        Log.d(CheckoutFragment.class.getSimpleName(), "checkout json = \n" + s);
        // Gson yields null for null or empty JSON; in that case the early return leaves the
        // previous checkout and the current panel untouched.
        Checkout checkout = new Gson().fromJson(s, Checkout.class);
        if (checkout == null) {
            return;
        }
        this.checkout = checkout;

        if (this.checkout != null) {
            setUpView();
        }
    }

    /**
     * The login check comes first, so a logged-out user sees the login panel even when checkout
     * data exists. A checkout without a viewModel shows the loading panel, and only a complete one
     * reaches the payment panel.
     */
    private void setUpView() {
        boolean isLoggedIn = LoginChecker.singleton.loggedIn();
        if (!isLoggedIn) {
            setupLoginView();
            return;
        }

        if (checkout == null || checkout.viewModel == null) {
            setupLoadingView();
            return;
        }

        setupCheckoutView();
    }

    private void setupLoadingView() {
        // When the fragment is detached, getActivity has no activity to post to, so the update is
        // dropped.
        if (!isAdded()) {
            return;
        }

        // runOnUiThread lets the update come from any thread; if it is already on the UI thread,
        // it runs at once.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                paymentPage.setVisibility(View.GONE);
                loginPage.setVisibility(View.GONE);
                loadingPage.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setupCheckoutView() {
        if (!isAdded()) return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the runnable because it can run after the checkout field
                // has been replaced by a newer update.
                if (checkout == null || checkout.viewModel == null) {
                    return;
                }

                haveCheckoutData = true;
                paymentPage.setVisibility(View.VISIBLE);

                // Saved cards are shown only when the host intent carries a "savedCreditCards"
                // extra; otherwise their container keeps its layout visibility.
                if (getActivity() != null && getActivity().getIntent().hasExtra("savedCreditCards")) {
                    final ArrayList<SavedCreditCard> savedCreditCards = getActivity().getIntent().getParcelableArrayListExtra("savedCreditCards");
                    final LinearLayout savedCCContainter = (LinearLayout) paymentPage.findViewById(R.id.savedCCContainer);
                    TextLabelAtom savedCCHeaderLabel = (TextLabelAtom)paymentPage.findViewById(R.id.savedCCHeaderLabel);
                    savedCCHeaderLabel.setText("Saved Credit Card (" + savedCreditCards.size() + ")");
                    savedCCContainter.setVisibility(View.VISIBLE);

                    // Rows from an earlier update are removed first so repeated updates do not
                    // duplicate cards. The exact-class comparison keeps the header and any other
                    // child types. Collecting the rows before removing them avoids skipping
                    // children while indexing.
                    ArrayList<View> removeViews = new ArrayList<View>();
                    for(int i=0;i<savedCCContainter.getChildCount();i++)
                    {
                        View view = savedCCContainter.getChildAt(i);
                        if(view.getClass() == ActionListable.class)
                            removeViews.add(view);
                    }
                    for(View view : removeViews)
                        savedCCContainter.removeView(view);
                    for (final SavedCreditCard creditCard : savedCreditCards)
                    {
                        ActionListable actionListable = new ActionListable(getContext());
                        actionListable.showNormalText(true);
                        // The title joins the hint text and the date with one space between them.
                        actionListable.setTitle(creditCard.hintDisplayText + " " + creditCard.date);
                        // Tapping a card hands it back to the caller under "SelectedCC" with
                        // RESULT_OK and closes the host activity.
                        actionListable.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("SelectedCC",creditCard);
                                getActivity().setResult(Activity.RESULT_OK,returnIntent);
                                getActivity().finish();
                            }
                        });
                        savedCCContainter.addView(actionListable);
                    }

                }

                loginPage.setVisibility(View.GONE);
                loadingPage.setVisibility(View.GONE);

                // Without a non-empty token, no listener is attached here, so tapping the PayPal
                // row does nothing.
                if(checkout.viewModel.braintreeToken != null && !checkout.viewModel.braintreeToken.isEmpty())
                {
                    paymentView.findViewById(R.id.paypal_listable).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Both the amount and the currency extras are required; if either is
                            // missing, the tap is ignored.
                            if(getActivity().getIntent().hasExtra("currencyCode") && getActivity().getIntent().hasExtra("estimatedTotalForBraintree"))
                            {

                                // The loading panel stays up until onError,
                                // onPaymentMethodNonceCreated or the failure branch below shows
                                // the payment panel again.
                                paymentPage.setVisibility(View.GONE);
                                loginPage.setVisibility(View.GONE);
                                loadingPage.setVisibility(View.VISIBLE);

                                braintreeFragment = getBraintreeFragment(checkout.viewModel.braintreeToken);
                                // A null result means Braintree rejected the token, so the payment
                                // panel is restored and no request is made.
                                if (braintreeFragment == null) {
                                    paymentPage.setVisibility(View.VISIBLE);
                                    loadingPage.setVisibility(View.GONE);
                                    return;
                                }
                                // Registers this fragment for both the nonce callback and the
                                // error callback.
                                braintreeFragment.addListener(PaymentFragment.this);

                                // The amount and the currency code are passed as the raw strings
                                // taken from the intent.
                                PayPalRequest request = new PayPalRequest(getActivity().getIntent().getStringExtra("estimatedTotalForBraintree"))
                                        .currencyCode(getActivity().getIntent().getStringExtra("currencyCode"));
                                PayPal.requestOneTimePayment(braintreeFragment, request);
                            }
                        }
                    });
                }

                paymentView.findViewById(R.id.credit_card_listable).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isAdded()) return;
                        Intent creditCardIntent = new Intent(getActivity(),CreditCardActivity.class);
                        // Request code 90 is the value onActivityResult matches to recognise the
                        // card-entry result.
                        startActivityForResult(creditCardIntent,90);
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful card entry also closes the host activity; any other result leaves this
        // screen open.
        if(requestCode == 90 && resultCode == Activity.RESULT_OK)
        {
            getActivity().finish();
        }
    }

    private void setupLoginView() {
        if (!isAdded()) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                paymentPage.setVisibility(View.GONE);
                loginPage.setVisibility(View.VISIBLE);
                loadingPage.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (haveCheckoutData) {
            paymentPage.setVisibility(View.VISIBLE);
            loginPage.setVisibility(View.GONE);
            loadingPage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // The manager is null if setDataManager was never called.
        if (checkoutDataManager != null) {
            checkoutDataManager.removeViewModelObserver(this);
        }

        // Detaching stops Braintree callbacks from reaching a fragment whose views are gone.
        if (braintreeFragment != null && braintreeFragment.getListeners() != null) {
            braintreeFragment.removeListener(this);
        }

        DataManagerInjector.getInstance().removeClient(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (this.checkoutDataManager != null) {
            // The checkout cache is cleared only when the fragment itself is destroyed, not on
            // each view teardown.
            this.checkoutDataManager.clearCache();
        }
    }

    public View.OnClickListener getSignIn() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginRegisterActivity.startLoginActivity(getActivity(), LoginType.SignIn);
            }
        };
    }

    public View.OnClickListener getRegister() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginRegisterActivity.startLoginActivity(getActivity(), LoginType.Register);
            }
        };
    }

    /**
     * Returns null, after logging, when Braintree rejects the token; the caller must check for
     * null before using it.
     */
    private BraintreeFragment getBraintreeFragment(String token) {
        try {
            return BraintreeFragment.newInstance(getActivity(), token);
        } catch (InvalidArgumentException e) {
            Log.e(getClass().getSimpleName(), "Invalid Argument Exception occurred. error = " + e);
            e.printStackTrace();

        }

        return null;
    }

    @Override
    public void onError(Exception e) {
        Log.e(getClass().getSimpleName(), "Error attempting to get PayPal information.\n error = " + e.toString());
        e.printStackTrace();

        paymentPage.setVisibility(View.VISIBLE);
        loginPage.setVisibility(View.GONE);
        loadingPage.setVisibility(View.GONE);
        Snackbar.make(paymentView, "Error getting PayPal information. Please try again.", Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
        Log.i(getClass().getSimpleName(), "Successfully received nonce.");

        paymentPage.setVisibility(View.VISIBLE);
        loginPage.setVisibility(View.GONE);
        loadingPage.setVisibility(View.GONE);

        String nonce = paymentMethodNonce.getNonce();

        if (paymentMethodNonce instanceof PayPalAccountNonce) {
            PayPalAccountNonce payPalAccountNonce = (PayPalAccountNonce) paymentMethodNonce;
            checkoutDataManager.selectPaypal(nonce, payPalAccountNonce.getEmail(), payPalAccountNonce.getBillingAddress().getPostalCode());
            if (isAdded()) {
                getActivity().finish();
            }
        }
    }
}
