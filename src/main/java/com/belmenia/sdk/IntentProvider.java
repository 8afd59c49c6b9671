package com.belmenia.sdk;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Makes the Intents and PendingIntents of the notification flow.
 */
class IntentProvider {

    /**
     * The notification's tap goes to NotificationTappedReceiver with the payload. Without a
     * request code, the one made from the payload's notification id is used, so each
     * notification keeps its own extras.
     */
    PendingIntent notificationTapped(Context context, Bundle data, @Nullable Integer requestCode) {
        Intent intent = new Intent(context, NotificationTappedReceiver.class);
        intent.setAction(Carnival.ACTION_NOTIFICATION_TAPPED);
        intent.putExtras(data);
        int code = requestCode != null ? requestCode : NotificationBundle.build(data).generateAndroidNotificationID();
        return PendingIntent.getBroadcast(context, code, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * What a tap opens, chosen by NotificationTappedIntentBuilder.
     */
    PendingIntent afterNotificationTapped(Context context, Bundle data) {
        return new NotificationTappedIntentBuilder(context, this, Carnival.getInstance().getNotificationConfig()).build(data);
    }

    Intent blank() {
        return new Intent();
    }

    Intent messageActivity(Context context, Bundle data, String messageId) {
        return MessageActivity.intentForMessage(context, data, messageId);
    }

    /**
     * The app's launcher activity, or null when the app has none.
     */
    @Nullable
    Intent launchIntent(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }
}
