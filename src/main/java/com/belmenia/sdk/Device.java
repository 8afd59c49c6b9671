/*
 * Models the app's device for the remote service. Token, user id, user email and device id go
 * through the inherited preference accessors, while custom attributes, badge count, the geo-IP
 * flag and wrapper details live only in the instance. A device is rebuilt from a server reply by
 * the JSON constructor and written back out by toJson, which adds live platform facts. Its id
 * feeds every per-device request path, and each of those returns null until an id is stored. A
 * single static slot holds the last instance passed to cache, and the device id key is suffixed
 * with the app key from Carnival.
 */
package com.belmenia.sdk;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A model object that represents the user's device.
 */
public final class Device extends PreferenceStore {

    private static final String TAG = "Device";

    // Local Cached Device
    private static Device cachedDevice;

    // Preference keys
    private static final String PREFS_KEY_TOKEN = "CARNIVAL_KEY_TOKEN";
    /**
     * Always combined with the current app key, so each app key reads and writes its own device
     * id.
     */
    private static final String PREFS_KEY_DEVICE_ID = "CARNIVAL_KEY_DEVICE_ID";
    /**
     * The user id and email keys are package-qualified, unlike the token and device id keys above.
     */
    private static final String PREFS_KEY_USER_ID = "com.belmenia.sdk.PREFS_KEY_USER_ID";
    private static final String PREFS_KEY_USER_EMAIL = "com.belmenia.sdk.PREFS_KEY_USER_EMAIL";

    // JSON keys
    private static final String JSON_KEY_DEVICE = "device";
    private static final String JSON_KEY_PLATFORM = "platform";
    private static final String JSON_KEY_PUSH_PLATFORM = "push_platform";
    private static final String JSON_KEY_BADGE = "badge";
    /**
     * Custom attributes sit under "custom" both in a parsed reply and in toJson output, each entry
     * being an object with "value" and "type".
     */
    private static final String JSON_KEY_ATTRIBUTES = "custom";
    private static final String JSON_KEY_ATTRIBUTE_VALUE = "value";
    private static final String JSON_KEY_ATTRIBUTE_TYPE = "type";
    private static final String JSON_KEY_APP_VERSION = "app_version";
    private static final String JSON_KEY_API_VERSION = "api_version";
    private static final String JSON_KEY_LOCALE = "locale";
    private static final String JSON_KEY_TIME_ZONE = "time_zone";
    private static final String JSON_KEY_HARDWARE_NAME = "hardware_name";
    private static final String JSON_KEY_HARDWARE_VERSION = "hardware_version";
    private static final String JSON_KEY_OS_NAME = "os_name";
    private static final String JSON_KEY_OS_VERSION = "os_version";
    private static final String JSON_KEY_SDK_VERSION = "sdk_version";
    private static final String JSON_KEY_USER_ID = "user_id";
    private static final String JSON_KEY_EMAIL = "user_email";
    private static final String JSON_KEY_NOTIFICATION_ENABLED = "notifications_allowed";
    private static final String JSON_KEY_DISABLED_GEOIP = "disabled_geoip_tracking";
    private static final String JSON_KEY_WRAPPER_NAME = "wrapper_name";
    private static final String JSON_KEY_WRAPPER_VERSION = "wrapper_version";
    private static final String JSON_KEY_ID = "id";
    private static final String JSON_KEY_TOKEN = "token";

    /**
     * Keyed by attribute name; a value may be null, which setAttributes stores when it meets an
     * unknown type and which getAttributeJson then writes as JSON null.
     */
    private Map<String, Attribute> attributes = new HashMap<>();
    private int badge = 0;
    /**
     * A Boolean, so null can mean "unset"; toJson's putOpt leaves the key out in that case.
     */
    private Boolean disabledGeoIpTracking;
    private String wrapperName;
    private String wrapperVersion;

