/*
 * Chooses the PendingIntent fired when a notification is tapped. build checks in order: deep-link
 * payloads open a VIEW intent on the link; then a configured ContentIntentBuilder; then, with no
 * raw or prebuilt content intent configured, the message activity when a message id exists or else
 * the app's launch intent; otherwise the configured intent. Deep-link and message targets are
 * stacked above the launcher activity through the shared TaskStackBuilder. Raw configured intents
 * are routed to getActivity, getService or getBroadcast according to their component's class.
 */
package com.belmenia.sdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;

class NotificationTappedIntentBuilder {
    private Context context;
    private IntentProvider intentProvider;
    private TaskStackBuilder taskStackBuilder;
    private NotificationConfig notificationConfig;

    NotificationTappedIntentBuilder(Context context, IntentProvider intentProvider, NotificationConfig notificationConfig) {
        this.context = context;
        this.intentProvider = intentProvider;
        // Created once per instance and shared by every back-stack build; intents added by one
        // call stay in it for later calls.
        this.taskStackBuilder = TaskStackBuilder.create(context);
        this.notificationConfig = notificationConfig;
    }

    public PendingIntent build(Bundle data) {
        NotificationBundle notificationBundle = new NotificationBundle(data);
        // An id already stored under the extra key wins over the payload's id; getString returns
        // the payload id only when that key is absent or null.
        String messageId = data.getString("com.belmenia.sdk.MESSAGE_ID", notificationBundle.getMessageIdFromPayload());

        if(notificationBundle.isDeepLinkNotification()) {
            return buildDeepLinkContentIntent(notificationBundle);
        }

        PendingIntent builderPendingIntent = buildWithContentIntentBuilder(notificationConfig, data);

        // A ContentIntentBuilder returning null falls through to the remaining choices, as if none
        // were configured.
        if (builderPendingIntent != null) {
            return builderPendingIntent;
        }

        // The built-in targets are used only when neither a raw nor a prebuilt content intent is
        // configured; if either is set, the configured path takes over.
        if (notificationConfig.rawContentIntent == null && notificationConfig.contentIntent == null) {
            if (!TextUtils.isEmpty(messageId)) {
                return buildMessageContentIntent(data, messageId);
            } else {
                return buildDefaultContentIntent(data);
            }
        } else {
            return buildConfiguredContentIntent(notificationConfig, data, messageId);
        }
    }

    protected TaskStackBuilder getTaskStackBuilder() {
        return taskStackBuilder;
    }

    private PendingIntent buildWithContentIntentBuilder(NotificationConfig notificationConfig, Bundle data) {
        ContentIntentBuilder contentIntentBuilder = notificationConfig.contentIntentBuilder;
        if (contentIntentBuilder == null) {
            return null;
        }
        return contentIntentBuilder.build(context, data);
    }

    private PendingIntent buildDeepLinkContentIntent(NotificationBundle bundle) {
        String deepLink = bundle.getDeepLink();
        Intent deepLinkIntent = intentProvider.blank();
        deepLinkIntent.putExtras(bundle.getBundle());
        deepLinkIntent.setAction(Intent.ACTION_VIEW);
        deepLinkIntent.setData(Uri.parse(deepLink));
        // The full payload rides along as extras, so the opened activity can read the same keys as
        // the other targets.
        deepLinkIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);

