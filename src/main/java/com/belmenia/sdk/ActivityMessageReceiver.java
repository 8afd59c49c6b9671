/*
 * Turns a broadcast into an in-app notification on one remembered activity. onReceive takes the
 * Message parcelled in the intent, or else asks Carnival.getMessage for it by id, and both paths
 * end in present. present posts to the activity's UI thread, where the enabled flag and the
 * optional display listener are checked at display time before Carnival.testInAppMessage shows it.
 * The activity is held weakly, so a receiver that outlives its activity drops messages instead of
 * keeping the activity alive.
 */
package com.belmenia.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * Shows a new message ("com.belmenia.MessageIntent", with the message or its id) as an in-app
 * notification on the activity that started last, unless in-app notifications are off or the
 * display listener declines it.
 */
class ActivityMessageReceiver extends BroadcastReceiver {
    /**
     * Starts empty, so a broadcast that arrives before setActivity is dropped in present.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);

    /**
     * Each call replaces the previous activity, and returning this lets the call be chained.
     */
    ActivityMessageReceiver setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
        return this;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Message message = intent.getParcelableExtra(Carnival.EXTRA_PARCELABLE_MESSAGE);
        if (message != null) {
            present(message);
            return;
        }
        // Reached only when no parcelled message came; a failed fetch is only logged, and nothing
        // is shown.
        Carnival.getMessage(intent.getStringExtra(Carnival.EXTRA_MESSAGE_ID), new Carnival.CarnivalHandler<Message>() {
            @Override
            public void onSuccess(Message item) {
                present(item);
            }

            @Override
            public void onFailure(Error error) {
                Carnival.getLogger().w("Carnival", "Failed to fetch in-app message: " + error.getMessage());
            }
        });
    }

    private void present(final Message message) {
        final Activity current = activity.get();
        // The fetch callback can pass a null item, and a collected activity leaves nowhere to show
        // it, so both cases return quietly.
        if (current == null || message == null) {
            return;
        }
        current.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Carnival carnival = Carnival.getInstance();
                Carnival.OnInAppNotificationDisplayListener listener = carnival.getOnInAppNotificationDisplayListener();
                if (carnival.isInAppNotificationsEnabled() && (listener == null || listener.shouldPresentInAppNotification(message))) {
                    Carnival.testInAppMessage(current, message);
                }
            }
        });
    }
}