    // Values reported for the notification permission state
    private static final int NOTIFICATIONS_ENABLED = 1;
    private static final int NOTIFICATIONS_DISABLED = 0;

    // Reflection names for checking the notification app op
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    /**
     * Looked up by reflection on AppOpsManager: a method checkOpNoThrow(int, int, String) and a
     * static int field holding the notification op code.
     */
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

    /**
     * Fields start empty, but the preference-backed getters may already return values stored
     * earlier.
     */
    protected Device() {
    }

    /**
     * Writes the id to preferences at once; it is dropped without error when no app key is set.
     */
    protected Device(String deviceId) {
        setDeviceId(deviceId);
    }

    /**
     * Expects {"device": {...}}. A missing "device" object or "id" string throws JSONException,
     * which is logged and leaves the object partly filled. Attributes are loaded first, so they
     * survive a missing id. optBoolean turns a missing geo-IP flag into false, never null, and
     * optString turns missing wrapper fields into "".
     */
    @SuppressWarnings("unchecked")
    protected Device(JSONObject json) {
        try {
            JSONObject deviceJson = json.getJSONObject(JSON_KEY_DEVICE);
            setAttributes(deviceJson.optJSONObject(JSON_KEY_ATTRIBUTES));
            setDeviceId(deviceJson.getString(JSON_KEY_ID));
            if (deviceJson.has(JSON_KEY_TOKEN)) {
                // The token is touched only when the key is present; an explicit JSON null clears
                // the stored token, since putString with null removes the entry.
                setToken(deviceJson.isNull(JSON_KEY_TOKEN) ? null : deviceJson.getString(JSON_KEY_TOKEN));
            }
            setDisabledGeoIpTracking(deviceJson.optBoolean(JSON_KEY_DISABLED_GEOIP));
            setWrapperName(deviceJson.optString(JSON_KEY_WRAPPER_NAME));
            setWrapperVersion(deviceJson.optString(JSON_KEY_WRAPPER_VERSION));
        } catch (JSONException e) {
            Carnival.getLogger().e("Carnival", "Failed to build device from JSON: " + e);
        }
    }

    /**
     * Each entry must look like {"type": ..., "value": ...}. The type is matched
     * case-insensitively against string, integer, float, boolean and date; any other type stores a
     * null attribute under the name. One bad entry is logged and skipped, and the loop goes on
     * with the rest.
     */
    private void setAttributes(@Nullable JSONObject attributesJson) {
        if (attributesJson == null) {
            return;
        }

        Iterator<String> attributeNames = attributesJson.keys();
        while (attributeNames.hasNext()) {

            String attributeName = attributeNames.next();
            try {
                JSONObject attributeJson = attributesJson.getJSONObject(attributeName);
                String type = attributeJson.getString(JSON_KEY_ATTRIBUTE_TYPE);
                // Fetched up front, so an entry without a "value" key throws here and is skipped
                // even if its type is known; a JSON null does not throw and comes back as
                // JSONObject.NULL.
                Object attributeValue = attributeJson.get(JSON_KEY_ATTRIBUTE_VALUE);
                Attribute attribute = null;

                if (type.equalsIgnoreCase("string")) {
                    attribute = getAttributeFromJson(attributeJson, String.class);
                } else if (type.equalsIgnoreCase("integer")) {
                    attribute = getAttributeFromJson(attributeJson, Integer.class);
                } else if (type.equalsIgnoreCase("float")) {
                    attribute = getAttributeFromJson(attributeJson, Float.class);
                } else if (type.equalsIgnoreCase("boolean")) {
                    attribute = getAttributeFromJson(attributeJson, Boolean.class);
                } else if (type.equalsIgnoreCase("date")) {
                    // A null date becomes a DateAttribute holding null, not a missing entry.
                    if (attributeJson.isNull(JSON_KEY_ATTRIBUTE_VALUE)) {
                        attribute = new DateAttribute(null);
                    } else if (attributeValue instanceof JSONArray) {
                        JSONArray dateArrayJson = (JSONArray) attributeValue;
                        ArrayList<Date> dateArray = new ArrayList<Date>();
                        for (int i = 0; i < dateArrayJson.length(); i++) {
                            // Dates arrive as seconds since the epoch and are multiplied by 1000
                            // for Date: 1500000000 becomes 1500000000000 ms. One non-numeric
                            // element throws and drops the whole attribute.
                            long timeSeconds = dateArrayJson.getLong(i);
                            Date date = new Date(timeSeconds * 1000);
                            dateArray.add(date);
                        }
                        attribute = new ArrayAttribute(dateArray, Date.class);
                    } else {
                        long timeSeconds = attributeJson.getLong(JSON_KEY_ATTRIBUTE_VALUE);
                        Date date = new Date(timeSeconds * 1000);
                        attribute = new DateAttribute(date);
                    }
                }
                // Reached with attribute still null when the type matched none of the branches.
                setAttribute(attributeName, attribute);
            } catch (Exception ex) {
                Carnival.getLogger().e("Carnival", "Failed to load custom device attribute " +
                        attributeName + ": " + ex.getLocalizedMessage());
            }
        }
    }

