/*
 * Acts as the GCM entry point, forwarding each downstream message with the application context to
 * a NotificationReceivedManager.
 */
package com.belmenia.sdk;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;

import com.google.android.gms.gcm.GcmListenerService;

public final class NotificationReceivedService extends GcmListenerService {
    private NotificationReceivedManager manager;

    public NotificationReceivedService() {
        // The manager is read from the Carnival singleton once, when the system creates the
        // service, not per message.
        manager = Carnival.getInstance().getNotificationReceivedManager();
    }

    @VisibleForTesting
    protected void setManager(NotificationReceivedManager manager) {
        this.manager = manager;
    }

    @Override
    public void onMessageReceived(String from, Bundle data) {
        Context context = getApplicationContext();

        manager.onMessageReceived(context, from, data);
    }
}
