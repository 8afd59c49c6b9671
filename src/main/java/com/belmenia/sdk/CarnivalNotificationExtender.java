/*
 * Fills a NotificationCompat.Builder in extend. It reads the push payload from the builder's own
 * extras, so those must be set before the extender is applied, and combines it with the
 * NotificationConfig held by Carnival. Text, the tap intent and the config styling come first.
 * Then come the sound, a downloaded picture that replaces the big-text style, and the actions
 * listed for the payload's category. The picture is fetched on the calling thread, which blocks
 * until it loads or fails.
 */
package com.belmenia.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * Builds the SDK's default notification from the payload that NotificationReceivedManager put in
 * the builder's extras and from the NotificationConfig: the app's name as title, the alert as
 * text, the payload's image, sound and category actions, and a tap that goes through
 * NotificationTappedReceiver.
 */
class CarnivalNotificationExtender implements NotificationCompat.Extender {
    private final Context context;
    /**
     * Supplies the PendingIntent that sends a tap through NotificationTappedReceiver.
     */
    private final IntentProvider intentProvider = new IntentProvider();

    CarnivalNotificationExtender(Context context) {
        this.context = context;
    }

    @Override
    public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
        Bundle data = builder.getExtras();
        NotificationBundle bundle = NotificationBundle.build(data);
        NotificationConfig config = Carnival.getInstance().getNotificationConfig();
        String alert = bundle.getAlert();

        // The big-text style shows the whole alert when the notification is expanded, and a loaded
        // picture replaces it below. The tap intent gets no request code, so IntentProvider
        // derives one from the payload's notification id.
        builder.setSmallIcon(getSmallIcon(config))
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(alert)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(alert))
                .setContentIntent(intentProvider.notificationTapped(context, data, null))
                .setAutoCancel(true)
                .setDefaults(config.defaults)
                .setVibrate(config.vibrate)
                .setColor(config.color)
                .setLights(config.lightsArgb, config.lightsOnMs, config.lightsOffMs);
        // Zero means no large icon is configured, because valid resource ids are never zero.
        if (config.largeIcon != 0) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), config.largeIcon));
        }

        // The config's sound wins; a payload sound other than "default" names a raw resource.
        String sound = bundle.getSound(null);
        if (config.sound != null) {
            builder.setSound(config.sound);
        } else if ("default".equals(sound)) {
            builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        } else if (!TextUtils.isEmpty(sound)) {
            builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + sound));
        }

        String imageUrl = bundle.getImageUrlFromPayload();
        if (!TextUtils.isEmpty(imageUrl)) {
            // Downloaded synchronously. On IOException the big-text style stays, and the
            // notification is still built.
            try (InputStream in = new URL(imageUrl).openStream()) {
                builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(BitmapFactory.decodeStream(in)).setSummaryText(alert));
            } catch (IOException e) {
                Carnival.getLogger().w("Carnival", "Failed to load notification image " + imageUrl + ": " + e.getLocalizedMessage());
            }
        }

        // A category with no entry yields null, and then no actions are added.
        List<NotificationConfig.ActionWrapper> actions = config.actionCategories.get(bundle.getCategory());
        if (actions != null) {
            // Each action gets its own request code, counting up from the notification id: id 500
            // with two actions passes 500 and 501.
            int requestCode = bundle.generateAndroidNotificationID();
            for (int i = 0; i < actions.size(); i++) {
                try {
                    builder.addAction(actions.get(i).getAction(context, requestCode + i, data));
                } catch (ClassNotFoundException e) {
                    Carnival.getLogger().e("Carnival", "Failed to add notification action: " + e.getLocalizedMessage());
                }
            }
        }
        return builder;
    }

    /**
     * The config's icon, else the manifest's com.belmenia.sdk.NotificationIcon meta-data, else
     * the app's icon.
     */
    private int getSmallIcon(NotificationConfig config) {
        if (config.smallIcon != 0) {
            return config.smallIcon;
        }
        // Zero stands for "no icon found" through the lookup. Bundle.getInt returns 0 for a
        // missing key, so that case also falls through to the app's icon.
        int icon = 0;
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            icon = metaData == null ? 0 : metaData.getInt(Carnival.NOTIFICATION_ICON);
        } catch (PackageManager.NameNotFoundException e) {
            // no meta-data
        }
        return icon != 0 ? icon : context.getApplicationInfo().icon;
    }
}
