package com.belmenia.sdk;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps a push payload bundle. Top-level keys are read directly. The message ID and image URL are
 * read from the JSON string stored under "_st".
 */
public class NotificationBundle {
    private static final String TAG = NotificationBundle.class.getSimpleName();
    public static final String EXTRA_NOTIFICATION_ID = "_nid";
    public static final String BUNDLE_KEY_COLLAPSE_KEY = "collapse_key";
    public static final String BUNDLE_KEY_DEEP_LINK = "_u";
    public static final String BUNDLE_KEY_ALERT = "alert";
    public static final String BUNDLE_KEY_SOUND = "sound";
    public static final String BUNDLE_KEY_BADGE = "badge";
    public static final String BUNDLE_KEY_CATEGORY = "category";
    public static final String BUNDLE_KEY_PAYLOAD_MID = "mid";
    public static final String BUNDLE_KEY_PAYLOAD_IMAGE = "image_url";
    public static final String BUNDLE_KEY_PAYLOAD = "_st";
    public static final String BUNDLE_KEY_CHANNEL_ID = "_channel_id";
    private Bundle bundle;

    public static NotificationBundle build(Bundle bundle) {
        return new NotificationBundle(bundle);
    }

    public NotificationBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * If the payload contains a collapse_key, use that string to generate id
     */
    public int generateAndroidNotificationID() {
        // The collapse key wins over "_nid". Notifications that share a collapse key get the same
        // ID, so a later one replaces the earlier one. With neither key present, a random UUID
        // makes every call return a different ID. The hash may be negative, and different strings
        // can collide.
        String id = bundle.getString(EXTRA_NOTIFICATION_ID, UUID.randomUUID().toString());
        id = bundle.getString(BUNDLE_KEY_COLLAPSE_KEY, id);
        return id.hashCode();
    }

    public boolean isDeepLinkNotification() {
        // Only the presence of the key is checked. getDeepLink can still return null when the key
        // maps to null.
        return bundle.containsKey(BUNDLE_KEY_DEEP_LINK);
    }

    @Nullable
    public String getDeepLink() {
        return bundle.getString(BUNDLE_KEY_DEEP_LINK);
    }

    /**
     * Searches for the sound key and returns relevant value
     * @param defaultValue This default value will be returned if the sound key isn't set or
     *                     if the payload is empty
     * @return Sound String or default
     */
    @Nullable
    public String getSound(String defaultValue) {
        return bundle.getString(BUNDLE_KEY_SOUND, defaultValue);
    }

    /**
     * Finds message id from payload
     */
    @Nullable
    public String getMessageIdFromPayload() {
        return getStringFromPayload(BUNDLE_KEY_PAYLOAD_MID, bundle);
    }

    /**
     * Returns the custom notification channel from the bundle
     */
    @Nullable
    String getChannelId() {
        return bundle.getString(BUNDLE_KEY_CHANNEL_ID);
    }

    /**
     * Returns the alert text of the notification if it exists in the bundle
     */
    @Nullable
    public String getAlert() {
        return bundle.getString(BUNDLE_KEY_ALERT);
    }

    /**
     * Returns the image url of the notification if it exists in the bundle
     */
    @Nullable
    public String getImageUrlFromPayload() {
        return getStringFromPayload(BUNDLE_KEY_PAYLOAD_IMAGE, bundle);
    }

    /**
     * Returns the category of the notification if it exists in the bundle
     */
    @Nullable
    public String getCategory() {
        return bundle.getString(BUNDLE_KEY_CATEGORY);
    }

    @Nullable
    public String getNotificationId() {
        return bundle.getString(EXTRA_NOTIFICATION_ID);
    }

    @Nullable
    public Object getBadge() {
        // The badge is returned untyped because the payload may carry it as any type.
        return bundle.get(BUNDLE_KEY_BADGE);
    }

    /**
     * Gets the key from the json string otherwise it returns null
     * @param key Key to search for in the JSON object
     * @param payload Bundle object that contains the payload with _st
     * @return Value from the JSON object or null if it does not exist
     */
    @Nullable
    public static String getStringFromPayload(String key, @NonNull Bundle payload) {
        String payloadValue = payload.getString(BUNDLE_KEY_PAYLOAD);
        // A missing or empty "_st" string returns null without parsing.
        if (!TextUtils.isEmpty(payloadValue)) {
            try {
                JSONObject payloadObject = new JSONObject(payloadValue);
                // An absent key or a JSON null returns null. getString turns other values into
                // text, so the number 42 becomes "42".
                if (!payloadObject.isNull(key)) {
                    return payloadObject.getString(key);
                }
            } catch (JSONException ex) {
                // Malformed JSON is logged with the raw payload and returns null. It is never
                // thrown.
                Carnival.getLogger().e(TAG, "Unable to get " + key + " from '_st' payload: " + payloadValue + ".\n" + ex.getLocalizedMessage());
            }
        }
        return null;
    }
}
