/*
 * Robolectric tests of the native checkout flow, using a React context from ReactTestApp to
 * receive the bridge calls. Each test pushes view-model JSON into the data managers the way JS
 * would, taps native views, and checks both the screens and the bridge events sent back. Screens
 * hand off through intents, which start() round-trips through a Parcel, and a result is delivered
 * back by hand with receiveResult. The view model is sent again after each new screen starts so
 * that screen renders from it. emitted(js) is read between steps to drain events, so each exact
 * assertion sees only what came after.
 */
package com.zenriza.cartridges;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.react.bridge.ReactContext;
import com.zenriza.atoms.action_listable.ActionListable;
import com.zenriza.cartridges.checkoutcartridge.CheckoutActivity;
import com.zenriza.cartridges.checkoutcartridge.CreditCardActivity;
import com.zenriza.cartridges.checkoutcartridge.PaymentActivity;
import com.zenriza.cartridges.checkoutcartridge.ShippingAddressActivity;
import com.zenriza.datamanagers.ReactTestApp;
import com.zenriza.datamanagers.cartdatamanger.CartDataManager;
import com.zenriza.datamanagers.checkoutdatamanager.CheckoutDataManager;
import com.zenriza.utils.loginchecker.LoginChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

import static com.zenriza.datamanagers.ReactTestApp.emitted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The native checkout and its payment, card and address screens, with cart and checkout played as JS. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    /**
     * Minimal cart view model: one item plus the order summary totals.
     */
    private static final String CART = "{\"viewModel\":{\"cartSize\":\"1\",\"allCartItems\":[{\"id\":\"1\",\"name\":\"Merino Yarn\",\"imageUrl\":\"//img.example/<CRAFTSY_SIZE>/1.jpg\"}],"
            + "\"orderSummary\":{\"subtotal\":\"$20\",\"estimatedTotal\":\"$22\",\"currencyCode\":\"USD\",\"estimatedTotalForBraintree\":\"22.00\"}}}";
    /**
     * Checkout view model template where %s fills needsToCompletePurchase: true keeps the purchase
     * open and false ends it. It holds one saved card, cc1, and two countries: US with regions and
     * FR without, so both kinds of region input can be reached.
     */
    private static final String CHECKOUT = "{\"viewModel\":{\"needsToCompletePurchase\":%s,\"braintreeToken\":\"token\",\"postCheckoutData\":{\"invoiceId\":\"inv9\"},"
            + "\"checkout\":{\"showCompletePurchase\":true,\"isShippingRequired\":true,\"savedCreditCards\":[{\"id\":\"cc1\",\"hintDisplayText\":\"Visa 1111\",\"date\":\"12/30\"}],"
            + "\"shippingAddressDetails\":{\"firstName\":\"Ada\",\"countries\":[{\"code\":\"US\",\"name\":\"United States\",\"regionTitle\":\"State\","
            + "\"regions\":[{\"name\":\"Ohio\",\"code\":\"OH\"}]},{\"code\":\"FR\",\"name\":\"France\"}]}}}}";

    /** Passes an intent through a Parcel, as the system does between activities. */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Writing the intent out and reading it back gives the receiving screen a copy, as a real
        // hand-off between activities would, and only parcelable extras survive.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // setClass pins the component to the screen that is about to be built.
        Intent delivered = Intent.CREATOR.createFromParcel(parcel).setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, delivered).setup().get();
    }

    @Test
    public void checkoutChoosesPaymentAndAddressAndCompletesThePurchase() {
        ReactContext js = ReactTestApp.reactContext(RuntimeEnvironment.getApplication());
        CheckoutDataManager checkouts = js.getNativeModule(CheckoutDataManager.class);
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(checkout);
        // Starting checkout asks JS to load checkout and refresh the cart; containsAll allows
        // other events and any order.
        assertTrue(emitted(js).containsAll(Arrays.asList("CheckoutNativeBridge_load null", "CartNativeBridge_refresh null")));
        js.getNativeModule(CartDataManager.class).updateViewModel(CART);
        checkouts.updateViewModel(String.format(CHECKOUT, true));
        // No login cookie exists yet, so even a full view model shows the login page.
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.login_page).getVisibility());

        CookieManager.getInstance().setCookie("https://app.example", "craftsy_userId=42");
        LoginChecker.singleton.cookiesUpdated();
        // The view model is sent again after the cookie makes the user logged in, so the screen
        // re-renders in that state.
        checkouts.updateViewModel(String.format(CHECKOUT, true));
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.checkout_page).getVisibility());
        // No card has been chosen yet, so the payment row shows its prompt.
        assertEquals("Add a payment method", ((TextView) checkout.findViewById(R.id.payment_method).findViewById(com.zenriza.atoms.R.id.textLabel)).getText().toString());

        checkout.findViewById(R.id.payment_method).performClick();
        // The request intent is kept so the payment result can be matched to it in receiveResult
        // later.
        Intent toPayment = shadow.peekNextStartedActivityForResult().intent;
        PaymentActivity payment = start(PaymentActivity.class, toPayment);
        // Sent again so the newly started payment screen renders from the view model.
        checkouts.updateViewModel(String.format(CHECKOUT, true));
        payment.findViewById(R.id.paypal_listable).performClick();
        assertEquals(View.VISIBLE, payment.findViewById(R.id.payment_page).getVisibility());
        payment.findViewById(R.id.credit_card_listable).performClick();
        CreditCardActivity card = start(CreditCardActivity.class, shadowOf(payment).getNextStartedActivity());
        checkouts.updateViewModel(String.format(CHECKOUT, true));
        ((EditText) card.findViewById(R.id.card_number_input)).setText("4111111111111111");
        card.findViewById(R.id.save_clickable).performClick();
        // The card screen stays open after saving.
        assertFalse(card.isFinishing());

        LinearLayout saved = payment.findViewById(R.id.savedCCContainer);
        // The header counts the view model's saved cards, so one card gives "(1)"; the card's row
        // is the child after the header.
        assertEquals("Saved Credit Card (1)", ((TextView) saved.getChildAt(0)).getText().toString());
        // Drains the events so far, so the final list starts at the card selection.
        emitted(js);
        ((ActionListable) saved.getChildAt(1)).performClick();
        assertTrue(payment.isFinishing());
        // Robolectric does not pass results between activities that were built separately, so the
        // payment result is delivered against the earlier request intent.
        shadow.receiveResult(toPayment, Activity.RESULT_OK, shadowOf(payment).getResultIntent());

        checkout.findViewById(R.id.shipping_address).performClick();
        AppCompatActivity address = start(ShippingAddressActivity.class, shadow.getNextStartedActivity());
        // The address form is prefilled from shippingAddressDetails.
        assertEquals("Ada", ((EditText) address.findViewById(R.id.first_name_input)).getText().toString());
        Spinner countries = address.findViewById(R.id.country_spinner);
        // The listener is called directly with position 0 (US) so its reaction runs now; US has
        // regions, so a region spinner is shown.
        countries.getOnItemSelectedListener().onItemSelected(countries, null, 0, 0);
        assertEquals(View.VISIBLE, address.findViewById(R.id.region_spinner).getVisibility());
        countries.setSelection(1);
        // Position 1 is FR, which has no regions, so a free-text region input takes the spinner's
        // place.
        countries.getOnItemSelectedListener().onItemSelected(countries, null, 1, 1);
        assertEquals(View.VISIBLE, address.findViewById(R.id.region_input).getVisibility());
        address.findViewById(R.id.save_clickable).performClick();
        // Saving with only the first name filled in still finishes the address screen.
        assertTrue(address.isFinishing());

        checkout.findViewById(R.id.complete_purchase_button).performClick();
        // Exact order since the drain: card selection, the address save with FR and empty fields,
        // then checkout.
        assertEquals(Arrays.asList("CheckoutNativeBridge_selectCreditCard \"cc1\"",
                "CheckoutNativeBridge_saveAddress {\"address1\":\"\",\"address2\":\"\",\"city\":\"\",\"countryCode\":\"FR\",\"firstName\":\"Ada\",\"lastName\":\"\",\"postalCode\":\"\",\"save\":true,\"stateProvince\":\"\"}",
                "CheckoutNativeBridge_checkout null"), emitted(js));
        // needsToCompletePurchase false finishes checkout and returns the invoiceId from
        // postCheckoutData.
        checkouts.updateViewModel(String.format(CHECKOUT, false));
        assertTrue(checkout.isFinishing());
        assertEquals("inv9", shadow.getResultIntent().getStringExtra("invoiceId"));
    }

    @Test
    public void aSavedAddressKeepsItsRegionWhenSavedAgain() {
        ReactContext js = ReactTestApp.reactContext(RuntimeEnvironment.getApplication());
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class).setup().get();
        CookieManager.getInstance().setCookie("https://app.example", "craftsy_userId=42");
        LoginChecker.singleton.cookiesUpdated();
        js.getNativeModule(CartDataManager.class).updateViewModel(CART);
        // Edits the template to give a saved address in US with stateProvince TX, and adds Texas
        // to the US regions.
        js.getNativeModule(CheckoutDataManager.class).updateViewModel(String.format(CHECKOUT, true).replace("\"firstName\":\"Ada\"",
                "\"firstName\":\"Ada\",\"countryCode\":\"US\",\"stateProvince\":\"TX\"").replace("{\"name\":\"Ohio\",\"code\":\"OH\"}",
                "{\"name\":\"Ohio\",\"code\":\"OH\"},{\"name\":\"Texas\",\"code\":\"TX\"}"));

        checkout.findViewById(R.id.shipping_address).performClick();
        AppCompatActivity address = start(ShippingAddressActivity.class, shadowOf(checkout).getNextStartedActivity());
        // on a device the country spinner reports its selection after the saved region was picked
        Spinner countries = address.findViewById(R.id.country_spinner);
        // Reporting US after the form was filled must not reset the saved region.
        countries.getOnItemSelectedListener().onItemSelected(countries, null, 0, 0);
        // Drains earlier events so the assertion sees only the save.
        emitted(js);
        address.findViewById(R.id.save_clickable).performClick();
        // The region goes out as its name, Texas, not the TX code it was loaded with.
        assertEquals(Arrays.asList("CheckoutNativeBridge_saveAddress {\"address1\":\"\",\"address2\":\"\",\"city\":\"\",\"countryCode\":\"US\",\"firstName\":\"Ada\","
                + "\"lastName\":\"\",\"postalCode\":\"\",\"save\":true,\"stateProvince\":\"Texas\"}"), emitted(js));
    }
}
