/*
 * Robolectric tests for the React Native screens that live inside the main shell and also open on
 * their own: the tabs of GlobalNavActivity, the standalone cart and order-history activities, and
 * checkout's payment flow. Each test finds the ReactRootView, either as a fragment's view or as
 * the first child of the content frame. It then checks the JS module name, the needToolbar
 * property and the NavCom relay events sent to the current React context. Checkout is driven by
 * relaying JSON into NavCom, then playing the payment library's nonce callback on the fragment the
 * activity registers under the "myFragmentTag" tag.
 */
package com.zenriza.cartridges;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PayPalAccountNonce;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.zenriza.cartridges.global_nav.GlobalNavActivity;
import com.zenriza.cartridges.rncartcartridge.RNCartActivity;
import com.zenriza.cartridges.rncartcartridge.RNCartFragment;
import com.zenriza.cartridges.rncheckoutcartridge.RNCheckoutActivity;
import com.zenriza.cartridges.rnglobalnavcartridge.RNGlobalNavFragment;
import com.zenriza.cartridges.rnorderhistorycartridge.RNOrderHistoryActivity;
import com.zenriza.datamanagers.ReactTestApp;
import com.zenriza.datamanagers.rnnavcom.RNNavComReactPackage;
import com.zenriza.utils.loginchecker.LoginChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.zenriza.datamanagers.ReactTestApp.emitted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The React Native screens that the main shell hosts or opens: home, cart, order history, checkout. */
@RunWith(RobolectricTestRunner.class)
public class RNShellScreensTest {

    private static ReactRootView root(Activity screen) {
        // Fails with a ClassCastException if the first content child is not a React root.
        return (ReactRootView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static String relay(String json) {
        return "NavCom.relay " + org.json.JSONObject.quote(json);
    }

    private static String active(boolean active, int tag) {
        // Expected event for a root turning active or inactive: active(true, 7) gives the relay of
        // {"loadRoute":{},"viewActive":true,"rootTag":7}, while active(false, 7) gives
        // {"viewActive":false,"rootTag":7}.
        return relay((active ? "{\"loadRoute\":{},\"viewActive\":true" : "{\"viewActive\":false") + ",\"rootTag\":" + tag + "}");
    }

    @Test
    public void homeAndCartRunInTheShellWithoutToolbarAndCartAndOrdersOnTheirOwnWithIt() {
        GlobalNavActivity nav = Robolectric.buildActivity(GlobalNavActivity.class).setup().get();
        // The context comes from LoginChecker's instance manager, the one the shell's fragments
        // run on, so their events can be read from it.
        ReactContext js = LoginChecker.singleton.reactInstanceManager.getCurrentReactContext();
        // Only the fragments the shell actually added are checked; if no cart fragment is present,
        // its assertions are skipped.
        for (Fragment tab : nav.getSupportFragmentManager().getFragments()) {
            if (tab instanceof RNGlobalNavFragment) assertEquals("GlobalNavAndroid", ((ReactRootView) tab.getView()).getJSModuleName());
            if (tab instanceof RNCartFragment) {
                ReactRootView cart = (ReactRootView) tab.getView();
                assertEquals("Cart", cart.getJSModuleName());
                assertFalse(cart.getAppProperties().getBoolean("needToolbar"));
                // contains rather than equals, because the other tabs emit their own events into
                // the same context.
                assertTrue(emitted(js).contains(active(true, cart.getRootViewTag())));
            }
        }

        for (Class<? extends Activity> screen : Arrays.asList(RNCartActivity.class, RNOrderHistoryActivity.class)) {
            // Each standalone screen is built without an intent, so it has no passthrough of its
            // own.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            ReactRootView root = root(controller.get());
            assertEquals(screen == RNCartActivity.class ? "Cart" : "OrderHistory", root.getJSModuleName());
            assertTrue(root.getAppProperties().getBoolean("needToolbar"));
            controller.pause();
            List<String> events = emitted(js);
            assertTrue(events.contains(active(true, root.getRootViewTag())));
            // The active event may be anywhere in the list, but after pause the inactive event for
            // this root must be the last one.
            assertEquals(active(false, root.getRootViewTag()), events.get(events.size() - 1));
        }
    }

    @Test
    public void checkoutRelaysBraintreeNoncesToJsOnlyWhenPaid() {
        // React is running before checkout opens, as in the app, so the fragment observes NavCom.
        ReactContext js = ReactTestApp.reactContext(RuntimeEnvironment.getApplication());
        RNCheckoutActivity checkout = Robolectric.buildActivity(RNCheckoutActivity.class).setup().get();
        assertEquals("Checkout", root(checkout).getJSModuleName());
        // The fragment adds itself to each BraintreeFragment it makes; the test answers in Braintree's place.
        PaymentMethodNonceCreatedListener braintree = (PaymentMethodNonceCreatedListener) checkout.getSupportFragmentManager().findFragmentByTag("myFragmentTag");
        // Drains the events emitted while checkout was being set up, so the later assertions see
        // only the payment steps.
        emitted(js);
        // The total 0.99 passes only when read as a double: read as an int it is 0 and the request is dropped.
        RNNavComReactPackage.navCom.relay("{\"route\":\"{\\\"routeName\\\":\\\"paypal\\\",\\\"routeParams\\\":{\\\"ident\\\":3,\\\"currencyCode\\\":\\\"USD\\\","
                + "\\\"estimatedTotal\\\":\\\"0.99\\\",\\\"braintreeToken\\\":\\\"token\\\"}}\"}");
        // Starting the payment emits nothing; JS hears only the result.
        assertEquals(Collections.emptyList(), emitted(js));
        braintree.onPaymentMethodNonceCreated(new PayPalAccountNonce("paypal-nonce", "ada@example.com", null));
        // The account nonce goes back with its email and the ident 3 of the request that asked for
        // it.
        assertEquals(Collections.singletonList(relay("{\"nonce\":\"paypal-nonce\",\"email\":\"ada@example.com\",\"ident\":3}")), emitted(js));

        // The card path is requested through requestType getBraintreeNonce with ident 4 and the
        // card fields.
        RNNavComReactPackage.navCom.relay("{\"requestType\":\"getBraintreeNonce\",\"ident\":4,\"braintreeToken\":\"token\",\"ccnumber\":\"4111111111111111\","
                + "\"cardholderName\":\"Ada\",\"cvvnumber\":\"123\",\"expirationMonth\":\"12\",\"expirationYear\":\"2030\",\"billingCode\":\"10001\"}");
        assertEquals(Collections.emptyList(), emitted(js));
        braintree.onPaymentMethodNonceCreated(new PaymentMethodNonce("card-nonce"));
        // A plain nonce has no email, so the message carries only the nonce and ident 4.
        assertEquals(Collections.singletonList(relay("{\"nonce\":\"card-nonce\",\"ident\":4}")), emitted(js));
        // Checkout stays open after both payments have been relayed.
        assertFalse(checkout.isFinishing());
    }
}