    @NonNull
    @SuppressWarnings("unchecked")
    private Attribute getAttributeFromJson(JSONObject attributeJson, Class type) throws JSONException {
        Object attributeValue = attributeJson.get(JSON_KEY_ATTRIBUTE_VALUE);
        Attribute attribute;
        if (attributeJson.isNull(JSON_KEY_ATTRIBUTE_VALUE)) {
            attribute = new GenericAttribute(null, type);
        } else if (attributeValue instanceof JSONArray) {
            JSONArray arrayJson = (JSONArray) attributeValue;
            ArrayList<Object> array = new ArrayList<>();
            for (int i = 0; i < arrayJson.length(); i++) {
                array.add(arrayJson.get(i));
            }
            attribute = new ArrayAttribute(array, type);
        } else {
            attribute = new GenericAttribute(attributeJson.get(JSON_KEY_ATTRIBUTE_VALUE), type);
        }
        return attribute;
    }

    /**
     * @hide
     */
    protected static Device fromCache() {
        // Whatever instance last called cache(); null before the first call or after clearCache.
        return cachedDevice;
    }

    /**
     * @hide
     */
    protected static void clearCache() {
        cachedDevice = null;
    }

    /**
     * @hide
     */
    protected String getToken() {
        // Token, user id and email are read from the preference store on every call, not held in
        // fields, so every Device instance sees the same values.
        return getSharedPreferences().getString(PREFS_KEY_TOKEN, null);
    }

    /**
     * @hide
     */
    protected void setToken(String token) {
        // commit writes synchronously, so a read right after sees the new token.
        getSharedPreferences().edit().putString(PREFS_KEY_TOKEN, token).commit();
    }

    /**
     * @hide
     */
    protected String getUserId() {
        return getSharedPreferences().getString(PREFS_KEY_USER_ID, null);
    }

    protected void setUserId(@Nullable String userId) {
        getSharedPreferences().edit().putString(PREFS_KEY_USER_ID, userId).commit();
    }

    /**
     * @hide
     */
    protected String getUserEmail() {
        return getSharedPreferences().getString(PREFS_KEY_USER_EMAIL, null);
    }

    /**
     * @hide
     */
    protected void setUserEmail(@Nullable String userEmail) {
        getSharedPreferences().edit().putString(PREFS_KEY_USER_EMAIL, userEmail).commit();
    }

