/*
 * Hands each tap broadcast to a NotificationTappedManager, which the system-used no-argument
 * constructor takes from the Carnival singleton.
 */
package com.belmenia.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.VisibleForTesting;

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
        manager.tapped(context, intent);
    }
}
