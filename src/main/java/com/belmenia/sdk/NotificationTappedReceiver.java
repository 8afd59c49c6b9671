package com.belmenia.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.VisibleForTesting;

/**
 * Passes tap broadcasts to the manager of the Carnival singleton. A receiver created before
 * Carnival was started takes the manager when a tap arrives.
 */
public class NotificationTappedReceiver extends BroadcastReceiver {
    private NotificationTappedManager manager;

    public NotificationTappedReceiver() {
        manager = Carnival.getInstance().getNotificationTappedManager();
    }

    @VisibleForTesting
    protected NotificationTappedReceiver(NotificationTappedManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (manager == null) {
            manager = Carnival.getInstance().getNotificationTappedManager();
        }
        manager.tapped(context, intent);
    }
}
