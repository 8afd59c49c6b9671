/*
 * Shows a form for adding a credit card, turns the entered details into a one-time payment nonce
 * through the Braintree SDK, and passes that nonce and the form values to the checkout data
 * manager. The Braintree client token comes from the checkout JSON the data manager pushes to
 * onCheckoutViewModelUpdated, so setDataManager must run before a save click can work. Tapping
 * save builds a CardBuilder, creates a BraintreeFragment from the stored token and starts
 * tokenization. The result comes back through onPaymentMethodNonceCreated, which stores the card
 * and finishes the host activity with RESULT_OK, or through onError, which shows a Snackbar.
 */
package com.zenriza.cartridges.checkoutcartridge;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.Card;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.CardBuilder;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.google.gson.Gson;
import com.zenriza.atoms.atom_clickable.ClickableAtom;
import com.zenriza.cartridges.R;
import com.zenriza.cartridges.checkoutcartridge.classes.Checkout;
import com.zenriza.datamanagers.checkoutdatamanager.CheckoutDataManager;
import com.zenriza.datamanagers.checkoutdatamanager.CheckoutDataManagerViewModelObserver;
import com.zenriza.organisms.loginregisterorganism.LoginType;
import com.zenriza.pages.loginregisterpage.LoginRegisterActivity;
import com.zenriza.utils.datamanagercommon.DataManagerInjector;

import java.util.ArrayList;
import java.util.Calendar;

public class CreditCardFragment extends Fragment implements CheckoutDataManagerViewModelObserver, PaymentMethodNonceCreatedListener, BraintreeErrorListener
{
    private RelativeLayout loadingPage;
    private RelativeLayout loginPage;
    private ScrollView addCreditCardPage;

    private TextInputEditText nameFormInput;
    private TextInputEditText cardNumberFormInput;
    private TextInputEditText cvvNumberFormInput;
    private TextInputEditText zipFormInput;
    private Spinner expiresMonthSpinner;
    private Spinner expiresYearSpinner;
    private SwitchCompat saveSwitch;

    private CheckoutDataManager checkoutDataManager;
    /**
     * Last checkout parsed from the data manager's JSON; it is replaced only when parsing gives a
     * non-null object.
     */
    private Checkout checkout;

    private View creditCardView;
    /**
     * Replaced on every save click and used by onStop to detach this fragment as a listener.
     */
    private BraintreeFragment braintreeFragment;

    /**
     * Client token read from the latest checkout view model; it stays null until the first
     * checkout update arrives.
     */
    private String braintreeToken;

    /**
     * Takes no arguments, so the fragment keeps no state in its arguments Bundle.
     */
    public static CreditCardFragment newInstance()
    {
        CreditCardFragment cardFragment = new CreditCardFragment();
        return cardFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        creditCardView = inflater.inflate(R.layout.creditcard, container, false);

        //loading page//
        loadingPage = (RelativeLayout) creditCardView.findViewById(R.id.loading_page);
        loginPage = (RelativeLayout) creditCardView.findViewById(R.id.login_page);

        final ClickableAtom signInButton = (ClickableAtom)creditCardView.findViewById(R.id.sign_in_clickable);
        final ClickableAtom registerButton = (ClickableAtom)creditCardView.findViewById(R.id.register_clickable);

        // Sign-in and register open the login screen, but onCreateView hides the login page
        // further down, so these buttons only take effect if that page is made visible.
        signInButton.setOnClickListener(getSignIn());
        registerButton.setOnClickListener(getRegister());

        //add credit card page//
        addCreditCardPage = (ScrollView) creditCardView.findViewById(R.id.add_credit_card_page);
        nameFormInput = (TextInputEditText) creditCardView.findViewById(R.id.name_input);
        cardNumberFormInput = (TextInputEditText) creditCardView.findViewById(R.id.card_number_input);
        cvvNumberFormInput = (TextInputEditText) creditCardView.findViewById(R.id.cvv_input);
        zipFormInput = (TextInputEditText) creditCardView.findViewById(R.id.zip_input);
        expiresMonthSpinner = (Spinner) creditCardView.findViewById(R.id.month_spinner);
        expiresYearSpinner = (Spinner) creditCardView.findViewById(R.id.year_spinner);
        saveSwitch = (SwitchCompat) creditCardView.findViewById(R.id.save_switch);

        ClickableAtom saveClickable = (ClickableAtom) creditCardView.findViewById(R.id.save_clickable);
        saveClickable.setOnClickListener(saveCreditCard());

        //setup months dropdown
        ArrayList<String> monthList = new ArrayList<>();
        // The order matters: saveCreditCard and onPaymentMethodNonceCreated turn the selected
        // position into a month number by adding one, so "January" at index 0 becomes month 1.
        monthList.add("January");
        monthList.add("February");
        monthList.add("March");
        monthList.add("April");
        monthList.add("May");
        monthList.add("June");
        monthList.add("July");
        monthList.add("August");
        monthList.add("September");
        monthList.add("October");
        monthList.add("November");
        monthList.add("December");

        ArrayAdapter<String> monthAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, monthList);
        monthAdapter.setDropDownViewResource(R.layout.shipping_item_layout);
        expiresMonthSpinner.setAdapter(monthAdapter);

