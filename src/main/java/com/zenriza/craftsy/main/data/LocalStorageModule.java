/*
 * Exposes storage of the user's identity to JavaScript as a React Native module. setUser and
 * clearUser both go through updateUser, which writes or removes the id and email in a private
 * preferences file and then posts a UserUpdatedEvent on the default EventBus. The static getters
 * let native code read the stored values with any Context and return null when a key is absent.
 */
package com.zenriza.craftsy.main.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.zenriza.craftsy.main.eventbus.UserUpdatedEvent;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

public class LocalStorageModule extends ReactContextBaseJavaModule {
    private static final String TAG = "LocalStorageModule";

    /**
     * JavaScript reaches this module under this name, which getName returns.
     */
    private static final String MODULE_NAME = "LocalStorage";
    private static final String PREFS_KEY = "UserPrefs";
    private static final String USERID_KEY = "userId";
    private static final String EMAIL_KEY = "userEmail";

    LocalStorageModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void setUser(String userId, String email) {
        updateUser(userId, email);
    }

    @ReactMethod
    public void clearUser() {
        // Passing nulls removes both keys and posts an event that carries a null id and a null
        // email.
        updateUser(null, null);
    }


    private void postUserUpdatedEvent(String userId, String email) {
        UserUpdatedEvent event = new UserUpdatedEvent(userId, email);
        EventBus.getDefault().post(event);
    }

    private void updateUser(@Nullable String userId, @Nullable String email) {
        setUserId(userId);
        setUserEmail(email);
        // The event is posted after both apply calls, and apply updates the in-memory preferences
        // at once, so a listener that calls getUserId or getEmail sees the new values.
        postUserUpdatedEvent(userId, email);
    }

    private static SharedPreferences getUserPrefs(Context context) {
        return context.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
    }

    private void setUserId(@Nullable String userId) {
        SharedPreferences.Editor editor = getUserPrefs(getReactApplicationContext())
                .edit();
        // A null id removes the key instead of storing null, so getUserId then falls back to its
        // null default.
        if (userId != null) {
            editor.putString(USERID_KEY, userId);
        } else {
            editor.remove(USERID_KEY);
        }
        editor.apply();
    }

    public static String getUserId(Context context) {
        return getUserPrefs(context)
                .getString(USERID_KEY, null);
    }

    private void setUserEmail(@Nullable String email) {
        SharedPreferences.Editor editor = getUserPrefs(getReactApplicationContext())
                .edit();
        if (email != null) {
            editor.putString(EMAIL_KEY, email);
        } else {
            editor.remove(EMAIL_KEY);
        }
        editor.apply();
    }

    public static String getEmail(Context context) {
        return getUserPrefs(context)
                .getString(EMAIL_KEY, null);
    }
}
