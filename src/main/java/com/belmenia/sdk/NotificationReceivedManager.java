/*
 * Turns each incoming push payload into listener callbacks, an optional system notification and a
 * local broadcast. Empty bundles are dropped; deep-link payloads are posted straight away, while
 * other payloads first go to a message listener and a configured silencer, then their message id
 * is broadcast locally. Collaborators (builder, notification manager, config, message listener)
 * are looked up on each use unless injected through the setters. Every call into listener,
 * silencer or extender code is bracketed by executorService.lockThread and unlockThread for the
 * current thread id. The unlock sits in a finally block, so it also runs when that code throws.
 */
package com.belmenia.sdk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.util.HashSet;
import java.util.Set;

class NotificationReceivedManager {
    /**
     * Adding the same listener twice keeps a single entry, and listeners are called in no fixed
     * order.
     */
    private Set<NotificationReceivedListener> listeners = new HashSet<>();
    private CarnivalMessageListener carnivalMessageListener;
    private IntentProvider intentProvider;

    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;
    private NotificationConfig notificationConfig;

    private LockingExecutorService executorService;

    NotificationReceivedManager(IntentProvider intentProvider, LockingExecutorService executorService) {
        this.intentProvider = intentProvider;
        this.executorService = executorService;
    }

    @VisibleForTesting
    protected void setNotificationManager(NotificationManager notificationManager) {
        this.notificationManager = notificationManager;
    }

    @VisibleForTesting
    protected void setCarnivalMessageListener(CarnivalMessageListener carnivalMessageListener) {
        this.carnivalMessageListener = carnivalMessageListener;
    }

    @VisibleForTesting
    protected void setBuilder(NotificationCompat.Builder builder) {
        this.builder = builder;
    }

    @VisibleForTesting
    protected void setNotificationConfig(@Nullable NotificationConfig notificationConfig) {
        this.notificationConfig = notificationConfig;
    }

    /**
     * Without an injected config, this reads the Carnival singleton's config on every call rather
     * than caching it.
     */
    @NonNull
    protected NotificationConfig getNotificationConfig() {
        if (notificationConfig == null) {
            return Carnival.getInstance().getNotificationConfig();
        } else {
            return notificationConfig;
        }
    }

    /**
     * Without an injected manager, the system service is fetched again on every call.
     */
    private NotificationManager getNotificationManager(Context context) {
        if (notificationManager == null) {
            return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        } else {
            return notificationManager;
        }
    }

    /**
     * The result is not stored, so without an injected listener a fresh instance is created
     * reflectively for each message, and null is returned when none can be made.
     */
    private CarnivalMessageListener getCarnivalMessageListener() {
        if (carnivalMessageListener == null) {
            return instantiateCarnivalMessageListener();
        } else {
            return carnivalMessageListener;
        }
    }

    /**
     * Without an injected builder, each notification starts from a new builder; an injected one is
     * reused by every call.
     */
    private NotificationCompat.Builder getBuilder(Context context) {
        if (builder == null) {
            return new NotificationCompat.Builder(context);
        } else {
            return builder;
        }
    }

    public void addListener(NotificationReceivedListener listener) {
        listeners.add(listener);
    }