    /**
     * @hide
     */
    protected String getDeviceId() {
        // Migration step: an id still held in the default preferences under the app-key-suffixed
        // key is copied into this store and then removed there. The old store is checked on every
        // call.
        String oldDeviceId = getDefaultPreferences().getString(PREFS_KEY_DEVICE_ID + Carnival.getInstance().getAppKey(), null);
        if (!TextUtils.isEmpty(oldDeviceId)) {
            // retain value from original shared preference
            setDeviceId(oldDeviceId);

            // remove value from original shared preference
            getDefaultPreferences().edit().remove(PREFS_KEY_DEVICE_ID + Carnival.getInstance().getAppKey()).apply();
        }
        // Null when no id is stored for the current app key.
        return getSharedPreferences().getString(PREFS_KEY_DEVICE_ID + Carnival.getInstance().getAppKey(), null);
    }

    /**
     * @hide
     */
    protected void setDeviceId(String deviceId) {
        // Without an app key nothing is written, so the id is lost rather than stored under a bare
        // key.
        if (!TextUtils.isEmpty(Carnival.getInstance().getAppKey())) {
            getSharedPreferences().edit().putString(PREFS_KEY_DEVICE_ID + Carnival.getInstance().getAppKey(), deviceId).commit();
        }
    }

    /**
     * @hide
     */
    protected boolean hasDeviceId() {
        // Used by the per-device path builders as their only precondition.
        return !TextUtils.isEmpty(getDeviceId());
    }

    private int getNotificationsEnabled() {
        return isNotificationEnabled(getContext()) ? NOTIFICATIONS_ENABLED : NOTIFICATIONS_DISABLED;
    }

    /**
     * Returns true unless the app-op check runs and reports a mode other than MODE_ALLOWED; a null
     * context, a platform below KitKat or any reflection failure all give true.
     */
    private static boolean isNotificationEnabled(@Nullable Context context) {
        boolean isEnabled = true;
        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Prior to KitKat, it's always enabled. If it is missing the key, assume it is enabled
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Class appOpsClass;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(
                        CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

                // The field is static, so the argument to get is ignored; the op code it yields is
                // passed with the app's uid and package name to checkOpNoThrow.
                int value = (int) opPostNotificationValue.get(Integer.class);
                isEnabled = ((int) checkOpNoThrowMethod.invoke(
                        mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                return isEnabled;
            }
        }
        return isEnabled;
    }

    /**
     * Returns this package's versionName, or "" when there is no context or the package lookup
     * fails.
     */
    private String getAppVersion() {
        Context context = getContext();
        if (context != null) {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // ignore
            }
        }

        return "";
    }

    private String getLocale() {
        // Locale.toString joins language and country with an underscore, such as "en_US".
        return Locale.getDefault().toString();
    }

    private String getHardwareName() {
        return Build.MODEL;
    }

    private String getHardwareVersion() {
        return Build.HARDWARE;
    }

    private String getOsName() {
        return "Android";
    }

    private String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    private String getTimeZone() {
        // An id such as "Europe/London", not an offset.
        return TimeZone.getDefault().getID();
    }

    private String getSdkVersion() {
        return "5.6.0";
    }

    private String getPushPlatform() {
        return "gcm-android";
    }

    /**
     * @hide
     */
    protected static final String API_VERSION = "7";

    /**
     * @hide
     */
    protected String getWrapperVersion() {
        return wrapperVersion;
    }

    /**
     * @hide
     */
    protected String getWrapperName() {
        return wrapperName;
    }

    /**
     * @hide
     */
    protected void setWrapperVersion(String wrapperVersion) {
        this.wrapperVersion = wrapperVersion;
    }

    /**
     * @hide
     */
    protected void setWrapperName(String wrapperName) {
        this.wrapperName = wrapperName;
    }

    /**
     * @hide
     */
    protected synchronized void setAttribute(String name, Attribute attribute) {
        attributes.put(name, attribute);
    }

    protected Attribute getAttribute(String name) {
        return attributes.get(name);
    }