        //setup years dropdown (current year and the following 99 years)
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        ArrayList<String> yearList = new ArrayList<>();
        // Index i holds currentYear + i, so position 0 is the current year and the selected string
        // is sent unchanged as the four-digit expiration year.
        for (int i = 0; i < 100; i++)
        {
            int year = currentYear + i;
            yearList.add(String.valueOf(year));
        }

        ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, yearList);
        yearAdapter.setDropDownViewResource(R.layout.shipping_item_layout);
        expiresYearSpinner.setAdapter(yearAdapter);

        // Only the add-card form is shown here; the loading and login pages start hidden.
        loadingPage.setVisibility(View.GONE);
        loginPage.setVisibility(View.GONE);
        addCreditCardPage.setVisibility(View.VISIBLE);

        // Removed again in onDestroyView.
        DataManagerInjector.getInstance().addClient(this);

        return creditCardView;
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Only a fragment created by a save click exists here; if save was never tapped the field
        // is null and nothing is removed.
        if(braintreeFragment != null)
        {
            if( null != braintreeFragment.getListeners() //check if any listeners are left
            )
            {
                braintreeFragment.removeListener(this);
            }
        }
    }

    @Override
    public void onDestroyView()
    {
        // The data manager is null if setDataManager was never called, so there is no observer to
        // remove.
        if(null != checkoutDataManager)
        {
            checkoutDataManager.removeViewModelObserver(this);
        }

        DataManagerInjector.getInstance().removeClient(this);
        super.onDestroyView();
    }

    /**
     * Registers this fragment as an observer and asks for a refresh; the refresh leads to
     * onCheckoutViewModelUpdated, which supplies the Braintree token. onPaymentMethodNonceCreated
     * uses this manager without a null check, so it must be set before a card is saved.
     */
    public void setDataManager(final CheckoutDataManager checkoutDataManager)
    {
        this.checkoutDataManager = checkoutDataManager;

        checkoutDataManager.addViewModelObserver(this);
        checkoutDataManager.refresh();
    }

    @Override
    public void onCheckoutViewModelUpdated(final String checkoutJson)
    {
        Log.d(CheckoutFragment.class.getSimpleName(), "checkout json received");

        final Gson gson = new Gson();
        // Gson returns null for null or empty JSON, and in that case the previous checkout and
        // token are kept.
        final Checkout checkout = gson.fromJson(checkoutJson, Checkout.class);

        if(null != checkout)
        {
            this.checkout = checkout;
            this.braintreeToken = this.checkout.viewModel.braintreeToken;
        }
    }

    public View.OnClickListener saveCreditCard()
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The spinner position is zero-based, so position 3 ("April") gives "4", which is
                // padded to "04"; position 10 ("November") gives "11" and is left as is.
                String expiresMonth = String.valueOf(expiresMonthSpinner.getSelectedItemPosition() + 1);
                if(expiresMonth.length() < 2)
                {
                    expiresMonth = "0" + expiresMonth;
                }

                // The card number, name, CVV and postal code are sent exactly as typed; nothing
                // checks them before tokenization, so bad input shows up later as an onError
                // callback.
                CardBuilder cardBuilder = new CardBuilder()
                        .cardNumber(cardNumberFormInput.getText().toString())
                        .cardholderName(nameFormInput.getText().toString())
                        .cvv(cvvNumberFormInput.getText().toString())
                        .expirationMonth(expiresMonth)
                        .expirationYear(expiresYearSpinner.getSelectedItem().toString())
                        .postalCode(zipFormInput.getText().toString());

                // Each click builds a new BraintreeFragment from the latest token. If creation
                // fails, the click ends after logging and telling the user.
                braintreeFragment = getBraintreeFragment();
                if(braintreeFragment == null)
                {
                    Snackbar.make(creditCardView, "Unable to process card right now. Please try again.", Snackbar.LENGTH_LONG).show();
                    return;
                }
                // Adding the listener before tokenize makes sure the nonce or error callback
                // reaches this fragment.
                braintreeFragment.addListener(CreditCardFragment.this);
                // Tokenization is asynchronous: this click handler returns at once, and the result
                // arrives later in onPaymentMethodNonceCreated or onError.
                Card.tokenize(braintreeFragment, cardBuilder);
            }
        };
    }

    private BraintreeFragment getBraintreeFragment()
    {
        BraintreeFragment tempBraintreeFragment = null;

        try
        {
            // Uses whatever token the last checkout update stored, so the checkout data must have
            // arrived before the click for a valid token to be passed.
            tempBraintreeFragment = BraintreeFragment.newInstance(getActivity(), braintreeToken);
        }
        catch (InvalidArgumentException e)
        {
            Log.e(getClass().getSimpleName(),"Invalid Argument Exception occurred. error = " + e);
            e.printStackTrace();
        }

        // Returns null when the SDK rejects the token, and the save click handler checks for this
        // null.
        return tempBraintreeFragment;
    }

    public View.OnClickListener getSignIn()
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                LoginRegisterActivity.startLoginActivity(getActivity(), LoginType.SignIn);
            }
        };
    }

    public View.OnClickListener getRegister()
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                LoginRegisterActivity.startLoginActivity(getActivity(), LoginType.Register);
            }
        };
    }

    @Override
    public void onError(Exception error)
    {
        // Logs the SDK error and tells the user to check the form; the fields keep their values so
        // the user can fix them and tap save again.
        Log.e(getClass().getSimpleName(), "Error attempting to tokenize credit card information.\n error = " + error.toString());
        error.printStackTrace();

        Snackbar.make(creditCardView, "Error processing card. Please check the entered information.", Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce)
    {
        Log.i(getClass().getSimpleName(), "Successfully received nonce.");

        // Builds the two-digit month the same way as saveCreditCard, using the spinner selection
        // at the moment the nonce arrives.
        String expiresMonth = String.valueOf(expiresMonthSpinner.getSelectedItemPosition() + 1);
        if(expiresMonth.length() < 2)
        {
            expiresMonth = "0" + expiresMonth;
        }

        // The nonce is passed together with the raw form values and the save-switch state, and the
        // manager decides how they are used.
        checkoutDataManager.addNewCreditCard(
            paymentMethodNonce.getNonce(),
            nameFormInput.getText().toString(),
            cardNumberFormInput.getText().toString(),
            expiresMonth,
            expiresYearSpinner.getSelectedItem().toString(),
            zipFormInput.getText().toString(),
            saveSwitch.isChecked()
        );

        // The callback can arrive after the fragment is detached, when getActivity would return
        // null, so the activity is only closed while the fragment is still attached.
        if(isAdded())
        {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }
}