    public void onMessageReceived(Context context, String from, Bundle data) {
        // A bundle with no keys produces no listener calls, notification or broadcast.
        if (data.isEmpty()) {
            // Ignore empty messages
            return;
        }
        CarnivalNotificationExtender carnivalNotificationExtender = getCarnivalNotificationExtender(context);
        NotificationBundle bundle = new NotificationBundle(data);

        // Listeners see every non-empty payload, including ones the message listener later
        // consumes or the silencer suppresses.
        sendNotificationToListeners(context, data);

        // Deep-link payloads skip the message listener, the silencer and the message-id broadcast.
        if (bundle.isDeepLinkNotification()) {
            publishCarnivalMessage(context, data, carnivalNotificationExtender);
        } else {
            String messageId = bundle.getMessageIdFromPayload();
            // Both checks run before either result is used, so the silencer is consulted even when
            // the listener has already consumed the message. For example, consumed=true and
            // silent=false still means nothing is posted.
            boolean messageListenerConsumedMessage = sendNotificationToDeprecatedMessageListener(context, data);
            boolean isSilent = isSilentNotification(context, data, getNotificationConfig());

            if (!messageListenerConsumedMessage && !isSilent) {
                publishCarnivalMessage(context, data, carnivalNotificationExtender);
            }

            // The id broadcast does not depend on whether a notification was posted; a consumed or
            // silenced message with an id is still broadcast.
            if (messageId != null) {
                Intent intent = new Intent("com.belmenia.MessageIntent");
                intent.putExtra("com.belmenia.sdk.MESSAGE_ID", messageId);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
    }

    /**
     * Returns false when no listener class is configured or it can't be instantiated; otherwise
     * the listener's return value decides, with true meaning the SDK must not post its own
     * notification.
     */
    private boolean sendNotificationToDeprecatedMessageListener(Context context, @NonNull Bundle data) {
        CarnivalMessageListener carnivalMessageListener = getCarnivalMessageListener();
        if (carnivalMessageListener == null) {
            return false;
        }

        long threadId = Thread.currentThread().getId();
        try {
            executorService.lockThread(threadId);
            return carnivalMessageListener.onMessageReceived(context, data, null);
        } finally {
            executorService.unlockThread(threadId);
        }
    }

    private boolean isSilentNotification(Context context, @NonNull Bundle data, NotificationConfig notificationConfig) {
        // With no silencer configured, every non-deep-link message counts as not silent.
        if (notificationConfig.silencer == null) {
            return false;
        }

        long threadId = Thread.currentThread().getId();
        try {
            executorService.lockThread(threadId);
            return notificationConfig.silencer.isSilent(context, data);
        } finally {
            executorService.unlockThread(threadId);
        }
    }

    private void sendNotificationToListeners(Context context, @NonNull Bundle data) {
        // Returning early here avoids taking the thread lock when nobody is registered.
        if(listeners.size() == 0) {
            return;
        }

        long threadId = Thread.currentThread().getId();
        try {
            executorService.lockThread(threadId);

            for (NotificationReceivedListener listener : listeners) {
                listener.onNotificationReceived(context, data);
            }
        } finally {
            executorService.unlockThread(threadId);
        }
    }

    @Nullable
    private CarnivalMessageListener instantiateCarnivalMessageListener() {
        // The configured class needs a public no-argument constructor; any exception during
        // lookup, construction or the cast is logged and turned into a null result.
        Class carnivalMessageListenerClass = Carnival.getInstance().getMessageReceivedListener();
        if (carnivalMessageListenerClass != null) {
            try {
                Constructor constructor = carnivalMessageListenerClass.getConstructor();
                return (CarnivalMessageListener) constructor.newInstance();
            } catch (Exception e) {
                Carnival.getLogger().e("Carnival", "Failed to instantiate message listener " + carnivalMessageListenerClass.getCanonicalName() + ": " + e.getLocalizedMessage());
            }
        }
        return null;
    }

    /**
     * Null or empty alert text means nothing is posted. When the config has its own extenders, the
     * content intent comes from intentProvider and those extenders replace the built-in extender;
     * otherwise only the built-in extender shapes the notification.
     */
    private void publishCarnivalMessage(Context context, @NonNull Bundle data, CarnivalNotificationExtender carnivalNotificationExtender) {
        NotificationBundle bundle = new NotificationBundle(data);
        if (TextUtils.isEmpty(bundle.getAlert())) {
            // If the alert is empty, don't show a notification
            return;
        }

        // The id comes from the payload; Android replaces an existing notification posted with the
        // same id instead of adding a second one.
        int notificationId = NotificationBundle.build(data).generateAndroidNotificationID();

        NotificationCompat.Builder builder = getBuilder(context);
        builder.addExtras(data);

        if (getNotificationConfig().hasNotificationExtenders()) {
            builder.setContentIntent(intentProvider.notificationTapped(context, data, null));
            applyCustomNotificationExtensions(builder);
        } else {
            builder.extend(carnivalNotificationExtender);
        }

        NotificationManager notificationManager = getNotificationManager(context);

        // Creating the default channel on every post is harmless because Android treats creating
        // an existing channel id as an update.
        if(isOreoOrLater()) {
            NotificationChannel channel = getNotificationConfig().getDefaultNotificationChannel();
            notificationManager.createNotificationChannel(channel);
            // If the payload names a channel that doesn't exist on the device, the notification
            // falls back to the default channel; otherwise the builder's channel is left
            // unchanged.
            if(notificationManager.getNotificationChannel(NotificationBundle.build(data).getChannelId()) == null) {
                builder.setChannelId(channel.getId());
            }
        }
        notificationManager.notify(notificationId, builder.build());
    }

    private void applyCustomNotificationExtensions(NotificationCompat.Builder builder) {
        long threadId = Thread.currentThread().getId();
        try {
            executorService.lockThread(threadId);
            // Extenders are applied in the config's iteration order, so a later extender can
            // overwrite settings made by an earlier one.
            for (NotificationCompat.Extender extender : getNotificationConfig().extenders) {
                builder.extend(extender);
            }
        } finally {
            executorService.unlockThread(threadId);
        }
    }

    public Boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * A new extender is built for each message, even for messages that end up not being posted.
     */
    private CarnivalNotificationExtender getCarnivalNotificationExtender(Context context) {
        return new CarnivalNotificationExtender(context);
    }
}
