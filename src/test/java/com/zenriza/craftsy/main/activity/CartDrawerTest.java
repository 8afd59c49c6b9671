/*
 * One Robolectric test drives the cart drawer in GalleryActivity against a signed-in local server.
 * It loads the cart, checks out into NewPaymentActivity, and deletes an item through edit mode and
 * a confirmation dialog. Server state is read back through server.list("carts") to confirm the
 * deletion reached it. Volley answers are posted to the main looper, so every wait goes through
 * LegacyScreens.waitFor.
 */
package com.zenriza.craftsy.main.activity;

import static com.zenriza.craftsy.main.activity.LegacyScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.activity.adapter.CartListAdapter;
import com.zenriza.craftsy.main.model.CartDetails;
import com.zenriza.craftsy.server.CraftsyApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cart drawer that the gallery and sell screens extend, against the REST replacement. */
@RunWith(RobolectricTestRunner.class)
public class CartDrawerTest {

    @Test
    public void drawerShowsTheCartRemovesAnItemAndChecksOut() throws Exception {
        CraftsyApiServer server = LegacyScreens.startSignedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putExtra("ITEM_ID", 3L).putExtra("ITEM_TYPE", 3).putExtra("GALLERY_TYPE", "COURSES");
        final GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        final ListView list = activity.findViewById(R.id.activity_cart_list_view);
        // The list carries header or footer views, so its adapter is a HeaderViewListAdapter and
        // the CartListAdapter has to be unwrapped from it.
        final CartListAdapter cart = (CartListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();

        // What the drawer does when it settles open: the user's course cart from the server.
        activity.updateCartItems();
        // The signed-in user's cart on the server holds exactly one item, so the count settles at
        // 1.
        waitFor(() -> cart.getCount() == 1);
        assertEquals("Quilting", cart.getItem(0).getItemName());
        // The footer shows the total with a dollar sign and two decimals, and the shipping row
        // must stay hidden.
        assertEquals("$49.99", ((TextView) activity.findViewById(R.id.list_footer_payment_total)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.list_footer_payment_shipping).getVisibility());

        // Checkout opens the payment screen with the cart.
        activity.findViewById(R.id.activity_cart_checkout_button).performClick();
        // Only the intent is recorded here; nothing is launched until the payment activity is
        // built by hand below.
        Intent payment = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewPaymentActivity.class.getName(), payment.getComponent().getClassName());
        // The cart travels as a parcelable under intent_cart_details; its first item, fulfillment
        // id 7001, is the one deleted later.
        CartDetails details = payment.getParcelableExtra("intent_cart_details");
        assertEquals(7001, details.getCartItems().get(0).getProductFulfillmentId());
        // Building the payment screen from that intent checks that it can set itself up with the
        // passed cart.
        Robolectric.buildActivity(NewPaymentActivity.class, payment).setup();

        // Edit mode, the row's delete button, then the confirmation: the item leaves the server's cart.
        ((Toolbar) activity.findViewById(R.id.cart_toolbar)).getMenu().performIdentifierAction(R.id.cart_edit, 0);
        // A fresh row is built with a null convertView; it is not attached to the list, but its
        // delete button still acts on the adapter.
        View row = cart.getView(0, null, list);
        row.findViewById(R.id.list_item_cart_delete).performClick();
        // The confirmation is shown as a fragment, so pending transactions must run before it can
        // be found by tag.
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment confirm = (DialogFragment) activity.getFragmentManager().findFragmentByTag("deleteDialogTag");
        confirm.getView().findViewById(R.id.positive_customizable_two_textbutton).performClick();
        // The empty view turning visible is the signal that the adapter has dropped its last item.
        waitFor(() -> activity.findViewById(R.id.activity_cart_empty_view).getVisibility() == View.VISIBLE);
        assertEquals(0, cart.getCount());
        // The server must still hold 7002 but no longer 7001, so only the chosen item was removed
        // there.
        assertTrue(server.list("carts").toString().contains("7002"));
        assertTrue(!server.list("carts").toString().contains("7001"));
        server.stop();
    }
}
