/*
 * Exercises the checkout screen for one locally saved course, and the address editor. Both run
 * against the server returned by LegacyScreens.startSignedIn, which is stopped after each test.
 * Before each test, the static default payment and client token on ApplicationClass are reset to
 * null, and course 103 is saved, because the checkout intent carries only that id. checkout()
 * opens the screen and waits for the purchase button to be enabled. The tests then click through
 * and check the requests recorded by server.list, alert titles and started activities.
 */
package com.zenriza.craftsy.main.activity;

import static com.zenriza.craftsy.main.activity.LegacyScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.DeviceShadows;
import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.db.DAOFactory;
import com.zenriza.craftsy.main.model.Address;
import com.zenriza.craftsy.main.model.Course;
import com.zenriza.craftsy.server.CraftsyApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;


/** Paying for a course (the billing stand-in never pays) and editing the shipping address. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceShadows.SegmentMatchingContentResolver.class) // the provider's view observers loop under prefix matching
public class PaymentsTest {
    /**
     * Assigned in signIn and stopped in stop, so each test gets its own server and its own
     * recorded lists.
     */
    private CraftsyApiServer server;

    @Before
    public void signIn() throws Exception {
        server = LegacyScreens.startSignedIn();
        // These values are static and outlive a test. Clearing them keeps one test's saved card or
        // token from reaching the next, and the typed-card test relies on a null token as its
        // starting point.
        ApplicationClass.setDefaultPayment(null);
        ApplicationClass.setBraintreeClientToken(null);
        // The id 103 must match the extra passed in checkout(). The price and currency travel with
        // the course the screen loads.
        DAOFactory.getInstance().getCourseDAO(RuntimeEnvironment.getApplication()).save(new Gson().fromJson(
                "{id:103,pfsId:9103,title:'Quilting',instructorName:'Cal Stitch',actualPrice:49.99,priceCurrency:'USD'}", Course.class));
    }

    @After
    public void stop() {
        server.stop();
    }

    private DefaultPaymentActivity checkout() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefaultPaymentActivity.class).putExtra("com.craftsy.courseId", 103L);
        final DefaultPaymentActivity activity = Robolectric.buildActivity(DefaultPaymentActivity.class, intent).setup().get();
        // Each test starts once the purchase button is enabled; a click made earlier could race
        // the screen's loading.
        waitFor(() -> activity.findViewById(R.id.purchase_button).isEnabled());
        return activity;
    }

    @Test
    public void savedCardPaymentIsDeclined() throws Exception {
        final DefaultPaymentActivity activity = checkout();
        // The saved card is shown masked, with only its last four digits.
        assertEquals("VISA **** **** **** 1111", ((TextView) activity.findViewById(R.id.default_card_number)).getText().toString());
        activity.findViewById(R.id.purchase_button).performClick();
        // Waits until the server has recorded exactly one payment, so that get(0) below reads the
        // request from this click.
        waitFor(() -> server.list("payments").size() == 1);
        waitFor(() -> !activity.isProgressDialogShowing()); // the decline reaches the screen
        // The decline reaches the user as an alert titled with HTTP status 402 (Payment Required).
        assertEquals("Error: 402", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        // The flag is sent as the string "true" rather than as a JSON boolean, so the check
        // matches the quoted form.
        assertTrue(server.list("payments").get(0).toString().contains("\"useSavedPayment\":\"true\""));
        assertNull(shadowOf(activity).getNextStartedActivity()); // no enrolment screen: unpaid
    }

    @Test
    public void typedCardGetsAClientTokenForTheSignedInUser() throws Exception {
        final DefaultPaymentActivity activity = checkout();
        // Switching card opens the entry form. The fields below are filled only after the test has
        // checked that the form is visible.
        activity.findViewById(R.id.change_card_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.add_card_layout).getVisibility());
        ((EditText) activity.findViewById(R.id.edit_card_holder_name)).setText("Mara Maker");
        ((EditText) activity.findViewById(R.id.edit_card_number)).setText("4111111111111111");
        ((EditText) activity.findViewById(R.id.edit_date_month)).setText("12");
        ((EditText) activity.findViewById(R.id.edit_date_year)).setText("2030");
        ((EditText) activity.findViewById(R.id.edit_card_cvv)).setText("123");
        // With a typed card, the purchase first needs a client token, which is kept statically on
        // ApplicationClass.
        activity.findViewById(R.id.purchase_button).performClick();
        // signIn cleared this token, so a non-null value here can only come from this click.
        waitFor(() -> ApplicationClass.getBraintreeClientToken() != null);
        // The 42 in the prefix is the id of the signed-in user the test name refers to.
        assertTrue(ApplicationClass.getBraintreeClientToken().startsWith("bt-42-"));
    }

    @Test
    public void addressTakesTheChosenCountrysStates() throws Exception {
        // The address carries its own config: three countries in the order CA, GB, US, and the
        // states of its current country, US, with CO set.
        Address address = new Gson().fromJson("{firstName:'Mara',lastName:'Maker',address1:'1 Main St',city:'Denver',"
                + "stateProvince:'CO',postalCode:'80202',countryCode:'US',addressConfig:{stateFieldDesc:'State',"
                + "countries:[{name:'CA',value:'Canada'},{name:'GB',value:'United Kingdom'},{name:'US',value:'United States'}],"
                + "states:[{name:'CO',value:'Colorado'},{name:'NY',value:'New York'}]}}", Address.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditAddressActivity.class).putExtra(EditAddressActivity.PARAM_ADDRESS, address);
        final EditAddressActivity activity = Robolectric.buildActivity(EditAddressActivity.class, intent).setup().get();
        final Spinner states = activity.findViewById(R.id.state_spinner);
        // Checked at once after setup, so the state list comes from the config embedded in the
        // address, with no server round trip.
        assertEquals("Colorado", states.getSelectedItem());
        // Waiting for the dialog to close keeps the load for the first country from overlapping
        // the country change below.
        waitFor(() -> !activity.isProgressDialogShowing()); // the config of the country shown first

        ((Spinner) activity.findViewById(R.id.country_spinner)).setSelection(0);
        // Position 0 is Canada. Its states are not in the address, so the test polls until the
        // list starts with Ontario.
        waitFor(() -> "Ontario".equals(states.getItemAtPosition(0)));
        // The label follows the chosen country's config and changes from State to Province.
        assertEquals("Province", ((TextView) activity.findViewById(R.id.state_label)).getText().toString());
        ((EditText) activity.findViewById(R.id.city_edit_text)).setText("Toronto");
        // Index 1 of the Canadian list, which the saved address must then show as QC.
        states.setSelection(1);
        activity.findViewById(R.id.save_button).performClick();
        // The screen finishes after saving, so by then the cart read below holds the edited
        // address.
        waitFor(activity::isFinishing);
        // The address is stored on the first cart the server holds.
        String saved = server.list("carts").get(0).getAsJsonObject().get("address").toString();
        // All three fields must have changed together: the city, the province code and the country
        // code.
        assertTrue(saved, saved.contains("\"city\":\"Toronto\"") && saved.contains("\"stateProvince\":\"QC\"") && saved.contains("\"countryCode\":\"CA\""));
    }
}
