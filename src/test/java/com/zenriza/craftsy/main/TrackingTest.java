/*
 * Robolectric tests that run the app's start-up against a local API server and check what the
 * tracking code posts to it. They cover numbered video consumption events from a tracker attached
 * to a player, and product-view and recommendation events linked by their event ids. A third test
 * checks the quiet error event raised when the server is gone. Each check reads back what the
 * server received through api.list under a collection name. The test instance registers on the
 * default EventBus so posted DefaultVollyErrorEvents land in error, and waits go through await,
 * which polls while draining the main looper.
 */
package com.zenriza.craftsy.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.exoplayer.ExoPlayer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenriza.craftsy.main.eventbus.DefaultVollyErrorEvent;
import com.zenriza.craftsy.main.exoplayer.tracker.VideoConsumptionTracker;
import com.zenriza.craftsy.main.model.ItemRecoEventTrackingInformation;
import com.zenriza.craftsy.main.model.ItemType;
import com.zenriza.craftsy.main.model.VideoConsumptionDetails;
import com.zenriza.craftsy.main.tracking.ProductSellActivityTrackingManager;
import com.zenriza.craftsy.server.CraftsyApiServer;
import com.zenriza.datamanagers.ReactTestApp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.Callable;

/** Video consumption and product events reach the server at ApplicationClass.hostUrl. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    /**
     * Started fresh for every test in start; list returns what one endpoint has received, as a
     * JsonArray.
     */
    private CraftsyApiServer api;
    /**
     * Stays null until onEvent receives a DefaultVollyErrorEvent; the lost-connection test waits
     * for it to become non-null.
     */
    private DefaultVollyErrorEvent error;

    @Before
    public void start() throws Exception {
        // The server has to be running before playStart, because its base URL is handed to the
        // start-up as the API host.
        api = CraftsyApiServer.start();
        ReactTestApp.playStart(api.baseUrl()); // the program's start takes its API host from the view model
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        // The default bus outlives this test instance, so without unregistering, later tests'
        // error events would still be delivered to it.
        EventBus.getDefault().unregister(this);
        api.stop();
    }

    @Subscribe
    public void onEvent(DefaultVollyErrorEvent event) {
        error = event;
    }

    /**
     * Checks the condition first, then sleeps 20 ms and idles the main looper each round, for at
     * most 10 s. It returns silently on timeout, so the assertions that follow report the failure.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !done.call() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void playingVideoSendsNumberedConsumptionEvents() throws Exception {
        ExoPlayer player = new ExoPlayer();
        VideoConsumptionTracker tracker = new VideoConsumptionTracker(player, 100, VideoConsumptionDetails.newBuilder()
                .withUserId(42L).withVideoIdentifier("101:202").withVideoUrl("http://127.0.0.1/v/202.m3u8").build());
        player.prepare();
        // Gives the tracker 300 ms with the player prepared but not playing; the assertion below
        // requires that nothing reached the server in that time.
        Thread.sleep(300);
        assertEquals("ready but paused sends nothing", 0, api.list("vidcons").size());
        player.setPlayWhenReady(true);
        // Two events are needed so the loop below can check ordinals 0 and 1.
        await(() -> api.list("vidcons").size() >= 2);
        tracker.stop();
        JsonArray sent = api.list("vidcons");
        for (int i = 0; i < 2; i++) {
            JsonObject event = sent.get(i).getAsJsonObject();
            // Ordinals start at 0 and follow send order: the first stored event has 0, the second
            // 1.
            assertEquals(i, event.get("eventOrdinal").getAsInt());
            assertEquals("101:202", event.get("videoIdentifier").getAsString());
            assertEquals(42, event.get("userId").getAsLong());
            assertEquals("0.0.2", event.get("schemaVersion").getAsString());
        }
    }

    @Test
    public void recoDisplaysWaitForTheProductViewAndCarryItsEventId() throws Exception {
        ProductSellActivityTrackingManager tracking = new ProductSellActivityTrackingManager(null);
        // Gson's fromJson on a string reads leniently, so unquoted keys and single-quoted values
        // parse; the score is given as the string '0.8'.
        ItemRecoEventTrackingInformation shown = new Gson().fromJson("{itemId:104,score:'0.8',categoryId:3}",
                ItemRecoEventTrackingInformation.class);
        // The recommendation completes before any product view, yet the assertions below require
        // the view to be stored first and the recommendation second.
        tracking.recoRecoRequestCompleted("sameInstructor", Collections.singletonList(shown));
        tracking.logProductViewedConversionEvent(101, ItemType.COURSE, "rce-home");
        // The wait is on the tracking object itself: its recommendation event id becomes non-null
        // once the manager has sent that event.
        await(() -> shown.getRecoConversionEventId() != null);

        JsonArray sent = api.list("productEvents");
        assertEquals(2, sent.size());
        JsonObject view = sent.get(0).getAsJsonObject(), reco = sent.get(1).getAsJsonObject();
        // view.get("id") is concatenated as a JsonElement, so a number prints as 101; the string
        // fields use getAsString to drop their quotes.
        assertEquals("101 COURSE rce-home", view.get("id") + " " + view.get("type").getAsString() + " " + view.get("rceId").getAsString());
        // r_src is also concatenated as a JsonElement, so it must be the number 3; a JSON string
        // would print with quotes and fail.
        assertEquals("104 sameInstructor 0.8 3", reco.get("id") + " " + reco.get("loc").getAsString() + " "
                + reco.get("r_score").getAsString() + " " + reco.get("r_src"));
        // The recommendation event carries the product view's eventId as its rceId, which links
        // the two.
        assertEquals(view.get("eventId").getAsString(), reco.get("rceId").getAsString());
        assertEquals(reco.get("eventId").getAsString(), shown.getRecoConversionEventId());
    }

    @Test
    public void aLostConnectionIsPostedQuietlyWithoutTheNoInternetScreen() throws Exception {
        // Stopping the server first makes the product-view request fail to connect.
        api.stop();
        new ProductSellActivityTrackingManager(null).logProductViewedConversionEvent(101, ItemType.COURSE, null);
        await(() -> error != null);
        assertEquals(920, error.getError().getStatus());
        assertTrue(error.isQuiet());
        // A quiet error must not open any screen, so the application's queue of started activities
        // has to be empty.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
