/*
 * Runs the tap flow passed in from NotificationTappedReceiver: the intent's extras go to the
 * registered tap listeners under the executor's thread lock, then the PendingIntent from
 * intentProvider.afterNotificationTapped is sent. A cancelled PendingIntent is logged and not
 * rethrown.
 */
package com.belmenia.sdk;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

class NotificationTappedManager {
    private Set<NotificationTappedListener> listeners = new HashSet<>();
    private IntentProvider intentProvider;
    private static final String TAG = IntentProvider.class.getSimpleName();
    private LockingExecutorService executorService;

    public NotificationTappedManager(IntentProvider intentProvider, LockingExecutorService executorService) {
        this.intentProvider = intentProvider;
        this.executorService = executorService;
    }

    public void tapped(Context context, Intent intent) {
        try {
            Bundle extras = intent.getExtras();

            // Listeners run before the follow-up intent is sent, so they see the tap before the
            // app navigates.
            callListeners(context, extras);

            // This still runs when the extras are null; only the listener step checks for null.
            intentProvider.afterNotificationTapped(context, extras).send();
        } catch (PendingIntent.CanceledException e) {
            Log.e(TAG, "PendingIntent cancelled", e);
        }
    }

    public void addListener(NotificationTappedListener listener) {
        listeners.add(listener);
    }

    private void callListeners(Context context, Bundle data) {
        // An intent without extras skips the listeners and never takes the lock.
        if (data == null) {
            return;
        }

        long threadId = Thread.currentThread().getId();
        try {
            executorService.lockThread(threadId);
            for (NotificationTappedListener listener : listeners) {
                listener.onNotificationTapped(context, data);
            }
        } finally {
            executorService.unlockThread(threadId);
        }
    }
}