    /**
     * @hide
     */
    protected JSONObject getAttributeJson() throws JSONException {
        // Returns null for an empty map so that toJson's putOpt omits "custom" entirely rather
        // than sending an empty object. A null key, which HashMap permits, is skipped.
        if (attributes.size() > 0) {
            JSONObject json = new JSONObject();
            for (String attrKey : attributes.keySet()) {
                Attribute attr = attributes.get(attrKey);
                if (attrKey != null) {
                    json.put(attrKey, (attr != null ? attr.toJson() : JSONObject.NULL));
                }
            }
            return json;
        } else {
            return null;
        }
    }

    /**
     * @hide
     */
    protected void clearAttributes() {
        // A fresh map is swapped in first, so the next serialization has no entries. The old
        // attributes then have their values set to null, so any caller still holding one sees it
        // cleared.
        Map<String, Attribute> oldAttributes = attributes;
        this.attributes = new HashMap<>();
        for (String key : oldAttributes.keySet()) {
            Attribute oldAttribute = oldAttributes.get(key);
            if (oldAttribute != null) {
                oldAttribute.setValue(null);
            }
        }
    }

    /**
     * @hide
     */
    protected int getBadge() {
        return badge;
    }

    /**
     * @hide
     */
    protected void setBadge(int badge) {
        this.badge = badge;
    }

    /**
     * Builds {"device": {...}}. A null token is left out, because put with a null value removes
     * the key, while user_id and user_email are always present, as JSON null when unset. putOpt
     * omits custom, the geo-IP flag and the wrapper fields when they are null. "platform" and
     * "os_name" carry the same value.
     */
    protected JSONObject toJson() {
        JSONObject out = new JSONObject();
        Object userId = getUserId();
        Object userEmail = getUserEmail();
        try {
            out.putOpt(JSON_KEY_DEVICE,
                    new JSONObject()
                            .put(JSON_KEY_TOKEN, getToken())
                            .put(JSON_KEY_LOCALE, getLocale())
                            .put(JSON_KEY_TIME_ZONE, getTimeZone())
                            .put(JSON_KEY_HARDWARE_NAME, getHardwareName())
                            .put(JSON_KEY_HARDWARE_VERSION, getHardwareVersion())
                            .put(JSON_KEY_OS_NAME, getOsName())
                            .put(JSON_KEY_OS_VERSION, getOsVersion())
                            .put(JSON_KEY_SDK_VERSION, getSdkVersion())
                            .put(JSON_KEY_PLATFORM, getOsName())
                            .put(JSON_KEY_PUSH_PLATFORM, getPushPlatform())
                            .put(JSON_KEY_BADGE, getBadge())
                            .putOpt(JSON_KEY_ATTRIBUTES, getAttributeJson())
                            .put(JSON_KEY_APP_VERSION, getAppVersion())
                            .put(JSON_KEY_API_VERSION, API_VERSION)
                            .put(JSON_KEY_USER_ID, (userId == null ? JSONObject.NULL : userId))
                            .put(JSON_KEY_EMAIL, (userEmail == null ? JSONObject.NULL : userEmail))
                            .putOpt(JSON_KEY_NOTIFICATION_ENABLED, getNotificationsEnabled())
                            .putOpt(JSON_KEY_DISABLED_GEOIP, isGeoIpTrackingDisabled())
                            .putOpt(JSON_KEY_WRAPPER_NAME, getWrapperName())
                            .putOpt(JSON_KEY_WRAPPER_VERSION, getWrapperVersion())
            );
        } catch (JSONException e) {
            // On a failure the outer object is still empty, because the inner object is attached
            // only after every put on it has succeeded.
            return out;
        }

        return out;
    }

    /**
     * @hide
     */
    protected enum ContentType {
        /**
         * Lower-cased to form the messages path extension: HTML gives "html" and JSON gives
         * "json".
         */
        HTML,
        JSON
    }

    /**
     * @hide
     */
    protected interface Attribute<T> {
        /**
         * Produces {"value": ..., "type": ...}, the same shape that setAttributes parses.
         */
        JSONObject toJson() throws JSONException;

