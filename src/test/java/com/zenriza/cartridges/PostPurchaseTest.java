/*
 * Robolectric tests for the order confirmation screen. It is opened with an invoice id, asks JS to
 * load that invoice, and is filled from view models sent through the PostPurchaseDataManager
 * module of a test React context. The first test checks the header count, item rows and total, and
 * that only a line with a nonzero course id offers watch now. It also checks the intents for
 * watching and for going back to the shell. The second test checks a line that has no image.
 */
package com.zenriza.cartridges;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.react.bridge.ReactContext;
import com.zenriza.cartridges.global_nav.GlobalNavActivity;
import com.zenriza.cartridges.post_purchase_cartridge.PostPurchaseCartridge;
import com.zenriza.datamanagers.ReactTestApp;
import com.zenriza.datamanagers.post_purchase_data_manager.PostPurchaseDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.zenriza.datamanagers.ReactTestApp.emitted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order confirmation as the postPurchase route opens it, the invoice played as JS. */
@RunWith(RobolectricTestRunner.class)
public class PostPurchaseTest {
    /**
     * Two lines at $19.99; the first has course id 55 and the second 0. The image URLs are
     * protocol-relative and contain a size token.
     */
    private static final String INVOICE = "{\"viewModel\":{\"subTotal\":\"$39.98\",\"salesTaxTotal\":\"$2.00\",\"total\":\"$41.98\",\"invoiceLines\":["
            + "{\"imageUrl\":\"//img.example/<CRAFTSY_SIZE>/q.jpg\",\"lineName\":\"Quilting 101\",\"legacyCourseId\":55,\"userDiscountedPrice\":\"$19.99\"},"
            + "{\"imageUrl\":\"//img.example/<CRAFTSY_SIZE>/y.jpg\",\"lineName\":\"Merino Yarn\",\"legacyCourseId\":0,\"userDiscountedPrice\":\"$19.99\"}]}}";

    @Test
    public void listsTheInvoiceAndGoesBackToTheShellOrStartsWatching() {
        ReactContext js = ReactTestApp.reactContext(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostPurchaseCartridge.class).putExtra("invoiceId", "inv9");
        PostPurchaseCartridge screen = Robolectric.buildActivity(PostPurchaseCartridge.class, intent).setup().get();
        // The invoice id is sent to JS inside a params object.
        assertTrue(emitted(js).contains("PostPurchaseNativeBridge_load {\"params\":{\"invoiceId\":\"inv9\"}}"));

        PostPurchaseDataManager invoices = js.getNativeModule(PostPurchaseDataManager.class);
        // Sent twice; the child count below shows the rows were not added again.
        invoices.updateViewModel(INVOICE);
        invoices.updateViewModel(INVOICE);
        LinearLayout items = screen.findViewById(R.id.order_items);
        assertEquals("Order Placed (2 item)", ((TextView) screen.findViewById(R.id.orders_placed_header)).getText().toString());
        // Item rows sit at 1 and 2, and the totals wrapper is the last child, at 5.
        assertEquals(6, items.getChildCount());
        assertEquals(R.id.totalWrapper, items.getChildAt(5).getId());
        assertEquals("$41.98", ((TextView) screen.findViewById(R.id.total)).getText().toString());
        // The second line's course id is 0, so its watch now control is hidden.
        assertEquals(View.GONE, items.getChildAt(2).findViewById(R.id.watch_now_control).getVisibility());

        // Watch now starts the main shell in a new, cleared task, with startWatching set to the
        // line's course id, 55.
        items.getChildAt(1).findViewById(R.id.watch_now_control).performClick();
        Intent watch = shadowOf(screen).getNextStartedActivity();
        assertEquals(GlobalNavActivity.class.getName() + " 55", watch.getComponent().getClassName() + " " + watch.getIntExtra("startWatching", -1));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, watch.getFlags());
        // Continue shopping returns to the existing shell using clear-top and single-top, and
        // finishes this screen.
        screen.findViewById(R.id.continue_shopping).performClick();
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, shadowOf(screen).getNextStartedActivity().getFlags());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void listsALineThatHasNoImage() {
        ReactContext js = ReactTestApp.reactContext(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostPurchaseCartridge.class).putExtra("invoiceId", "inv9");
        PostPurchaseCartridge screen = Robolectric.buildActivity(PostPurchaseCartridge.class, intent).setup().get();
        // This line has no imageUrl and there are no totals; the row must still be built, and the
        // header counts 1 item.
        js.getNativeModule(PostPurchaseDataManager.class).updateViewModel("{\"viewModel\":{\"invoiceLines\":["
                + "{\"lineName\":\"Quilting 101\",\"legacyCourseId\":55,\"userDiscountedPrice\":\"$19.99\"}]}}");
        assertEquals("Order Placed (1 item)", ((TextView) screen.findViewById(R.id.orders_placed_header)).getText().toString());
    }
}