        // With request code 0 and FLAG_UPDATE_CURRENT, a later PendingIntent that Android
        // considers equal reuses this one and has its extras replaced.
        return buildBackStackToMainActivity(context, deepLinkIntent, 0, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent buildMessageContentIntent(@NonNull Bundle data, @NonNull String messageId) {
        // The caller's bundle is modified in place, so the id is also visible to the extras passed
        // later.
        data.putString("com.belmenia.sdk.MESSAGE_ID", messageId);
        Intent intent = intentProvider.messageActivity(context, data, messageId);

        return buildBackStackToMainActivity(context, intent, 0, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent buildConfiguredContentIntent(@NonNull NotificationConfig notificationConfig, @NonNull Bundle data, String messageId) {
        if (!TextUtils.isEmpty(messageId)) {
            data.putString("com.belmenia.sdk.MESSAGE_ID", messageId);
        }

        PendingIntent contentIntent = notificationConfig.contentIntent;
        // A raw intent takes precedence over a prebuilt PendingIntent; it is copied, so flags and
        // extras added during building don't change the configured intent.
        if (notificationConfig.rawContentIntent != null) {
            return buildPendingIntent(context, new Intent(notificationConfig.rawContentIntent), data);
        } else if (contentIntent != null) {
            return contentIntent;
        }

        // Reached only when both are null, a case build never sends here.
        return null;
    }

    private PendingIntent buildDefaultContentIntent(@NonNull Bundle data) {
        // Returns null when intentProvider supplies no launch intent.
        Intent launchIntent = intentProvider.launchIntent(context);
        if (launchIntent != null) {
            launchIntent.putExtras(data);

            return buildPendingIntent(context, launchIntent, data);
        }

        return null;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @NonNull
    private PendingIntent buildBackStackToMainActivity(@NonNull final Context context, @Nullable Intent destinationIntent, int requestCode, @NotificationConfig.Flags int flags) {
        // The launcher activity goes below the destination when one exists, so pressing back from
        // the destination lands in the app.
        Intent launchIntent = intentProvider.launchIntent(context);
        if (launchIntent != null) {
            taskStackBuilder.addNextIntent(launchIntent);
        }

        return taskStackBuilder
                .addNextIntent(destinationIntent)
                .getPendingIntent(requestCode, flags);
    }

    @Nullable
    private PendingIntent buildPendingIntent(@NonNull Context context, @NonNull Intent src, @Nullable Bundle carnivalExtras) throws IllegalArgumentException {
        PendingIntent pendingIntent = null;
        src.addFlags(Intent.FLAG_FROM_BACKGROUND);
        // Masking with 0xfffffff keeps the low 28 bits, so the default request code always lies in
        // 0..268435455 and the cast to int never goes negative; codes that differ keep
        // PendingIntents from replacing one another.
        int intUnique = (int) (System.currentTimeMillis() & 0xfffffff);
        // Flags and request code are read before the payload extras are merged, so only values set
        // on the source intent itself can override the defaults.
        int flags = src.getIntExtra(NotificationConfig.EXTRA_KEY_FLAGS, PendingIntent.FLAG_UPDATE_CURRENT);
        int requestCode = src.getIntExtra(NotificationConfig.EXTRA_KEY_REQUEST_CODE, intUnique);
        src.putExtras(carnivalExtras);

        // We should try to hydrate that class
        Class<?> componentClass = null;
        // An intent without a component skips both branches below and yields null. A component
        // class that can't be loaded falls back to an activity PendingIntent for the launch
        // intent.
        if (src.getComponent() != null) {
            try {
                componentClass = Class.forName(src.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                String className = src.getComponent().getClassName();
                Intent launchIntent = intentProvider.launchIntent(context);
                pendingIntent = PendingIntent.getActivity(context, requestCode, launchIntent, flags);
                Carnival.getLogger().e("Carnival", "Failed to find class \"" + className + "\" while building Notification PendingIntent, reverting to Application's Launcher Activity: " + launchIntent);
            }
        }
        if (componentClass != null) {
            // Checked first, so MessageActivity types get the launcher back stack even if they
            // would also match a later branch.
            if (MessageActivity.class.isAssignableFrom(componentClass)) {
                // This is our MessageActivity.
                pendingIntent = buildBackStackToMainActivity(context, src, requestCode, flags);
            } else if (Service.class.isAssignableFrom(componentClass)) {
                // This is a Service
                pendingIntent = PendingIntent.getService(context, requestCode, src, flags);
            } else if (Activity.class.isAssignableFrom(componentClass)) {
                // This is a Activity
                pendingIntent = PendingIntent.getActivity(context, requestCode, src, flags);
            } else if (BroadcastReceiver.class.isAssignableFrom(componentClass)) {
                // This is a Broadcast Receiver
                pendingIntent = PendingIntent.getBroadcast(context, requestCode, src, flags);
            } else {
                // For example, a component naming a class that is neither a Service, Activity nor
                // BroadcastReceiver ends here.
                throw new IllegalArgumentException("All Intents used in notification actions should be explicitly defined with a Service, Activity, or BroadcastReceiver class");
            }
        }

        return pendingIntent;
    }
}
