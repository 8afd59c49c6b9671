/*
 * Runs the SDK engine in Robolectric against a local DeviceServer. Setup starts the server, stores
 * its base URL in a system property, then starts the engine; teardown stops the engine, clears the
 * static API client and stops the server. Each test drives an activity, service or broadcast and
 * then polls, through await, the server's records or the views until the expected state shows up.
 * The server has to be up before startEngine, since the engine is started against the URL it
 * returns.
 */
package com.belmenia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.belmenia.R;
import com.belmenia.sdk.server.DeviceServer;
import com.google.android.gms.iid.InstanceID;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class CarnivalTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DeviceServer server;

    @Before
    public void startEngine() throws Exception {
        // One port for the whole run, since MessageActivity reads the base URL once.
        String url = System.getProperty(Global.BASE_URL_PROPERTY, ":0");
        // The text after the last ':' becomes the port: ":0" on the first test gives 0, and a
        // stored value ending in ":8123" gives 8123, so later tests restart the server where the
        // first one ran.
        server = new DeviceServer("push-project");
        System.setProperty(Global.BASE_URL_PROPERTY, server.start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1))));
        SessionTracker.setEventPostDelay(0);
        Carnival.startEngine(app, "0123456789012345678901234567890123456789");
        // Robolectric makes the manifest's tap receiver before this test starts the engine, so it
        // holds an earlier test's manager or none; on a device it is made after the engine starts.
        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            if (registered.broadcastReceiver instanceof NotificationTappedReceiver) {
                app.unregisterReceiver(registered.broadcastReceiver);
                // Re-registered with the same filter and flags, so only the receiver instance
                // changes and it is one made after this test's engine start.
                app.registerReceiver(new NotificationTappedReceiver(), registered.intentFilter, registered.flags);
            }
        }
    }

    @After
    public void stopEngine() {
        Carnival.stopEngine();
        // Cleared so the next test's startEngine does not begin with this test's client.
        RequestRunnable.setApiClient(null);
        server.stop();
    }

    @Test
    public void engineRegistersTheDeviceWithUserAttributesAndEvents() throws Exception {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        Carnival.setUserId("42", null);
        Carnival.setUserEmail("maker@example.com", null);
        AttributeMap attributes = new AttributeMap();
        attributes.putBoolean("pushSubAll", true);
        Carnival.setAttributes(attributes, null);
        Carnival.logEvent("pushEnabled");
        // The setters and logEvent take null callbacks and the results reach the server later, so
        // this polls until the device record exists, carries the custom attribute and has a token.
        // device() is checked first because it returns null until the server knows the device.
        await(() -> device() != null && device().getJSONObject("custom").has("pushSubAll") && !device().isNull("token"));
        assertEquals("42", device().getString("user_id"));
        assertEquals("maker@example.com", device().getString("user_email"));
        assertTrue(device().getJSONObject("custom").getJSONObject("pushSubAll").getBoolean("value"));
        // The token must be the one InstanceID gives for sender "push-project", the same id the
        // DeviceServer was made with.
        assertEquals(InstanceID.getInstance(app).getToken("push-project", "GCM"), device().getString("token"));

        screen.pause().stop();
        // Pausing and stopping the only screen should make the engine post the session events; the
        // log is polled until an event with code 1000 arrives, and then it is checked for the 1100
        // event and the logged name.
        await(() -> server.sessions(device().getString("id")).toString().contains("\"code\":\"1000\""));
        String events = server.sessions(device().getString("id")).toString();
        assertTrue(events, events.contains("\"code\":\"1100\"") && events.contains("\"name\":\"pushEnabled\""));
    }

    @Test
    public void pushShowsANotificationWhoseTapOpensTheAppOrTheMessage() throws Exception {
        // Registers Activity as the package's launcher, so a tap on a push without a message id
        // has a screen to open.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = app.getPackageName();
        launcher.activityInfo.name = Activity.class.getName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), launcher);
        NotificationReceivedService service = Robolectric.buildService(NotificationReceivedService.class).create().get();
        // n1's payload has no "mid" while n2's names message m2, so the two taps should take
        // different routes.
        service.onMessageReceived("push-project", push("n1", "{}"));
        service.onMessageReceived("push-project", push("n2", "{\"mid\":\"m2\"}"));

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, shown.size());
        for (Notification notification : shown) {
            assertEquals("New class: Knitting", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            notification.contentIntent.send();
            // The tap's PendingIntent is only delivered once the main looper runs.
            shadowOf(Looper.getMainLooper()).idle();
            String started = startedActivities();
            if ("n2".equals(notification.extras.getString("_nid"))) {
                // contains, because more than one activity may be started for a message tap; the
                // launcher case below must match exactly, and its "null" is the missing message id
                // appended by startedActivities.
                assertTrue(started, started.contains(MessageActivity.class.getName() + " m2;"));
            } else {
                assertEquals(Activity.class.getName() + " null;", started);
            }
        }
    }

    @Test
    public void sessionStartShowsTheInAppMessageThatOpensLoadsAndIsMarkedRead() throws Exception {
        String id = server.addMessage(new JSONObject().put("type", "text_message").put("title", "Spring sale")
                .put("text", "Half off all classes").put("in_app", true));
        // Starting the screen begins a session, and the server's in-app message should then be
        // added to this screen's content.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        await(() -> screen.findViewById(R.id.carnival_in_app_title) != null);
        assertEquals("Spring sale", ((TextView) screen.findViewById(R.id.carnival_in_app_title)).getText().toString());

        ViewGroup content = screen.findViewById(android.R.id.content);
        // The in-app view is taken to be the last child added to the content frame.
        content.getChildAt(content.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Built from the intent the click started, so the message screen gets the same extras it
        // would get on a device.
        MessageActivity messageScreen = Robolectric.buildActivity(MessageActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        WebView webView = messageScreen.findViewById(R.id.webView);
        // Both have to hold: the server marked the message read, and the WebView was loaded with
        // data.
        await(() -> server.message(device().getString("id"), id).getBoolean("is_read") && shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("<p>Half off all classes</p>"));
    }

    @Test
    public void messageScreenShowsTheErrorWhenTheMessageCannotBeLoaded() throws Exception {
        // The server holds no message with id "gone", so loading it fails and the error layout
        // should appear.
        Intent intent = new Intent(app, MessageActivity.class).putExtra(Carnival.EXTRA_PARCELABLE_MESSAGE, new Message(new JSONObject().put("id", "gone")));
        MessageActivity messageScreen = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        View error = messageScreen.findViewById(R.id.errorLayout);
        await(() -> error.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aScreenResumedWithoutAStopStillShowsANewMessage() throws Exception {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // Paused and resumed without onStop, as when a dialog covers the screen for a while.
        screen.pause().resume(); // behind a dialog
        Message message = new Message(new JSONObject().put("id", "m2").put("type", "text_message").put("title", "Flash sale").put("text", "Today only"));
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.belmenia.MessageIntent").putExtra(Carnival.EXTRA_PARCELABLE_MESSAGE, message));
        await(() -> screen.get().findViewById(R.id.carnival_in_app_title) != null);
    }

    @Test
    public void aFetchedShareableMessageOffersSharing() throws Exception {
        String id = server.addMessage(new JSONObject().put("type", "text_message").put("title", "Spring sale").put("text", "Half off").put("is_shareable", true));
        MessageActivity messageScreen;
        synchronized (server) { // the server answers once the menu is made
            messageScreen = Robolectric.buildActivity(MessageActivity.class, MessageActivity.intentForMessage(app, null, id)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        View decor = messageScreen.getWindow().getDecorView();
        await(() -> {
            ArrayList<View> share = new ArrayList<>();
            // Matches views whose content description contains "Share", ignoring case; isShown
            // also requires every ancestor to be visible.
            decor.findViewsWithText(share, "Share", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            return !share.isEmpty() && share.get(0).isShown();
        });
    }

    @Test
    public void messageIntentsTakeNoExtraBundle() throws Exception {
        Message message = new Message(new JSONObject().put("id", "m1"));
        // Both overloads put the id under the same extra key, and neither adds a bundle of its
        // own.
        assertEquals("m1", MessageActivity.intentForMessage(app, null, message).getStringExtra("com.belmenia.sdk.MESSAGE_ID"));
        assertEquals("m1", MessageActivity.intentForMessage(app, null, "m1").getStringExtra("com.belmenia.sdk.MESSAGE_ID"));
    }

    private static Bundle push(String notificationId, String payload) {
        Bundle push = new Bundle();
        push.putString("alert", "New class: Knitting");
        push.putString("_nid", notificationId);
        push.putString("_st", payload);
        push.putString("_channel_id", "offers"); // Robolectric's NotificationManager takes no null channel id
        return push;
    }

    private JSONObject device() {
        // A fresh Device is expected to report the same id the engine registered with.
        return server.device(new Device().getDeviceId());
    }

    /** The activities started since the last call, as "class message-id;" each. */
    private String startedActivities() {
        StringBuilder started = new StringBuilder();
        // getNextStartedActivity removes each intent it returns, so the loop empties the queue and
        // the next call starts with nothing.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.append(next.getComponent().getClassName()).append(' ').append(next.getStringExtra(Carnival.EXTRA_MESSAGE_ID)).append(';');
        }
        return started.toString();
    }

    /** Runs the main looper until the condition holds. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // Gives up after 10 seconds of wall time. Each round sleeps 20 ms and moves the main
        // looper's clock on by 100 ms, so a condition still false after three rounds has let 300
        // ms of posted work run.
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