        T getValue();

        void setValue(T value);
    }

    /**
     * @hide
     */
    protected static final class GenericAttribute<T> implements Attribute<T> {
        private T value;
        /**
         * Taken from the class's simple name, lower-cased with Locale.US so the label does not
         * depend on the device locale: String gives "string", matching the type names
         * setAttributes accepts.
         */
        private String type;

        public GenericAttribute(T value, Class<T> type) {
            this.value = value;
            this.type = type.getSimpleName().toLowerCase(Locale.US);
        }

        @Override
        public JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            // A null value becomes JSONObject.NULL, so the "value" key is always present.
            json.put("value", (value == null ? JSONObject.NULL : value));
            json.put("type", type);
            return json;
        }

        @Override
        public T getValue() {
            return value;
        }

        @Override
        public void setValue(T value) {
            this.value = value;
        }
    }

    /**
     * @hide
     */
    protected static final class ArrayAttribute<T> implements Attribute<ArrayList<T>> {
        private ArrayList<T> value;
        private String type;

        public ArrayAttribute(ArrayList<T> value, Class<T> type) {
            this.value = value;
            // Built with Date.class, the label is "date", which makes toJson write the elements as
            // epoch seconds.
            this.type = type.getSimpleName().toLowerCase(Locale.US);
        }

        @Override
        public JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            if (value == null) {
                json.put("value", JSONObject.NULL);
            } else if ("date".equals(type)) {
                JSONArray dates = new JSONArray();
                for (Date date : (ArrayList<Date>) value) {
                    // Whole seconds only: 1500000000999 ms becomes 1500000000.
                    dates.put(date.getTime() / 1000);
                }
                json.put("value", dates);
            } else {
                // Other element types are wrapped as they are in a JSONArray.
                json.put("value", new JSONArray(value));
            }

            json.put("type", type);
            return json;
        }

        @Override
        public ArrayList<T> getValue() {
            return value;
        }

        @Override
        public void setValue(@Nullable ArrayList<T> value) {
            this.value = value;
        }
    }

    /**
     * @hide
     */
    protected static final class DateAttribute implements Attribute<Date> {
        /**
         * Written as whole epoch seconds, so a round trip through toJson and setAttributes loses
         * the milliseconds.
         */
        private Date value;

        public DateAttribute(Date value) {
            this.value = value;
        }

        @Override
        public JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put(
                    JSON_KEY_ATTRIBUTE_VALUE,
                    value == null ? JSONObject.NULL : (value.getTime() / 1000));
            json.put("type", "date");
            return json;
        }

        @Override
        public Date getValue() {
            return value;
        }

        @Override
        public void setValue(Date value) {
            this.value = value;
        }
    }

    /**
     * Cache the device in a variable for later retrieval
     */
    protected Device cache() {
        // Overwrites any earlier cached instance and returns this for chaining.
        Device.cachedDevice = this;
        return this;
    }

    @Nullable
    /**
     * @hide
     */
    protected String getPath() {
        if (hasDeviceId()) {
            // For id "abc" this gives "/v7/devices/abc.json"; putPath builds the same string.
            return String.format("/v%s/devices/%s.json", API_VERSION, getDeviceId());
        } else {
            return null;
        }
    }

    @Nullable
    /**
     * @hide
     */
    protected String getTrackPath() {
        if (hasDeviceId()) {
            return String.format("/v%s/devices/%s/track.json", API_VERSION, getDeviceId());
        } else {
            return null;
        }
    }

    @Nullable
    /**
     * @hide
     */
    protected String getRecommendationsPath(String category) {
        if (hasDeviceId()) {
            // The category is inserted as given into the query string.
            return String.format("/v%s/devices/%s/recommendations.json?section_id=%s", API_VERSION, getDeviceId(), category);
        } else {
            return null;
        }
    }

    @Nullable
    /**
     * @hide
     */
    protected String getMessagesPath(ContentType responseContentType) {
        if (hasDeviceId()) {
            String contentTypeExt = responseContentType.toString().toLowerCase();
            // With the default JSON content type this gives "/v7/devices/<id>/messages.json".
            return String.format("/v%s/devices/%s/messages.%s", API_VERSION, getDeviceId(), contentTypeExt);
        } else {
            return null;
        }
    }

    /**
     * @hide
     */
    protected String getMessagesPath() {
        return getMessagesPath(ContentType.JSON);
    }

    /**
     * @hide
     */
    @Nullable
    protected String postSessionPath() {
        if (hasDeviceId()) {
            return String.format("/v%s/devices/%s/sessions.json", API_VERSION, getDeviceId());
        } else {
            return null;
        }
    }

    /**
     * @hide
     */
    protected String postPath() {
        // The only path builder that needs no device id and never returns null.
        return String.format("/v%s/devices.json", API_VERSION);
    }

    @Nullable
    /**
     * @hide
     */
    protected String putPath() {
        if (hasDeviceId()) {
            return String.format("/v%s/devices/%s.json", API_VERSION, getDeviceId());
        } else {
            return null;
        }
    }

    @Nullable

    /**
     * @hide
     */
    protected String getInAppMessagePath() {
        if (hasDeviceId()) {
            return String.format("/v%s/devices/%s/messages/in_app_message.json", API_VERSION, getDeviceId());
        } else {
            return null;
        }
    }

    /**
     * @hide
     */
    @Nullable
    protected String getMessagePath(String messageId) {
        if (hasDeviceId()) {
            return String.format("/v%s/devices/%s/messages/%s.json", API_VERSION, getDeviceId(), messageId);
        } else {
            return null;
        }
    }

    /**
     * @hide
     */
    @Nullable
    protected String getNotificationMessagePath(String notificationId) {
        if (hasDeviceId()) {
            return String.format("/v%s/devices/%s/notifications/%s/message.json", API_VERSION, getDeviceId(), notificationId);
        } else {
            return null;
        }
    }

    @Nullable
    /**
     * @hide
     */
    protected String postMessageMarkAsReadPath(String messageId) {
        if (hasDeviceId()) {
            return String.format("/v%s/devices/%s/messages/%s/mark_as_read.json", API_VERSION, getDeviceId(), messageId);
        } else {
            return null;
        }
    }

    @Nullable
    /**
     * @hide
     */
    protected String postMessagesMarkAsReadPath() {
        if (hasDeviceId()) {
            return String.format("/v%s/devices/%s/messages/mark_as_read.json", API_VERSION, getDeviceId());
        } else {
            return null;
        }
    }

    @Nullable
    /**
     * @hide
     */
    protected String getMessageUnreadCountPath() {
        if (hasDeviceId()) {
            return String.format("/v%s/devices/%s/messages/unread_count.json", API_VERSION, getDeviceId());
        } else {
            return null;
        }
    }

    @Nullable
    /**
     * @hide
     */
    protected String postLocationPath() {
        if (hasDeviceId()) {
            return String.format("/v%s/devices/%s/locations.json", API_VERSION, getDeviceId());
        } else {
            return null;
        }
    }

    @Nullable
    /**
     * @hide
     */
    protected String postDeviceClearPath() {
        if (hasDeviceId()) {
            // Unlike the other paths, this one carries no ".json" suffix.
            return String.format("/v%s/devices/%s/clear", API_VERSION, getDeviceId());
        } else {
            return null;
        }
    }

    @Nullable
    private Boolean isGeoIpTrackingDisabled() {
        // Null until set, in which case toJson omits the flag.
        return disabledGeoIpTracking;
    }

    /**
     * @hide
     */
    protected void setDisabledGeoIpTracking(Boolean disableGeoIpTracking) {
        this.disabledGeoIpTracking = disableGeoIpTracking;
    }
}
